package net.quarelio.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.quarelio.sdk.core.JellySDKCore;
import net.quarelio.sdk.core.JellySDKLog;
import net.quarelio.sdk.core.JellySDKTool;

/**
 * 游戏SDK接口
 */
public class JellySDK {

    @SuppressLint("StaticFieldLeak")
    private static JellySDKCore sdkCore = null;

    /**
     * Get SDKCore
     *
     * @return instance
     */
    public static JellySDKCore getSdkCore() {
        if (sdkCore == null) {
            sdkCore = new JellySDKCore();
        }
        return sdkCore;
    }

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CANCEL = 1;
    public static final int ERROR_UNKNOWN = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_HTTP = 4;
    public static final int ERROR_JSON = 5;
    public static final int ERROR_PROTOCOL = 6;
    public static final int ERROR_STATUS = 7;

    //#region SDK Callback

    /**
     * SDK回调
     *
     * <pre>
     * String userId: 用户id
     * String message: 错误信息
     * String orderNo: 游戏订单编号
     * String productId: 商品编号
     *
     * initSuccess(): 初始化成功
     * initFail(code, message): 初始化失败
     *
     * loginSuccess(userId, token, type): 登陆成功
     * loginFail(code, message): 登录失败
     * onLogout(type): 登出成功
     *
     * paySuccess(orderNo, productId): 支付成功
     * payFail(code, message): 支付失败
     * </pre>
     */
    public interface SDKCallback {

        void initSuccess();

        void initFail(int code, String message);

        void loginSuccess(String userId, String token, String type);

        void loginFail(int code, String message);

        void onLogout(String type);

        void paySuccess(String orderNo, String productId);

        void payFail(int code, String message);

    }

    public static void setCallback(SDKCallback callback) {
        getSdkCore().setCallback(callback);
    }

    // #endregion

    // #region Social Callback

    /**
     * SDK第三方回调
     *
     * <pre>
     * shareSuccess(): 成功
     * shareFail(message): 失败
     * shareCancel(): 中断
     *
     * inviteSuccess(message): 成功
     * inviteFail(message): 失败
     * inviteCancel(): 中断
     * </pre>
     */
    public interface SocialCallback {

        void shareSuccess();

        void shareFail(String message);

        void shareCancel();

        void inviteSuccess(String message);

        void inviteFail(String message);

        void inviteCancel();

    }

    public static void setSocialCallback(SocialCallback callback) {
        getSdkCore().setSocialCallback(callback);
    }

    // #endregion

    //#region API

    /**
     * 是否显示日志
     */
    public static void setShowLog(boolean isShow) {
        JellySDKLog.setShowLog(isShow);
    }

    public static String getAccountID() {
        if (AccountDataManager.getActiveAccount() == null) {
            return null;
        }
        return AccountDataManager.getActiveAccount().getUserId();
    }

    public static String getToken() {
        if (AccountDataManager.getActiveAccount() == null) {
            return null;
        }
        return AccountDataManager.getActiveAccount().getToken();
    }

    public static String getNickName() {
        if (AccountDataManager.getActiveAccount() == null) {
            return null;
        }
        return AccountDataManager.getActiveAccount().getNickName();
    }

    public static String getLoginType() {
        if (AccountDataManager.getActiveAccount() == null) {
            return null;
        }
        return AccountDataManager.getActiveAccount().getUserType();
    }

    /**
     * 获取AppID
     */
    public static String getAppID() {
        return getSdkCore().getAppID();
    }

    /**
     * 尝试从本地缓存中登录账号
     *
     * @return 用户唯一标识UserID，没有缓存账号时为null
     */
    public static String autoLogin() {
        if (AccountDataManager.getActiveAccount() == null) {
            return null;
        }
        getSdkCore().login(AccountDataManager.getActiveAccount().getUserType(), true);
        return AccountDataManager.getActiveAccount().getUserId();
    }

    /**
     * 检查账号是否已经登录(或使用了指定登录方式)
     *
     * @param type 帐号类型,例如wechat,facebook,guest等
     */
    public static boolean hasLogined(String type) {
        return getSdkCore().hasLogined(type);
    }

    /**
     * 自定义设备号
     */
    public static void setDeviceId(String deviceId) {
        JellySDKTool.setDeviceId(deviceId);
    }

    /**
     * 初始化接口
     */
    public static void init(String appID, String appKey) {
        getSdkCore().init(appID, appKey);
    }

    /**
     * 注册插件
     */
    @SuppressWarnings("rawtypes")
    public static void registerPlugin(Class plugin) {
        getSdkCore().registerPlugin(plugin);
    }

    /**
     * 设置调试开关
     */
    public static void setDebugMode(boolean debugMode) {
        getSdkCore().setDebugMode(debugMode);
    }

    /**
     * 设置sdk配置地址
     *
     * @param url 配置地址
     */
    public static void setConfigUrl(String url) {
        getSdkCore().setConfigUrl(url);
    }

    public static void onCreate(Context context, Activity activity) {
        getSdkCore().onCreate(context, activity);
    }

    public static void onDestroy() {
        getSdkCore().onDestroy();
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return getSdkCore().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录
     *
     * @param type 帐号类型,例如{@code "guest"}游客,{@code "facebook"}facebook,{@code "wechat"}微信
     */
    public static void login(String type) {
        getSdkCore().login(type, true);
    }

    /**
     * 绑定其他登录方式
     *
     * @param type 帐号类型,例如{@code "facebook"}facebook,{@code "wechat"}微信
     */
    public static void bindLogin(final String type) {
        getSdkCore().bindLogin(type);
    }

    /**
     * 登出
     */
    public static void logout() {
        getSdkCore().logout(null);
    }

    /**
     * 登出
     * @param type 账号类型
     */
    public static void logout(final String type) {
        getSdkCore().logout(type);
    }

    /**
     * 支付
     *
     * @param productID 道具ID
     * @param productName 道具名字
     * @param productPrice 道具价格
     * @param productDesc 道具描述
     * @param productOrder 订单号
     * @param extra 附加字段
     */
    public static void pay(String productID, String productName, String productPrice, String productDesc,
                           String productOrder, String extra) {
        getSdkCore().pay(productOrder, productPrice, productID, productName, productDesc, extra);
    }

    /**
     * 分享
     *
     * @param type 分享类型,例如{@code "wechat"},{@code "wechat-timeline"},{@code "qq"}
     * @param title 分享标题
     * @param content 分享描述
     * @param imageUrl 图片地址
     * @param contentUrl 分享要打开的url地址
     */
    public static void share(String type, String title, String content, String imageUrl, String contentUrl) {
        getSdkCore().share(type, title, content, imageUrl, contentUrl);
    }

    //#endregion
}
