/*
 * Android activity that receives WeChat SDK callbacks. onCreate builds an IWXAPI from the plugin's
 * app id and passes the launching intent to it, and onNewIntent does the same for later intents.
 * The SDK then calls back onReq or onResp on this same object. Auth and share responses are cast
 * and forwarded to the Wechat plugin, and the activity then finishes, while requests only show a
 * toast.
 */
package net.quarelio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.wechat.JellySDK_Wechat;

public class JellyWXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private JellySDK_Wechat wechatPlugin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResp dereferences this field, so the plugin must be registered with the SDK core
		// before any response is dispatched.
		wechatPlugin = (JellySDK_Wechat) JellySDK.getSdkCore().getPlugin(
				JellySDK_Wechat.class);

		api = WXAPIFactory.createWXAPI(this,
				JellySDK_Wechat.getWxAppId(this));
		// Any exception from parsing the launching intent is printed and swallowed, so the
		// activity still starts.
		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newer intent and not
		// the one from onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Toast.makeText(this, "COMMAND_GETMESSAGE_FROM_WX",
					Toast.LENGTH_SHORT).show();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Toast.makeText(this, "COMMAND_SHOWMESSAGE_FROM_WX",
					Toast.LENGTH_SHORT).show();
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			Toast.makeText(this, "COMMAND_LAUNCH_BY_WX", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		// Each cast assumes the response's runtime class matches its command type.
		case ConstantsAPI.COMMAND_SENDAUTH:
			wechatPlugin.onAuthResp((SendAuth.Resp) resp);
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			wechatPlugin.onShareResp((SendMessageToWX.Resp) resp);
			break;
		default:
			break;
		}
		// Runs for every response type, including unhandled ones.
		finish();
	}
}
