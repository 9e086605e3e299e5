/*
 * Central coordinator that owns the registered plugins and routes login, logout, payment, share
 * and invite requests to plugin interfaces kept in three maps keyed by a type string. The host
 * calls onCreate to supply the context and activity, then init, which loads the remote config and,
 * on success, initializes every plugin once and replays a login queued before initialization.
 * Init, login and payment results are posted through a main-looper handler to the SDKCallback, so
 * the game receives them on the UI thread. The isInit flag decides whether requests are served,
 * and payData decides whether a payment is already running.
 */
package net.quarelio.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.quarelio.sdk.AccountDataManager;
import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.support.LoadingDialog;
import net.quarelio.sdk.support.PayResultHandler;
import net.quarelio.sdk.support.ShareDialog;
import net.quarelio.sdk.activity.WebViewActivity;
import net.quarelio.sdk.guest.GuestLoginPlugin;
import net.quarelio.sdk.data.ShareData;
import net.quarelio.sdk.pay.JellySDKpay;
import net.quarelio.sdk.pay.PayCompleteData;
import net.quarelio.sdk.pay.PayData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDKCore
 */
public class JellySDKCore {
    /**
     * Login type requested before init finished. Only one is held, so a later call replaces it. It
     * is replayed or failed once config loading ends.
     */
    private String queuedLoginRequest;
    // 支付回调
    private Handler mPayHandler = new Handler(new PayResultHandler()); // 处理支付结果的 Handler
    /**
     * Set only in onInitSuccess and cleared in onDestroy. Until it is true, login queues its
     * request, and bindLogin, pay and onActivityResult do not dispatch to plugins.
     */
    private boolean isInit = false;

    /**
     * Plugins in registration order. The guest plugin is registered in the constructor, so it
     * comes first, and this order decides which plugin wins in onActivityResult and getPlugin.
     */
    private List<JellySDKPlugin> mPlugins = new ArrayList<JellySDKPlugin>(); // 所有插件
    /**
     * Keyed by login type string, and that same key is passed back to the interface's login,
     * logout and refreshToken.
     */
    private HashMap<String, IJellySDKUser> userInterfaces = new HashMap<String, IJellySDKUser>(); // 所有支持的用户系统
    private HashMap<String, IJellySDKPay> payInterfaces = new HashMap<String, IJellySDKPay>(); // 所有支持的支付
    private HashMap<String, IJellySDKSocial> socialInterfaces = new HashMap<String, IJellySDKSocial>(); // 所有支持的社交功能

    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler;
    private Context context;
    private Activity activity;
    /**
     * Loading dialog for the payment in progress. It is nulled after dismissal so it is dismissed
     * only once.
     */
    private Dialog dialog;
    private JellySDK.SDKCallback mSDKCallback;
    private JellySDK.SocialCallback mSocialCallback;
    private ShareDialog shareDialog;
    private JellySDKClient client;
    /**
     * Non-null while a payment is running. Pay refuses new requests until onPaySuccess or
     * onPayFail clears it.
     */
    private PayData payData;
    private String appid;
    private String appkey;

    private GuestLoginPlugin guest;

    /**
     * Registers the guest plugin at construction, before onCreate, so it receives onCreate, init
     * and activity results like any plugin registered later.
     */
    public JellySDKCore() {
        handler = new Handler(Looper.getMainLooper());
        // 游客帐号
        guest = (GuestLoginPlugin) this.registerPlugin(GuestLoginPlugin.class);
    }

