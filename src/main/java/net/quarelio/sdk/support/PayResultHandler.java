/*
 * Turns payment result messages into SDK callbacks and a status report to the server. For codes
 * 222 and 223, handleMessage calls notifyPayStatus and then onPaySuccess or onPayFail.
 * notifyPayStatus reads the core's PayData on the calling thread and sends the order status from a
 * new thread. Code 404 only reports the failure to the core.
 */
package net.quarelio.sdk.support;

import android.os.Handler;
import android.os.Message;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.core.AES;
import net.quarelio.sdk.core.JellySDKCore;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKTool;
import net.quarelio.sdk.data.Data;
import net.quarelio.sdk.pay.PayCompleteData;
import net.quarelio.sdk.pay.PayData;

public class PayResultHandler implements Handler.Callback {
	
	
	public void notifyPayStatus(final String status){

		final PayData payData = JellySDK.getSdkCore().getPayData();
		
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				reportPayResult(status,payData);
			}
		};
		new Thread(runnable).start();
		
	}
	
	/**
	 * Encrypts the channel order id and status with the app key and wraps the result with appId.
	 * It is sent by GET with url type 2, and the reply is not read.
	 */
	public void reportPayResult(String status,PayData payData){
		JellySDKCore sdkCore = JellySDK.getSdkCore();
		
		//加密
		Data.PayResultData orderData = new Data.PayResultData();
		orderData.SetData("channelOrderId", payData.getCHOrderID());
		orderData.SetData("orderStatus", status);
		
		JellySDKLog.d("orderId:"+payData.getCHOrderID());
		
		AES aes = new AES();
		String data = aes.encrypt(orderData.DataToString(), sdkCore.getAppKey());

		Data.PayResultData order = new Data.PayResultData();
		order.SetData("data", data);
		order.SetData("appId", sdkCore.getAppID());

		JellySDKTool.httpGet(JellySDKTool.getUrl(order.GetHashMap(), 2, "update_order_status_client"));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		final JellySDKCore sdkCore = JellySDK.getSdkCore();
        switch (msg.what) {  
        case 222:  
            JellySDKLog.d("GOOGLE_PAY_SUCCESS");
			notifyPayStatus("1");
      		// msg.obj must be a PayCompleteData here and a String for 223, or the cast throws.
      		sdkCore.onPaySuccess((PayCompleteData)msg.obj);  
            break;  
        case 223:
        	JellySDKLog.e("GOOGLE_PAY_FAIL");
			notifyPayStatus("2");
			sdkCore.onPayFail(JellySDK.ERROR_UNKNOWN, (String)msg.obj);
        	break;
		
		case 404:  
			sdkCore.onPayFail(JellySDK.ERROR_UNKNOWN, "unknown error");
			JellySDKLog.e("NETWORK_ERROR");
				
            break;
        }
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
		
	}
}
