/*
 * A splash activity shows a logo that matches the orientation, checks the app version with a
 * server, and asks the server which language to use. onCreate starts a two-second timer, checks
 * the network, builds the supported-language list, and sends the language request and then the
 * version request. Results come back through requestSuccess and requestFail, which tell them apart
 * by request type: 10 for version and 12 for language. The game learns the outcome only through
 * the platform's version listener: 200/true to continue, 300/false when the user gives up after an
 * error, and 400/false on the update paths. The language result sets VELRITO_LANGUAGE_STATE and
 * may switch the resource locale.
 */
package com.velrito.wechat.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoCheckVersionAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoLanguageAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoVersionInfo;
import com.velrito.efunfunplatformbasesdk.util.VelritoConstant;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.VelritoSDKUtil;
import com.velrito.view.ResLoader;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;
import com.velrito.efunfunplatformbasesdk.ui.VelritoBaseView;
import com.velrito.wechat.util.VelritoMSDKPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * <h>ad page</h> <br>
 * 
 */
@ContentViewInject(defType = "layout", name = "velrito_logo_layout")
public class VelritoAdAndVersionActivity extends VelritoBaseView {
	private static final String TAG = "VelritoAdAndVersionActivity";
	
	@ViewInject(defType = "id", name = "eff_first_bg")
	private ImageView image;

	public String MacA;
	public String deviceid;
	public String localtime;
	/**
	 * Singleton whose version listener is the only channel through which this screen reports its
	 * outcome.
	 */
	private VelritoMSDKPlatform mPlatform = VelritoMSDKPlatform.getInstance();
	@ActionInject
	VelritoCheckVersionAction action;
	/**
	 * Set in onCreate; requestSuccess uses it to hold the version result until two seconds after
	 * start.
	 */
	private long initTime;
	private VelritoVersionInfo versionInfo;
	@ActionInject
	VelritoLanguageAction languageAction;
	/**
	 * Supported codes in "language_COUNTRY" form; initLanguageList fills it with "zh_TW" only.
	 */
	private List<String> languageList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTime = System.currentTimeMillis();
		// After two seconds, message 0 is posted to the handler, which calls onAdCount; if the
		// sleep is interrupted, no message is sent.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		onNativeCount();
		mPlatform = VelritoMSDKPlatform.getInstance();
		// Without a network, the error dialog is shown, yet both requests below are still sent.
		if (!VelritoSDKUtil.checkNetworkState(this)) {
			showToast(getResString("velrito_no_network"));
			showUpdateExceptionDialog();
		}
		
