/*
 * Verifies a third-party login token with the SDK server and turns the reply into the active
 * account. verifyLoginToken shows a loading dialog and starts a worker thread. The worker builds a
 * request from the app ID and an AES-encrypted JSON payload keyed by the app key, sends it by HTTP
 * GET to the tplogin endpoint, and passes the parsed reply to handleLoginResult. Success or
 * failure is reported to the SDK core on that worker thread, and the dialog is dismissed
 * afterwards.
 */
package net.quarelio.sdk.core;

import net.quarelio.sdk.AccountDataManager;
import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.support.LoadingDialog;
import net.quarelio.sdk.data.AccountData;
import net.quarelio.sdk.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

class JellySDKClient {

    private void handleLoginResult(Data.LoginOrRegisterData loginData, String userType) throws JSONException {
        String status = loginData.GetData("status");
        String message = loginData.GetData("message");
        // Status "0" means success: the nested data string is loaded into loginData and the
        // account fields are read from it. Any other status reports a protocol error with the
        // server's message.
        if (status.equals("0")) {
            loginData.StringToData(loginData.GetData("data"));
            AccountData account = new AccountData();
            account.setUserId(loginData.GetData("account_id"));
            account.setUserName(loginData.GetData("username"));
            account.setPassword(loginData.GetData("password"));
            account.setToken(loginData.GetData("tokenID"));
            account.setNickName(loginData.GetData("nickname"));
            account.setUserType(userType);
            AccountDataManager.setActiveAccount(account);
            JellySDK.getSdkCore().onLoginSuccess(account.getUserId(), account.getToken(), userType);
        } else {
            JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_PROTOCOL, message);
        }
    }

    private void verifyLoginTokenThread(IJellySDKUser user, String uid, String token, String loginType, LoadingDialog loading) {
        try {
            JellySDKCore sdkCore = JellySDK.getSdkCore();
            Data.LoginOrRegisterData loginData = new Data.LoginOrRegisterData();
            loginData.SetData("appid", sdkCore.getAppID());
            JSONObject payload = new JSONObject();
            // 第三方登入
            JSONObject thirdPartyData = new JSONObject();
            // The third-party uid and token travel as a JSON string inside tpdata rather than as a
            // nested object, and ad_id is always sent as "0".
            payload.put("usertype", user.getLoginTypeCode(loginType));
            payload.put("ad_id", "0");
            thirdPartyData.put("uid", uid);
            thirdPartyData.put("token", token);
            payload.put("tpdata", thirdPartyData.toString());

            String data = new AES().encrypt(payload.toString(), sdkCore.getAppKey());
            loginData.SetData("data", data);

            String url = JellySDKTool.getUrl(loginData.GetHashMap(), 1, "tplogin");
            String ret = JellySDKTool.httpGet(url);

            loginData.StringToData(ret);
            handleLoginResult(loginData, loginType);

            // The dialog is dismissed both here and in the JSON failure handler, so it closes
            // whether parsing succeeds or fails.
            loading.dismiss();
        } catch (JSONException e) {
            JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_JSON, e.getMessage());
            loading.dismiss();
        }
    }

    void verifyLoginToken(IJellySDKUser user, String uid, String token, String loginType) {
        // Each call shows its own dialog and starts a new thread; nothing stops two verifications
        // from running at once.
        LoadingDialog dialog = (new LoadingDialog.Builder(JellySDK.getSdkCore().getContext())).build();
        dialog.show();
        Runnable worker = new Runnable() {
            @Override
            public void run() {
                verifyLoginTokenThread(user, uid, token, loginType, dialog);
            }
        };
        (new Thread(worker)).start();
    }
}
