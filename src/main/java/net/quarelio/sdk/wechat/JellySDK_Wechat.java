/*
 * Connects WeChat login and web page sharing to the SDK core. init reads the app id from the
 * "wx_appid" string resource, creates and registers the WeChat API, and registers this object as
 * the user interface "wechat" and as the social interfaces "wechat" and "wechat-timeline". login
 * and share send their requests through the api field that init sets, so init comes first. Login
 * results arrive in onAuthResp, which hands the code to the core for verification or reports a
 * failure, while share results arrive in onShareResp, which only shows a toast.
 */
package net.quarelio.sdk.wechat;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.core.IJellySDKSocial;
import net.quarelio.sdk.core.IJellySDKUser;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKPlugin;
import net.quarelio.sdk.data.ShareData;

public class JellySDK_Wechat extends JellySDKPlugin implements IJellySDKSocial, IJellySDKUser{
	private IWXAPI api;
	/**
	 * Static cache shared by all instances; it is set only once the resource is found, so a failed
	 * lookup is retried on the next call.
	 */
	private static String appId;
	
	public static String getWxAppId(Context context){
		if (appId != null) {
			return appId;
		}
		// getIdentifier returns 0 when no such string exists, which leaves appId null and makes
		// init give up.
		int resId = context.getResources().getIdentifier("wx_appid", "string", context.getPackageName());
		if (resId != 0) {
			appId = context.getResources().getString(resId);
		}
		return appId;
	}
	
	public void onAuthResp(SendAuth.Resp resp){
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_BAN:
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, "wechat banned");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, resp.errStr);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			sdkCore.onLoginFail(JellySDK.ERROR_CANCEL, "login canceled");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, resp.errStr);
			break;
		case BaseResp.ErrCode.ERR_OK:
			// On success the one-time auth code goes to the core's verifyLoginToken under the type
			// "wechat"; the core then reports the final login outcome.
			sdkCore.verifyLoginToken(this, null, resp.code, "wechat");
			break;
		default:
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, resp.errStr);
			break;
		}
	}
	
	public void onShareResp(SendMessageToWX.Resp resp){
		int msgResId;
		switch(resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msgResId = R.string.wx_errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			msgResId = R.string.wx_errcode_deny;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			msgResId = R.string.wx_errcode_unsupported;
			break;
		case BaseResp.ErrCode.ERR_OK:
			msgResId = R.string.wx_errcode_success;
			break;
		default:
			msgResId = R.string.wx_errcode_unknown;
			break;
		}
		
		// The result is only shown to the user; no core callback is made, so a share caller is
		// never told the outcome.
		Toast.makeText(sdkCore.getContext(), msgResId, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public String getLoginTypeCode(String userType) {
		// Returns "22" whatever userType is passed.
		return "22";
	}

	@Override
	public void init() {
		Context context = sdkCore.getContext();
		String wxAppId = getWxAppId(context);
		if (wxAppId == null) {
			JellySDKLog.e("Can't find wx_appid int resource! Fail to setup wechat sdk");
			return;
		}
		// appId is the static field that getWxAppId just filled, so it equals wxAppId here.
		api = WXAPIFactory.createWXAPI(context, appId, true);
		api.registerApp(appId);
		sdkCore.getUserInterfaces().put("wechat", this);
		sdkCore.getSocialInterfaces().put("wechat", this);
		sdkCore.getSocialInterfaces().put("wechat-timeline", this);
	}
	
	@Override
	public void logout(String loginUserId) {
		
	}

	@Override
	public void share(String channelCode, ShareData shareData) {
		// Any channel other than "wechat-timeline", including "wechat", is sent with scene value
		// 0.
		int scene = 0;
		if (channelCode.equals("wechat-timeline")) {
			scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		
		String title = shareData.GetData(ShareData.SHARE_INFO_TITLE);
		String content = shareData.GetData(ShareData.SHARE_INFO_CONTENT);
		String imageUrl = shareData.GetData(ShareData.SHARE_IMG_URL);
		String webUrl = shareData.GetData(ShareData.SHARE_CONTENT_URL);
		shareData.GetData("extra");
		
		// Only web page shares are sent; a share with an image url is ignored
		if (imageUrl != null && !imageUrl.equals("")) {
			return;
		}
		
		// The page url, title and description are taken straight from shareData; a null value is
		// passed on unchanged.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	@Override
	public void invite(String channelCode, String inviteContent, String inviteUrl) {
	}

	@Override
	public void login(String channelCode) {
		if (api == null) {
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, "Wechat SDK is not initialized");
			return;
		}
		
		// When WeChat is not installed, no request is sent; the user sees a toast and the login
		// fails at once.
		if (api.isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			// The reply to this request is delivered later to onAuthResp, not returned here.
			req.scope = "snsapi_userinfo";
			req.state = "login";
			api.sendReq(req);
			
	        return;
		} else {
			Toast.makeText(sdkCore.getActivity(), R.string.wx_notinstall, Toast.LENGTH_LONG).show();
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN, "wechat not installed");
		}
	}

	@Override
	public void refreshToken(String invalidToken) {
		
	}
}