		// languageList must exist before the language response arrives, because that response and
		// setDefaultLanguage read it.
		initLanguageList();
		languageAction.getLanguageList("SPMT");
		checkVersion();
	}

	@Override
	public void setVertical() {
		Bitmap bitmap = VelritoSDKUtil.readBitMap(this,
				getVelritoResId("velrito_logo_su", "drawable"));
		image.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void setLandScape() {
		Bitmap bitmap = VelritoSDKUtil.readBitMap(this,
				getVelritoResId("velrito_logo_heng", "drawable"));
		image.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity;
	 * message 0 then runs onAdCount there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onAdCount();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 广告计数
	 */
	public void onAdCount() {

	}

	/**
	 * native计数
	 */
	public void onNativeCount() {
	}

	/**
	 * The installed versionCode is sent as a string, so 15 is sent as "15". If the app's own
	 * package info cannot be read, the retry dialog is shown.
	 */
	public void checkVersion() {
		PackageInfo pi;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			action.checkVersion("SPMT",
					"GET/Updol.do/getVersionInfo_appandroid", pi.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			showUpdateExceptionDialog();
		}
	}

	/**
	 * The activity closes whether or not a listener exists; without one, the game is never told
	 * and only a toast appears.
	 */
	public void goGameMain() {
		if (mPlatform.getVersionListener() != null) {
			mPlatform.getVersionListener().onCheckVersionResult(
					200, true);
		} else {
			showToast("onCheckVersionResult->error");
		}
		finish();
	}

	/**
	 * 更新异常弹框
	 */
	public void showUpdateExceptionDialog() {
		// No dialog is built once the activity is finishing. Retry re-sends the version request.
		// Cancel closes the screen and reports 300/false.
		if (!isFinishing()) {
			AlertDialog alert = new AlertDialog.Builder(this)
					.setTitle(getResString("velrito_update_error_title"))
					.setMessage(getResString("velrito_update_error_content"))
					.setIcon(getVelritoResId("eff_logo_small", "drawable"))
					.setPositiveButton(
							getResString("velrito_update_retry"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									checkVersion();
								}
							})
					.setNegativeButton(getResString("velrito_update_cancel"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									if (mPlatform.getVersionListener() != null) {
										mPlatform
												.getVersionListener()
												.onCheckVersionResult(
														300,
														false);
									}
								}
							}).create();
			alert.show();
		}
	}

	@Override
	public void requestSuccess(Form form) {
		Map<String, Object> map = form.getData();
		if (form.getRequestType() == 10) {
			// If the version result arrives within 2 seconds, this sleeps on the delivering thread
			// for the time left. A response at 500 ms therefore continues at about 2000 ms.
			long elapsed = System.currentTimeMillis() - initTime;
			if (elapsed < 2000) {
				try {
					Thread.sleep(2000 - elapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Code 1000 is the only success. isForce "2" goes straight to the game without
			// comparing versions. A null versionInfo gives the error dialog. Otherwise realVersion
			// is compared numerically with the installed versionCode.
			if (Integer.valueOf(map.get("code").toString()) == 1000) {
				versionInfo = (VelritoVersionInfo) map.get("versionInfo");
				if (versionInfo != null
						&& "2".equals(versionInfo.getIsForce())) {
					goGameMain();
				} else if (versionInfo == null) {
					showUpdateExceptionDialog();
				} else {
					PackageInfo pi;
					try {
						pi = getPackageManager().getPackageInfo(
								getPackageName(), 0);
						// Example: realVersion "16" against versionCode 15 shows the update
						// dialog; "15" or a null realVersion goes to the game. If the package
						// lookup fails, the trace is printed and nothing else happens.
						if (versionInfo != null
								&& versionInfo.getRealVersion() != null
								&& (Integer.parseInt(versionInfo
										.getRealVersion())) > pi.versionCode) {
							showVersionUpdateDialog();
						} else {
							goGameMain();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else {
				showUpdateExceptionDialog();
			}
		} else if(form.getRequestType() == 12) {
			int code = Integer.valueOf(map.get("code").toString());
			if (code == 91000) {
				// Flag "0" means the server names a custom language. Any other flag means it sends
				// a comma-separated system list, which is matched against languageList.
				if ("0".equals(map.get("flag").toString())) {
					if("".equals(map.get("customlanguage"))) {
						setDefaultLanguage();
					}else {
						String lanStr = map.get("customlanguage").toString();
						
						if(lanStr!=null&&!"".equals(lanStr)) {
							// The state is stored before splitting. "zh_TW" then calls
							// setLanguage("zh", "TW"), while "en" sets the state to "en" and
							// continues down the default path.
							VelritoConstant.VELRITO_LANGUAGE_STATE = lanStr;
							String[] lan = lanStr.split("_");
							if(lan.length == 2) {
								setLanguage(lan[0],lan[1]);
							}else {
								setDefaultLanguage();
							}
						}else {
							setDefaultLanguage();
						}
					}
				} else {
					String langString = map.get("systemlanguage").toString();
					if(!"".equals(langString)) {
						// Example: "en_US,zh_TW" skips en_US because it is not in languageList and
						// picks zh_TW.
						String[] lanArray = langString.split(",");
						for (int i = 0; i < lanArray.length; i++) {
							if(languageList.contains(lanArray[i])) {
								VelritoConstant.VELRITO_LANGUAGE_STATE = lanArray[i];
								
								String[] lan = lanArray[i].split("_");
								if(lan.length == 2) {
									setLanguage(lan[0],lan[1]);
								}else {
									setDefaultLanguage();
								}
								// Stops at the first match. If no entry matches, the default
								// language is used after the loop.
								return;
							}
						}
						setDefaultLanguage();
					}else {
						setDefaultLanguage();
					}
				}
			} else if (code == 11000) {
				VelritoLog.e(TAG, "获取语言：无对应结果！");
				setDefaultLanguage();
			}else if (code == 21000) {
				VelritoLog.e(TAG, "获取语言：参数无效！");
				setDefaultLanguage();
			}else {
				VelritoLog.e(TAG, "获取语言失败！");
				setDefaultLanguage();
			}
		}
	}
	
	/**
	 * The device locale is kept only if it is listed, for example zh_TW. Otherwise
	 * VELRITO_LANGUAGE_STATE is left unchanged, and the resource configuration is never touched
	 * here.
	 */
	private void setDefaultLanguage() {
		Locale locale = getResources().getConfiguration().locale;
		if(languageList != null && languageList.contains(locale.getLanguage()+"_"+locale.getCountry())) {
			VelritoConstant.VELRITO_LANGUAGE_STATE = locale.getLanguage()+"_"+locale.getCountry();
		}
	}
	
	private void setLanguage(String language, String country) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Chinese with CN maps to Simplified; Chinese with any other country maps to Traditional.
		// Other languages keep only the language code and drop the country.
		if("zh".equals(language)){
			if("CN".equals(country)){
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}else{
				config.locale = Locale.TRADITIONAL_CHINESE;
			}
		}else{
			config.locale = new Locale(language);
		}
		// updateConfiguration changes this app's current Resources, so later resource lookups use
		// the new locale.
		resources.updateConfiguration(config, dm);
	}
	
	private void initLanguageList() {
		languageList = new ArrayList<String>();
		languageList.add("zh_TW");
	}

	@Override
	public void requestFail(Form form) {
		// A failed language request only falls back to the default language; any other failed
		// request shows the retry dialog.
		if (form.getRequestType() == 12) {
			setDefaultLanguage();
		} else {
			showUpdateExceptionDialog();
		}
	}

	private void showVersionUpdateDialog() {
		if (!isFinishing()) {
			AlertDialog alert;
			// isForce "1" builds the dialog that has no cancel button.
			if ("1".equals(versionInfo.getIsForce())) {
				alert = getUpdateDialog();
			} else {
				alert = getUpdateDialogCancel();
			}

			String update_c = versionInfo.getUpdateContent();
			String correct_c = versionInfo.getAddContent();

			String message;
			// The message uses both update and fix texts when both are non-empty, one of them when
			// only one is, and the default text when neither is.
			if (update_c != null && !"".equals(update_c) && correct_c != null
					&& !"".equals(correct_c)) {
				message = "*" + getResString("velrito_update_content")
						+ update_c + "\n " + "*."
						+ getResString("velrito_modify_content") + correct_c;
			} else if (update_c != null && !"".equals(update_c)) {
				message = getResString("velrito_update_content") + update_c;
			} else if (correct_c != null && !"".equals(correct_c)) {
				message = getResString("velrito_modify_content") + correct_c;
			} else {
				message = getResString("velrito_version_update_default");
			}

			// Dismissing the dialog by cancelling takes the same path as the cancel button.
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					cancelUpdate(dialog, versionInfo);
				}
			});
			alert.setMessage(message);
			alert.show();
		}
	}

	private AlertDialog getUpdateDialogCancel() {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(getResString("velrito_text_newversion")
						+ versionInfo.getVersion())
				.setIcon(getVelritoResId("eff_logo_small", "drawable"))
				.setPositiveButton(getResString("velrito_button_update"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Play Store presence is detected by the package name
								// com.android.vending. The store branch then closes the splash;
								// the download choice closes it when confirmed.
								if (installedGooglePlay()) {
									go2DownloadGooglePlay();
									finish();
								} else {
									dialog.dismiss();
									showDownloadTypeDialog();
								}
							}
						})

				.setNegativeButton(getResString("velrito_button_cancel"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cancelUpdate(dialog, versionInfo);

							}
						}).create();
		return alert;
	}

	private AlertDialog getUpdateDialog() {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(getResString("velrito_text_newversion")
						+ versionInfo.getVersion())
				.setIcon(getVelritoResId("eff_logo_small", "drawable"))
				.setPositiveButton(getResString("velrito_button_update"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (installedGooglePlay()) {
									go2DownloadGooglePlay();
									finish();
								} else {
									dialog.dismiss();
									showDownloadTypeDialog();
								}
							}
						}).create();
		return alert;
	}

	private void cancelUpdate(DialogInterface dialog, VelritoVersionInfo version) {
		if (dialog != null) {
			// For a forced update, cancelling reports 400/false and closes the screen. Otherwise
			// the dialog closes and the game starts with 200/true.
			if ("1".equals(version.getIsForce())) {
				dialog.dismiss();
				if (mPlatform.getVersionListener() != null) {
					mPlatform.getVersionListener().onCheckVersionResult(
							400, false);
				}
				finish();
			} else {
				dialog.dismiss();
				goGameMain();
			}
		}
	}

	/**
	 * Scans every installed package until one matches the Play Store package name.
	 */
	private boolean installedGooglePlay() {
		boolean installed = false;
		List<PackageInfo> pinfo = this.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo packageInfo = pinfo.get(i);
			String packagename = packageInfo.packageName;
			if ("com.android.vending".equals(packagename)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	private void go2DownloadGooglePlay() {
		// With no game package in versionInfo, this falls back to a market search on the
		// "velrito_package_name" resource.
		if (versionInfo.getGamePackage() != null
				&& !"".equals(versionInfo.getGamePackage())) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ versionInfo.getGamePackage());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else {
			Uri uri = Uri.parse("market://search?q="
					+ ResLoader.getString(this, "velrito_package_name"));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(it);
		}
		// 400/false is reported right after the store intent starts, and the caller then closes
		// the screen.
		if (mPlatform.getVersionListener() != null) {
			mPlatform.getVersionListener().onCheckVersionResult(
					400, false);
		}
	}

	public void showDownloadTypeDialog() {

		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle(getResString("velrito_text_prompt"))
				.setIcon(getVelritoResId("eff_logo_small", "drawable"))
				.setMessage(getResString("velrito_prompt_content"))
				.setPositiveButton(getResString("velrito_confirm"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								finish();
							}
						}).create();
		alert.show();
		// The listener gets 400/false as soon as this prompt appears, not when it is confirmed;
		// confirming only closes the screen.
		if (mPlatform.getVersionListener() != null) {
			mPlatform.getVersionListener().onCheckVersionResult(
					400, false);
		}

	}

}
