/*
 * Hosts the Unity player and connects JellySDK to the activity lifecycle: it forwards create,
 * destroy and activity-result events to the SDK, and turns SDK callbacks into UnitySendMessage
 * calls on the Unity object "JellySDK". Failure and success payloads are JSON strings, while
 * logout passes the login type as plain text. Share and invite callbacks are received but not
 * forwarded.
 */
package net.quarelio.sdk.unity;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import net.quarelio.sdk.JellySDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JellyPlayerActivity extends UnityPlayerActivity implements JellySDK.SDKCallback, JellySDK.SocialCallback {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before JellySDK.onCreate, so both plugin classes are registered by the time the SDK
		// is created.
		JellySDKLoader.Load();
		JellySDK.onCreate(this, this);
		JellySDK.setCallback(this);
        JellySDK.setSocialCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JellySDK.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result without checking requestCode, leaving the SDK to pick out its own
		// requests.
		JellySDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initSuccess() {
		// Sends an empty string because success carries no data.
		UnityPlayer.UnitySendMessage("JellySDK", "OnInitSuccess", "");
	}

	@Override
	public void initFail(int errCode, String message) {
		// Produces a payload such as {"errCode":3,"message":"x"}; if a put throws, Unity gets no
		// message and only a stack trace is printed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errCode", errCode);
			jsonObject.put("message", message);
			UnityPlayer.UnitySendMessage("JellySDK", "OnInitFail", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loginSuccess(String uid, String token, String loginType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			// The uid is sent under the key "userId", and the message goes to VerifyLoginToken
			// rather than a success handler.
			jsonObject.put("userId", uid);
			jsonObject.put("loginType", loginType);
			UnityPlayer.UnitySendMessage("JellySDK", "VerifyLoginToken", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loginFail(int errCode, String message) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errCode", errCode);
			jsonObject.put("message", message);
			UnityPlayer.UnitySendMessage("JellySDK", "OnLoginFail", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLogout(String loginType) {
		// Sent as a raw string, not wrapped in JSON.
		UnityPlayer.UnitySendMessage("JellySDK", "OnLogout", loginType);
	}

	@Override
	public void paySuccess(String itemID, String orderID) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("itemID", itemID);
			jsonObject.put("orderID", orderID);
			UnityPlayer.UnitySendMessage("JellySDK", "OnPaySuccess", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void payFail(int errCode, String message) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errCode", errCode);
			jsonObject.put("message", message);
			UnityPlayer.UnitySendMessage("JellySDK", "OnPayFail", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// see JellySDK.SocialCallback

    @Override
    public void shareSuccess() {

    }

    /**
     * Like shareSuccess, this and the invite callbacks are empty, so Unity is never told about
     * share or invite results.
     */
    @Override
    public void shareFail(String error) {

    }

    @Override
    public void shareCancel() {

    }

    @Override
    public void inviteSuccess(String result) {

    }

    @Override
    public void inviteFail(String error) {

    }

    @Override
    public void inviteCancel() {

    }
}
