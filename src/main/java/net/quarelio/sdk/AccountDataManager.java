/*
 * Keeps the current game account in one static field, saves it to SharedPreferences and logs it in
 * again. loadLastAccountData restores the stored account without writing it back.
 * reactiveLastAccount either reports the cached token as a login success or starts a background
 * thread. That thread sends the stored user name and password, AES-encrypted with the app key, to
 * the "login" request. handleLoginWithPassword then saves the returned user id and a one-hour
 * token, or clears the account, and reports the result through the SDK core's onLoginSuccess or
 * onLoginFail. The isRefreshing flag keeps a second refresh from starting while one is running.
 */
package net.quarelio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import net.quarelio.sdk.core.AES;
import net.quarelio.sdk.core.JellySDKCore;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKTool;
import net.quarelio.sdk.data.AccountData;
import net.quarelio.sdk.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理类
 */
public class AccountDataManager {

    /**
     * 当前正在使用的游戏帐号
     */
    private static AccountData activeAccount = null;

    /**
     * 是否正在自动登陆
     */
    private static boolean isRefreshing = false;


    public static AccountData getActiveAccount() {
        return activeAccount;
    }

    // region Login

    private static void handleLoginWithPassword(Data.LoginOrRegisterData loginData) throws JSONException {
        // A status of "0" is success; any other value clears the account and reports
        // ERROR_PROTOCOL with the server's message.
        final String status = loginData.GetData("status");
        final String message = loginData.GetData("message");
        if (status.equals("0")) {

            // The "data" value is parsed into the same object, so the next GetData calls read
            // account_id and tokenID from that inner payload.
            loginData.StringToData(loginData.GetData("data"));
            activeAccount.setUserId(loginData.GetData("account_id"));
            activeAccount.setToken(loginData.GetData("tokenID"));

            // 设置token有效时间1小时
            activeAccount.refreshTokenExpireTime(60L * 60 * 1000);

            // Stores the new id, token and expiry so loadLastAccountData can restore them on a
            // later start.
            saveActiveAccountData();

            final JellySDKCore sdk = JellySDK.getSdkCore();
            sdk.onLoginSuccess(activeAccount.getUserId(), activeAccount.getToken(), activeAccount.getUserType());

        } else {
            // Passing null also clears the preference file, through saveActiveAccountData.
            setActiveAccount(null);
            JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_PROTOCOL, message);
        }
    }
    // endregion

    public static void reactiveLastAccount() {
        // A second call while a refresh is running only logs and returns; it sends no callback.
        if (isRefreshing) {
            JellySDKLog.e("Reactive request is running");
            return;
        }
        isRefreshing = true;

        // Needs activeAccount to be set already, for example by loadLastAccountData.
        final boolean hasValidToken = !activeAccount.tokenHasExpired();

        // An unexpired token is reported at once, with no network request, and the flag is reset
        // here.
        if (hasValidToken) {
            JellySDK.getSdkCore().onLoginSuccess(activeAccount.getUserId(), activeAccount.getToken(), activeAccount.getUserType());
            isRefreshing = false;
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                reactiveLastAccountThread();
            }
        };

        // The request runs off the calling thread; isRefreshing stays true until
        // reactiveLastAccountThread finishes.
        new Thread(r).start();
    }

    private static void reactiveLastAccountThread() {
        try {
            final JellySDKCore sdk = JellySDK.getSdkCore();
            // 类型，普通帐号为1，游客帐号为2
            final String userType = activeAccount.getUserType().equals("guest") ? "2" : "1";
            {
                // 登录
                Data.LoginOrRegisterData loginData = new Data.LoginOrRegisterData();
                loginData.SetData("appid", sdk.getAppID());

                JSONObject jsonData = new JSONObject();
                jsonData.put("machine_id", JellySDKTool.getDeviceId(sdk.getContext()));
                jsonData.put("timestamp", JellySDKTool.getCurTime());
                jsonData.put("ad_id", "0");
                jsonData.put("username", activeAccount.getUserName());
                jsonData.put("password", activeAccount.getPassword());
                jsonData.put("usertype", userType);

                AES aes = new AES();
                // Only the encrypted string and the appid go into the request parameters.
                String enData = aes.encrypt(jsonData.toString(), sdk.getAppKey());
                loginData.SetData("data", enData);

                String loginUrl = JellySDKTool.getUrl(loginData.GetHashMap(), 1, "login");
                String response = JellySDKTool.httpGet(loginUrl);
                // The server reply replaces the fields in loginData, so handleLoginWithPassword
                // reads status and message from it.
                loginData.StringToData(response);
                handleLoginWithPassword(loginData);
            }
            // 自动登录结束
            isRefreshing = false;
        } catch (JSONException e) {
            // A JSON failure is reported as ERROR_JSON and the flag is reset, so a later call can
            // try again.
            JellySDK.getSdkCore().onLoginFail(JellySDK.ERROR_JSON, e.getMessage());
            isRefreshing = false;
        }
    }

    /**
     * 加载上一次登陆的帐号
     */
    public static void loadLastAccountData() {

        final Context context = JellySDK.getSdkCore().getContext();

        // Same preference file name as in saveActiveAccountData: the package name plus
        // "LastAccountData".
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "LastAccountData", Context.MODE_APPEND);
        final AccountData account = new AccountData();
        account.setUserId(sharedPreferences.getString("userId", ""));
        account.setUserName(sharedPreferences.getString("userName", ""));
        account.setNickName(sharedPreferences.getString("nickName", ""));
        account.setPassword(sharedPreferences.getString("password", ""));
        account.setUserType(sharedPreferences.getString("userType", ""));

        account.setToken(sharedPreferences.getString("token", ""));

        // With no stored value this is new Date(0).
        account.setTokenExpireTime(new Date(sharedPreferences.getLong("tokenExpireTime", 0L)));

        // Without a stored user id and user name, nothing is set and activeAccount keeps its
        // previous value.
        if (account.getUserId().isEmpty() || account.getUserName().isEmpty()) {
            return;
        }

        // Set without saving, because these values were just read from storage.
        setActiveAccountSimple(account);
    }

    /**
     * 储存当前账号
     */
    private static void saveActiveAccountData() {
        final AccountData account = getActiveAccount();
        final Context context = JellySDK.getSdkCore().getContext();

        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "LastAccountData", Context.MODE_APPEND);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null account removes every stored key.
        if (account == null) {
            editor.clear();

        } else {
            editor.putString("userId", account.getUserId());
            editor.putString("userName", account.getUserName());
            editor.putString("nickName", account.getNickName());
            editor.putString("password", account.getPassword());

            editor.putString("token", account.getToken());

            editor.putLong("tokenExpireTime", account.getTokenExpireTime().getTime());

            editor.putString("userType", account.getUserType());
        }

        // apply() writes the changes in the background and reports no result.
        editor.apply();
    }

    /**
     * 设置当前帐号
     */
    public static void setActiveAccount(AccountData account) {

        activeAccount = account;

        saveActiveAccountData();
    }

    /**
     * 设置当前帐号（不保存）
     */
    private static void setActiveAccountSimple(AccountData account) {
        activeAccount = account;
    }
}
