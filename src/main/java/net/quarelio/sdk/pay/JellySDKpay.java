package net.quarelio.sdk.pay;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.core.AES;
import net.quarelio.sdk.core.IJellySDKPay;
import net.quarelio.sdk.core.JellySDKCore;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKTool;
import net.quarelio.sdk.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class JellySDKpay {

	 /**
	  * Passes the order to the platform registered for the pay type: 6 uses "google" and 7 uses
	  * "paypal". Any other type does nothing and sends no result.
	  */
	 void channelPay(PayData payData) {

		JellySDKCore sdkCore = JellySDK.getSdkCore();
		String channelOrderId = sdkCore.getPayData().getCHOrderID();
		// A null or empty order id ends the payment with code 223 before any platform is looked
		// up. The id is read from the core's pay data, not from the payData argument.
		if (channelOrderId == null || channelOrderId.equals("")) {
			sdkCore.sendPayResult(223, "channelOrderId is null");
			return;
		}

		if (payData.getPayType() == 6) {

			
			JellySDKLog.e("channelOrderId:" + channelOrderId);

			IJellySDKPay pay = JellySDK.getSdkCore().getPayPlatform("google");
			if (pay != null) {
				pay.pay(payData);
			} else {
				sdkCore.sendPayResult(223, "google pay is not supported!");
			}
		} else if (payData.getPayType() == 7) {
			IJellySDKPay pay = JellySDK.getSdkCore().getPayPlatform("paypal");
			if (pay != null) {
				pay.pay(payData);

			} else {
				sdkCore.sendPayResult(223, "paypal pay is not supported!");
			}
		}
	}
	/**
	 * Sends the encrypted order to the server. It then stores the returned product and order ids
	 * on payData before calling channelPay.
	 */
	public void startPay(PayData payData) {
		JellySDKCore sdkCore = JellySDK.getSdkCore();
		AES aes = new AES();
		JellySDKLog.d("payData:"+payData.DataToString());
		// The whole request is encrypted with the app key; only data and appId travel in clear.
		String encData = aes.encrypt(payData.DataToString(), sdkCore.getAppKey());

		Data.BaseData orderRequest = new Data.BaseData();
		orderRequest.SetData("data", encData);
		orderRequest.SetData("appId", sdkCore.getAppID());
		String orderUrl = JellySDKTool.getUrl(orderRequest.GetHashMap() , 2 , "create_order");	
		JellySDKLog.e("URL------>" + orderUrl);
		String responseData=JellySDKTool.httpGet(orderUrl);
		PayData response=new PayData();

		try{
			response.StringToData(responseData) ; //转化成已知数据

			int status=Integer.parseInt(response.GetData("status"))	;
			// 0 (users API) and 1000 (pay API) are success; any other status is reported as a
			// failure.
			if(status!=0 && status!=1000){
				JellySDK.getSdkCore()
				.onPayFail(5,
						response.GetData("message"));
			}
			else	{
				try {
					JSONObject json = new JSONObject(response.GetData("data"));
					payData.setCHItemID(json.getString("productId"));
					payData.setCHOrderID(json.getString("channelOrderId"));
					channelPay(payData);
				} catch (JSONException e) {
					JellySDK.getSdkCore().sendPayResult( 223 , e.toString());
				}
			}
		}catch(JSONException e)	{
			JellySDK.getSdkCore().onPayFail(JellySDK.ERROR_JSON, e.getMessage());
		}
	}
}
