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
	 void channelPay(PayData ppd) {

		JellySDKCore sc = JellySDK.getSdkCore();
		String channelOrderId = sc.getPayData().getCHOrderID();
		// A null or empty order id ends the payment with code 223 before any platform is looked
		// up. The id is read from the core's pay data, not from ppd.
		if (channelOrderId == null || channelOrderId.equals("")) {
			sc.sendPayResult(223, "channelOrderId is null");
			return;
		}

		if (ppd.getPayType() == 6) {

			
			JellySDKLog.e("channelOrderId:" + (channelOrderId));

			IJellySDKPay pay = JellySDK.getSdkCore().getPayPlatform("google");
			if (pay != null) {
				pay.pay(ppd);
			} else {
				sc.sendPayResult(223, "google pay is not supported!");
			}
		} else if (ppd.getPayType() == 7) {
			IJellySDKPay pay = JellySDK.getSdkCore().getPayPlatform("paypal");
			if (pay != null) {
				pay.pay(ppd);

			} else {
				sc.sendPayResult(223, "paypal pay is not supported!");
			}
		}
	}
	/**
	 * Sends the encrypted order to the server. It then stores the returned product and order ids
	 * on ppd before calling channelPay.
	 */
	public void startPay(PayData ppd) {
		JellySDKCore sc = JellySDK.getSdkCore();
		AES aes = new AES();
		JellySDKLog.d("mPatdata:"+ppd.DataToString());
		// The whole request is encrypted with the app key; only data and appId travel in clear.
		String encData = aes.encrypt(ppd.DataToString(), sc.getAppKey());

		Data.BaseData bd = new Data.BaseData();
		bd.SetData("data", encData);
		bd.SetData("appId", sc.getAppID());
		String order_url = JellySDKTool.getUrl(bd.GetHashMap() , 2 , "create_order");	
		JellySDKLog.e("URL------>" + order_url);
		String responseData=JellySDKTool.httpGet(order_url);
		PayData pd=new PayData();

		try{
			pd.StringToData(responseData) ; //转化成已知数据

			int status=Integer.parseInt(pd.GetData("status"))	;
			// 0 (users API) and 1000 (pay API) are success; any other status is reported as a
			// failure.
			if(status!=0 && status!=1000){
				JellySDK.getSdkCore()
				.onPayFail(5,
						pd.GetData("message"));
			}
			else	{
				try {
					JSONObject json = new JSONObject(pd.GetData("data"));
					ppd.setCHItemID(json.getString("productId"));
					ppd.setCHOrderID(json.getString("channelOrderId"));
					channelPay(ppd);
				} catch (JSONException e) {
					JellySDK.getSdkCore().sendPayResult( 223 , e.toString());
				}
			}
		}catch(JSONException e)	{
			JellySDK.getSdkCore().onPayFail(JellySDK.ERROR_JSON, e.getMessage());
		}
	}
}
