/*
 * Contract for third-party login back ends; each call names its login type as a string.
 */
package net.quarelio.sdk.core;

/**
 * 第三方登录
 */
public interface IJellySDKUser {

    void login(String loginType);

    void logout(String loginType);

    void refreshToken(String loginType);

    String getLoginTypeCode(String loginType);
}
