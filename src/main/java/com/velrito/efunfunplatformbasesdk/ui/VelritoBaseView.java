/*
 * Base Activity that wires up subclasses from annotations during onCreate. It sets the layout
 * named by ContentViewInject; inject then fills ViewInject fields with views and click handlers,
 * and fills ActionInject fields with new RequestActions that this activity observes. Each Form
 * from an action returns through update, which sends it to requestSuccess or requestFail by its
 * success flag. The order matters: the layout must exist before findViewById runs, and init and
 * the orientation hook run only after injection, so subclasses can use the injected fields there.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velrito.core.Form;
import com.velrito.core.RequestAction;
import com.velrito.efunfunplatformbasesdk.util.VelritoScreenUtil;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

/**
 * SDK 页面的基类：按注解设置布局、注入控件与 action，把 action 的结果交给 requestSuccess、requestFail
 */
public class VelritoBaseView extends Activity implements Observer {

	protected int screenWidth;
	protected int screenHeight;
	protected VelritoScreenUtil su;
	private VelritoLoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentViewInject content = getClass().getAnnotation(ContentViewInject.class);
		if (content != null) {
			setContentView(getVelritoResId(content.name(), content.defType()));
		}
		su = new VelritoScreenUtil(this);
		screenWidth = su.getScreenWidth();
		screenHeight = su.getScreenHeight();
		// The style is looked up by name at runtime, and getIdentifier returns 0 for an unknown
		// name.
		loadingDialog = new VelritoLoadingDialog(this, getVelritoResId("loading_dialog", "style"));
		try {
			inject();
		} catch (Exception e) {
			// Any reflection failure, such as a missing handler method or constructor, is rethrown
			// unchecked, so a bad annotation crashes onCreate.
			throw new RuntimeException(e);
		}
		init();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandScape();
		} else {
			setVertical();
		}
	}

	private void inject() throws Exception {
		// getDeclaredFields covers only the concrete subclass, not fields declared in its parent
		// classes.
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null) {
				field.setAccessible(true);
				View view = findViewById(getVelritoResId(viewInject.name(), viewInject.defType()));
				field.set(this, view);
				if (viewInject.onClick().length() > 0) {
					// getMethod finds only public methods, so a handler named in onClick or
					// itemClick must be public and take exactly these parameter types.
					final Method method = getClass().getMethod(viewInject.onClick(), View.class);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(method, v);
						}
					});
				}
				if (viewInject.itemClick().length() > 0) {
					final Method method = getClass().getMethod(viewInject.itemClick(),
							AdapterView.class, View.class, int.class, long.class);
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							invoke(method, parent, v, position, id);
						}
					});
				}
			} else if (field.getAnnotation(ActionInject.class) != null) {
				field.setAccessible(true);
				// The action class needs a public constructor that takes a single Context; this
				// activity is passed as that Context.
				RequestAction action = (RequestAction) field.getType()
						.getConstructor(android.content.Context.class).newInstance(this);
				action.addObserver(this);
				field.set(this, action);
			}
		}
	}

	private void invoke(Method method, Object... args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			// Unwraps the handler's own exception so that the crash reports its real cause.
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Expects every observed action to send a Form, as RequestAction.notifyForm does.
		Form form = (Form) data;
		if (form.isSuccess()) {
			requestSuccess(form);
		} else {
			requestFail(form);
		}
	}

	public void requestSuccess(Form form) {
	}

	public void requestFail(Form form) {
	}

	public void init() {
	}

	public void setLandScape() {
	}

	public void setVertical() {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public String getResString(String name) {
		return getString(getVelritoResId(name, "string"));
	}

	public int getVelritoResId(String name, String type) {
		// Resolves the name in this app's package; an unknown name gives 0.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public void showLoading() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void disLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
