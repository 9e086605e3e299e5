/*
 * Connects the SDK core to QQ login and sharing. init builds qqAuth from the qq_appid string
 * resource and registers this object under "qq" as both a user interface and a social interface.
 * login starts authorisation through qqAuth. The a(...) and b() callbacks then either pass openid
 * and access_token to sdkCore.verifyLoginToken or report onLoginFail.
 */
package net.quarelio.sdk.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.a.b;
import com.tencent.a.c;
import com.tencent.a.d;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.core.IJellySDKSocial;
import net.quarelio.sdk.core.IJellySDKUser;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKPlugin;
import net.quarelio.sdk.data.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

public class JellySDK_QQ extends JellySDKPlugin implements b, IJellySDKSocial,
		IJellySDKUser {

	private c qqAuth;

	@Override
	public void a(d response) {
		// Reports an unknown-error login failure, using field b of the response as the message.
		sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN,
				response.b);

	}

	@Override
	public void a(Object response) {
		JSONObject obj = (JSONObject) response;
		// An empty JSON object gives ERROR_UNKNOWN. A missing openid or access_token key throws
		// JSONException and gives ERROR_JSON instead.
		if (obj.length() == 0) {
			sdkCore.onLoginFail(JellySDK.ERROR_UNKNOWN,
					"Unknown error");
			return;
		}
		try {
			String openid = obj.getString("openid");
			String token = obj.getString("access_token");
			sdkCore.verifyLoginToken(this, openid, token,
					"qq");
		} catch (JSONException e) {
			sdkCore.onLoginFail(JellySDK.ERROR_JSON,
					"can't get login result data");
		}

	}

	@Override
	public void b() {

		sdkCore.onLoginFail(JellySDK.ERROR_CANCEL,
				"login canceled");
	}

	@Override
	public String getLoginTypeCode(String type) {
		// The same code "21" is returned whatever type is passed.
		return "21";
	}

	@Override
	public void init() {
		Context context = this.sdkCore.getContext();
		// getIdentifier returns 0 when no qq_appid string resource exists, and getString then
		// throws Resources.NotFoundException, so the app must define that resource.
		this.qqAuth = c.a(context.getString(context.getResources()
				.getIdentifier("qq_appid", "string", context.getPackageName())),
				context.getApplicationContext());
		sdkCore.getUserInterfaces().put("qq", this);
		sdkCore.getSocialInterfaces().put("qq", this);
	}

	@Override
	public void invite(String sdkID, String title, String url) {
	}

	@Override
	public void login(String type) {
		// Authorisation starts only when qqAuth.a() returns false; otherwise login returns without
		// any callback reaching the core.
		if (!this.qqAuth.a()) {
			this.qqAuth.a(sdkCore.getActivity(), "all", this);
		}
	}

	@Override
	public void logout(String type) {
		this.qqAuth.a(this.sdkCore.getContext());
	}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent){
    	
    	JellySDKLog.d("-->onActivityResult " + requestCode + " resultCode=" + resultCode);
    	// Only request codes 11101 and 10102 go to c.a with this object as listener; all other
    	// codes fall through to the superclass.
    	if ((requestCode == 11101 || requestCode == 10102)) {
    	      return c.a(requestCode, resultCode, intent, this);
    	}
    	else {
    		return super.onActivityResult(requestCode, resultCode, intent);
		}
    }
	@Override
	public void refreshToken(String type) {

	}

	@Override
	public void share(String sdkID, ShareData shareData) {

		String shareSubject = shareData
				.GetData(ShareData.SHARE_INFO_TITLE);
		String shareText = shareData
				.GetData(ShareData.SHARE_INFO_CONTENT);
		String shareImageUrl = shareData
				.GetData(ShareData.SHARE_IMG_URL);
		String shareSiteUrl = shareData
				.GetData(ShareData.SHARE_CONTENT_URL);
		shareData.GetData("extra");


		Bundle params = new Bundle();
		// A key missing from shareData yields null, and that null is put into the bundle as is.
		params.putString("targetUrl", shareSiteUrl);
		params.putString("title", shareSubject);
		params.putString("summary", shareText);

		// The image URL is sent under the imageLocalUrl key.
		params.putString("imageLocalUrl", shareImageUrl);
		
		this.qqAuth.a(sdkCore.getActivity(), params, this);
		
	}

}
