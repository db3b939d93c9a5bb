/*
 * Converts serializable objects to and from Base64 text with Java serialization, so an object can
 * be kept as a plain string, for example in SharedPreferences. The other helpers handle a local
 * order SharedPreferences file for each account. getGameLocalOrderKey builds the file name that
 * isHadFailOrderBefore reads and deleteCompletedOrder clears, so all of them must be called with
 * the same loginid and servercode.
 */
package com.velrito.wechat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharePref保存OBJECT
 * 
 */
public class VelritoMADKFileUtils {

	
	
	// 本地订单字段名 ServerCode、OrderId、PayStatus、RequestInfo
	private final String SERVERCODE = "ServerCode";
	private final String ORDERID    = "OrderId";
	private final String PAYSTATUS  = "PayStatus";
	private final String REQUESTINFO= "RequestInfo";
	
	

	/**
	 * 将Object对象序列化为Base64字符串
	 * 
	 */
	public static String setObjectWithBase64Encoded(Object object) {
		// 创建输出字节流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = null;
		String objectVal = null;
		try {
			objectOutputStream = new ObjectOutputStream(baos);
			// If the object graph is not serializable, this throws NotSerializableException, which
			// is an IOException, so the method returns null.
			objectOutputStream.writeObject(object);
			// Base64.DEFAULT inserts line breaks, and the decoder below accepts them.
			objectVal = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (objectOutputStream != null)
					objectOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return objectVal;
	}

	/**
	 * 从Base64字符串反序列化得到Object对象
	 * 
	 */ 
	@SuppressWarnings("unchecked")
	public static  <T> T getObjectWithBase64Decoded(
			String objectVal) {
		// Malformed Base64 makes decode throw IllegalArgumentException, which none of the catch
		// blocks below handles.
		byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		ObjectInputStream objectInputStream = null;
		T obj = null;
		try {
			objectInputStream = new ObjectInputStream(bais);
			// The cast is unchecked, so a wrong T only fails later, with a ClassCastException,
			// where the caller uses the result.
			obj = (T) objectInputStream.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bais != null)
					bais.close();
				if (objectInputStream != null)
					objectInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns null after any caught failure, which cannot be told apart from a stored null
		// object.
		return obj;
	}

	/***
	 * 此方法判断是否本地安卓设备有订单且订单信息未提交给服务器的。有就返回true,否则返回false
	 */
	public static boolean isHadFailOrderBefore(Context context, String loginid, String servercode) {

		boolean hadFailOrder = false;	// 一般通过为false
		String fileName = getGameLocalOrderKey(loginid,servercode);	//文件名
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);// Activity.MODE_PRIVATE 预定的内容模式，默认私有的
		String orderId = sharedPreferences.getString("OrderId", "");
		// Only the OrderId key decides the result; a missing key or an empty stored id counts as
		// no pending order.
		if (!"".equals(orderId)) {
			hadFailOrder = true;	// 本地有失败订单 
		}

		return hadFailOrder;
	}

	/*** 支付成功后，交易已完成,就要删除本地的本地订单信息 */
	public static void deleteCompletedOrder(Context context, String loginid, String servercode) {

		String fileName = getGameLocalOrderKey(loginid, servercode);	//文件名
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);// Activity.MODE_PRIVATE 预定的内容模式，默认私有的

		// Removes every key in the file, not only OrderId. commit writes synchronously, and its
		// boolean result is ignored.
		sharedPreferences.edit().clear().commit();
	}

	/**生成 本地订单文件的key*/
	public static String getGameLocalOrderKey(String loginid, String servercode) {

		//根据游戏code、区号和登录id生成MADK订单文件名
		// Example: servercode "S1" and loginid "42" give "SPMTS142". There is no separator, so
		// pairs that concatenate to the same string share one file.
		return "SPMT"+ servercode + loginid;
	}
}