    /**
     * 初始化config
     */
    private void initConfig() {
        // Falls back to the bundled settings file, in default mode, only when neither setConfigUrl
        // nor setDebugMode has set a URL.
        if (Finaldata.configUrl == null) {
            loadConfig(false);
        }

        // The loading dialog is created and shown on the UI thread. The download callbacks may
        // arrive on another thread, so dismissal is posted back to the handler as well.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final LoadingDialog dialog = new LoadingDialog.Builder(JellySDKCore.this.context).build();
                dialog.show();

                // 发送请求 获得config
                JellySDKTool.switchConfigDownload(Finaldata.configUrl, new JellySDKTool.ConfigLoaderCallBack() {
                    @Override
                    public void onSuccess() {
                        JellySDKLog.i("startGetPayType");
                        JellySDKLog.w(JellySDKTool.isUIThread());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // onInitSuccess posts its work to the main handler, so plugin init and the
                        // game callback run on the UI thread whichever thread delivers this
                        // result.
                        JellySDK.getSdkCore().onInitSuccess();
                        JellySDKLog.w(JellySDKTool.isUIThread());
                    }

                    @Override
                    public void onFail() {
                        JellySDKLog.e("switchConfigDownload fail");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // onInitFail also fails and drops any login queued before init.
                        JellySDK.getSdkCore().onInitFail(JellySDK.ERROR_UNKNOWN, "Unkown error");
                    }
                });
            }
        });
    }

    /**
     * 加载SDK的配置信息
     *
     * @param isTest 是否是测试模式
     */
    private void loadConfig(boolean isTest) {
        final String TEST = "debug";
        final String DEFAULT = "default";
        String key = isTest ? TEST : DEFAULT;
        String settingsStr = JellySDKTool.getFromAssets(this.context, "JellySDKSettings.txt");
        JellySDKLog.d(settingsStr);
        // An empty file leaves configUrl unchanged. Malformed JSON is caught and printed, leaving
        // the URL as it was.
        if (settingsStr.length() > 0) {
            try {
                JSONObject json = new JSONObject(settingsStr);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String curKey = iterator.next();
                    // 已有configUrl时只取与当前模式对应的地址
                    if (Finaldata.configUrl == null || key.equals(curKey)) {
                        Finaldata.configUrl = json.getString(curKey);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化失败回调
     */
    private void onInitFail(final int code, final String msg) {
        // Posted to the handler like onInitSuccess, so the game hears it on the UI thread, where
        // login() reads and sets the queued request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // initFail is reported first. A login queued before init is then failed with the
                // same code and message and dropped, so it is never replayed.
                mSDKCallback.initFail(code, msg);
                if (queuedLoginRequest != null) // 登录重发
                {
                    mSDKCallback.loginFail(code, msg);
                    queuedLoginRequest = null;
                }
            }
        });
    }

    /**
     * 初始化成功回调
     * 1.判断是否初始化过,如果没有则初始化插件，并执行登录请求
     * 2.callback初始化SDK回调
     */
    private void onInitSuccess() {
        Runnable postInit = new Runnable() {
            @Override
            public void run() {
                // Stops a second config success, for example from a repeated init, from re-running
                // plugin init or the callbacks.
                if (!isInit) {
                    // 初始化插件
                    for (JellySDKPlugin plugin : mPlugins) {
                        plugin.init();
                    }

                    isInit = true;

                    // The queued login is replayed as an account switch. An active account of a
                    // different type is cleared, while a matching one is reactivated and its token
                    // refreshed.
                    if (queuedLoginRequest != null) { // 登录重发
                        JellySDKCore.this.login(queuedLoginRequest, true);
                        queuedLoginRequest = null;
                    }

                    // initSuccess is reported only after the plugins are initialized and the
                    // queued login dispatched.
                    mSDKCallback.initSuccess();//初始化成功
                }
            }
        };

        handler.post(postInit);
    }

    /**
     * 打开SDK内置的web浏览器
     */
    private void openWebView(String title, String url) {
        // Title and URL reach WebViewActivity as extras under the keys webtitle and openUrl.
        Bundle bundle = new Bundle();
        bundle.putString("webtitle", title);
        bundle.putString("openUrl", url);
        Intent intent = new Intent();
        intent.setClass(JellySDKCore.this.context, WebViewActivity.class);
        intent.putExtras(bundle);
        JellySDKCore.this.context.startActivity(intent);
    }

    // 登录成功,后的帐号绑定
    public void bindLogin(String what) {
        if (isInit) {
            // Binding is allowed only while a guest account is active; otherwise the game gets
            // loginFail with ERROR_STATUS.
            if (AccountDataManager.getActiveAccount() == null || !AccountDataManager.getActiveAccount().getUserType().equals("guest")) { // 不是游客登录状态
                this.onLoginFail(JellySDK.ERROR_STATUS, "No visitor login");
                return;
            }

            // An unregistered type is ignored without any callback.
            if (userInterfaces.get(what) != null) {
                userInterfaces.get(what).login(what);
            }
        } else {
            JellySDKLog.e("JellySDK is not initialized");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppID() {
        return this.appid;
    }

    public String getAppKey() {
        return this.appkey;
    }

    public JellySDKClient getClient() {
        return this.client;
    }

    public Context getContext() {
        return this.context;
    }

    public PayData getPayData() {
        return this.payData;
    }

    public HashMap<String, IJellySDKPay> getPayInterfaces() {
        return this.payInterfaces;
    }

    public IJellySDKPay getPayPlatform(String payType) {
        return this.payInterfaces.get(payType);
    }

    /**
     * Returns the first registered plugin that is an instance of the class, so a subclass also
     * matches. Returns null when none matches.
     */
    public JellySDKPlugin getPlugin(Class className) {
        for (JellySDKPlugin plugin : mPlugins) {
            if (className.isInstance(plugin)) {
                return plugin;
            }
        }

        return null;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    public HashMap<String, IJellySDKSocial> getSocialInterfaces() {
        return this.socialInterfaces;
    }


    public HashMap<String, IJellySDKUser> getUserInterfaces() {
        return this.userInterfaces;
    }

    /**
     * With no type, any active account counts as logged in. With a type, the active account's user
     * type must equal it.
     */
    public boolean hasLogined(String loginType) {
        if (loginType == null || loginType.isEmpty()) {
            if (AccountDataManager.getActiveAccount() == null)
                return false;
        } else {
            if (AccountDataManager.getActiveAccount() == null || !loginType.equals(AccountDataManager.getActiveAccount().getUserType()))
                return false;
        }

        return true;
    }

    /**
     * Requires onCreate first, because the package name, share dialog and config loading all use
     * the stored context.
     */
    public void init(String appid, String appkey) {
        JellySDKLog.w("init");
        JellySDKLog.w(JellySDKTool.isUIThread());
        this.appid = appid;
        this.appkey = appkey;
        // appid and appkey are stored even when already initialized. The rest runs only until
        // onInitSuccess sets isInit.
        if (!isInit) {// 避免重复初始化
            Finaldata.setPackageName(JellySDKTool.getPackageName(context));
            JellySDKLog.w("shareDialog");
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context, activity);
            }
            client = new JellySDKClient();
            // The last saved account is restored before config loads, so login can match it as the
            // active account once init succeeds.
            AccountDataManager.loadLastAccountData();// 读取本地帐号
            initConfig();// 初始化config，并且初始化所有插件

        }
    }

    public void invite(String channel, String homeLink, String content) {
        IJellySDKSocial social = socialInterfaces.get(channel);
        if (social != null) {
            social.invite(channel, homeLink, content);
        }
    }

    // 登录:参数为登录类型,切换账号
    public void login(String type, boolean switchAccount) {
        // A null type is treated as the empty type so it can serve as a map key and be compared
        // with the account's user type.
        if (type == null) {
            type = "";
        }

        if (isInit) {
            IJellySDKUser userIf = userInterfaces.get(type);
            // If the type matches the active account, that account is reactivated and, when a
            // plugin handles the type, its token is refreshed instead of starting a fresh login.
            if (AccountDataManager.getActiveAccount() != null && AccountDataManager.getActiveAccount().getUserType().equals(type)) { // 帐号正在使用
                AccountDataManager.reactiveLastAccount();
                if (userIf != null) {
                    userInterfaces.get(type).refreshToken(type);
                }

            } else {
                // switchAccount drops an active account of another type before the new login.
                // Without it, the old account is left active.
                if (AccountDataManager.getActiveAccount() != null && switchAccount) {
                    AccountDataManager.setActiveAccount(null);
                }

                if (userIf != null) {
                    userInterfaces.get(type).login(type);
                } else {
                    // An unsupported type fails at once through onLoginFail rather than being
                    // queued.
                    this.onLoginFail(JellySDK.ERROR_UNKNOWN, "not supported login type:" + type);
                }
            }
        } else {
            // Before init only the type is remembered, not switchAccount. onInitSuccess replays it
            // with true.
            this.queuedLoginRequest = type;
        }
    }

    // 登出
    public void logout(String what) {
        // Null or empty means log out of every user plugin and clear the active account.
        if (what == null || what.isEmpty()) {
            for (Map.Entry<String, IJellySDKUser> entry : userInterfaces.entrySet()) {
                entry.getValue().logout(entry.getKey());
            }
            AccountDataManager.setActiveAccount(null);
        } else {
            if (AccountDataManager.getActiveAccount() != null && AccountDataManager.getActiveAccount().getUserType().equals(what)) { // 帐号正在使用
                // The active account object is kept but its user type is blanked, so hasLogined
                // and login no longer match it to that type.
                AccountDataManager.getActiveAccount().setUserType("");
            }

            for (Map.Entry<String, IJellySDKUser> entry : userInterfaces.entrySet()) {
                if (what.equals(entry.getKey())) // 指定的帐号
                {
                    entry.getValue().logout(entry.getKey());
                }
            }
        }
        // onLogout runs directly on the caller's thread, not through the handler.
        onLogout(what);
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        JellySDKLog.i("requestCode:" + requestCode);
        // Plugins are asked in registration order, and the first that returns true consumes the
        // result. Before init, none are asked.
        if (isInit) {
            for (JellySDKPlugin plugin : mPlugins) {
                if (plugin.onActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stores the context and activity that init and the dialogs use, then lets each plugin fetch
     * the core in its own onCreate.
     */
    public void onCreate(Context instance, Activity activity) {
        this.context = instance;
        this.activity = activity;

        for (JellySDKPlugin plugin : mPlugins) {
            plugin.onCreate();
        }
    }

    public void onDestroy() {
        for (JellySDKPlugin plugin : mPlugins) {
            plugin.onDestroy();
        }
        // Clearing the flag lets a later init reload the config and initialize the plugins again.
        isInit = false;
    }

    public void onLoginFail(final int errcode, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSDKCallback.loginFail(errcode, message);
            }
        });

    }

    public void onLoginSuccess(final String result, final String token, final String userType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSDKCallback.loginSuccess(result, token, userType);
            }
        });

    }

    // 登出回调
    public void onLogout(String userType) {
        mSDKCallback.onLogout(userType);
    }

    public void onPause() {
    }

    /**
     * 支付回调失败
     */
    public void onPayFail(final int errcode, final String message) {
        // Clearing payData first frees the slot so the next pay call is accepted. The failure
        // message is also shown as a toast.
        payData = null;//清理支付数据
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSDKCallback.payFail(errcode, message);
                Toast.makeText(JellySDKCore.this.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 支付成功
     *
     * @param data 支付数据
     */
    public void onPaySuccess(final PayCompleteData data) {
        //清理支付数据
        payData = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                //回调
                mSDKCallback.paySuccess(data.getItemID(), data.getOrderID());
            }
        });

    }

    public void onResume(Context instance) {
    }


    public void pay(String orderid, String price, String item_id, String item_name, String item_detail, String currency) {
        // Only one payment runs at a time. A second request while payData is set is logged and
        // dropped without a callback.
        if (payData != null) {
            JellySDKLog.e("There is a billing task in progress");
            return;
        }
        JellySDKLog.d("pay start.");
        JellySDKLog.d("appid=" + appid);
        JellySDKLog.d("item_name:" + item_name);
        JellySDKLog.d("price=" + price);
        JellySDKLog.d("billNumber=" + orderid);
        JellySDKLog.d("itemDetail=" + item_detail);
        JellySDKLog.d("currency=" + currency);

        payData = new PayData();
        payData.setPayData(item_name, price, orderid, null, item_detail, item_id);
        payData.setPayType(6);

        // Without init or an active account, the slot is released and the call returns with no
        // callback to the game.
        if (!isInit || AccountDataManager.getActiveAccount() == null) {
            // 未开始支付，不占用支付任务
            payData = null;
            return;
        }

        String uid = AccountDataManager.getActiveAccount().getUserId();
        payData.setUID(uid);

        // 创建一个线程发送支付请求
        final Runnable payOrder = new Runnable() {
            @Override
            public void run() {
                JellySDKTool.startGetPayType();//获取开关情况

                (new JellySDKpay()).startPay(payData);//执行支付

                // 关闭对话框
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
            }
        };

        // 显示对话框,执行支付
        dialog = new LoadingDialog.Builder(context).build();
        dialog.show();
        new Thread(payOrder).start();
    }

    /**
     * 注册插件
     *
     * @param className 类名
     * @return 插件
     */
    public JellySDKPlugin registerPlugin(@SuppressWarnings("rawtypes") Class className) {
        JellySDKPlugin instance = null;
        try {
            // The class needs an accessible no-argument constructor. On failure the error is
            // logged, nothing is registered and null is returned.
            instance = (JellySDKPlugin) className.newInstance();
            if (instance != null) {
                mPlugins.add(instance);
            }
        } catch (InstantiationException e) {
            JellySDKLog.e("Fail to create plugin " + className.getName() + ":InstantiationException " + e.toString());
        } catch (IllegalAccessException e) {
            JellySDKLog.e("Fail to create plugin " + className.getName() + ":IllegalAccessException " + e.toString());
        }

        return instance;
    }

    public void sendPayResult(int code, Object msg) {
        // The code becomes the message's what and the object its obj. PayResultHandler handles
        // them on the looper of the thread that built this core.
        Message message = mPayHandler.obtainMessage(code, msg);
        mPayHandler.sendMessage(message);
    }

    public void setCallback(JellySDK.SDKCallback callback) {
        this.mSDKCallback = callback;
    }

    /**
     * 加载自定义的配置信息
     *
     * @param configUrl 配置信息url
     */
    public void setConfigUrl(String configUrl) {
        // Set before init, this URL is used instead of the bundled settings file.
        Finaldata.configUrl = configUrl;
    }

    public void setDebugMode(boolean mode) {
        // Reads the bundled settings. If a URL is already set, only the debug or default entry
        // matching the mode replaces it.
        this.loadConfig(mode);
    }

    public void setInviteResult(int what, String message) {
        // 1 means success, 2 means failure, and any other value means cancel. The social callback
        // runs on the caller's thread.
        if (what == 1) {
            mSocialCallback.inviteSuccess(message);
        } else if (what == 2) {
            mSocialCallback.inviteFail(message);
        } else {
            mSocialCallback.inviteCancel();
        }
    }

    public void setShareResult(int what, String message) {
        // Uses the same codes as setInviteResult: 1 is success, 2 is failure, anything else is
        // cancel.
        if (what == 1) {
            mSocialCallback.shareSuccess();
        } else if (what == 2) {
            mSocialCallback.shareFail(message);
        } else {
            mSocialCallback.shareCancel();
        }
    }

    public void setSocialCallback(JellySDK.SocialCallback callback) {
        this.mSocialCallback = callback;
    }

    // 分享也时,调用此方法
    public void share(String type, String info_title, String info_content, String imgs_url, String content_url) {
        // Unknown share types are ignored without a callback; otherwise the four fields are packed
        // into ShareData for the plugin.
        IJellySDKSocial social = socialInterfaces.get(type);
        if (social != null) {
            ShareData shareData = new ShareData();
            shareData.SetData(ShareData.SHARE_INFO_TITLE, info_title);// 设置分享对话框内的标题
            shareData.SetData(ShareData.SHARE_INFO_CONTENT, info_content);// 设置分享对话框内的内容
            shareData.SetData(ShareData.SHARE_IMG_URL, imgs_url);// 设置分享对话框内的图片资源
            shareData.SetData(ShareData.SHARE_CONTENT_URL, content_url);// 设置分享要打开的url地址

            social.share(type, shareData);
        }
    }

    // 分享也时,调用此方法
    public void share(String type, ShareData data) {
        IJellySDKSocial social = socialInterfaces.get(type);
        if (social != null) {
            social.share(type, data);
        }
    }

    // 验证第三方登录token是否有效
    public void verifyLoginToken(IJellySDKUser userInterface, final String token, final String member_id, final String user_type) {
        // While a guest is active, the third-party token goes to the guest plugin's
        // loginThirdParty; otherwise the client verifies it.
        if (AccountDataManager.getActiveAccount() != null && AccountDataManager.getActiveAccount().getUserType().equals("guest")) { // 游客状态
            guest.loginThirdParty(userInterface, token, member_id, user_type);
        } else {
            client.verifyLoginToken(userInterface, token, member_id, user_type);
        }

    }
}
