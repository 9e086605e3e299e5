/*
 * Holds one account's fields plus a token expiry time; tokenHasExpired compares that time with the
 * clock, and refreshTokenExpireTime sets it relative to now.
 */
package net.quarelio.sdk.data;

import java.util.Date;

/**
 * 游戏帐号; 新帐号的token已过期
 */
public class AccountData {
    private String userId;
    private String userName;
    private String nickName;
    private String password;
    private String userType;
    private String token;
    /**
     * Starts at the epoch, so a fresh account counts as expired until a refresh or set gives it a
     * later time.
     */
    private Date tokenExpireTime = new Date(0);

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(Date tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    /**
     * ms is an offset from now: 3600000 keeps the token valid for the next hour, and a negative
     * value makes it expired at once.
     */
    public void refreshTokenExpireTime(long ms) {
        tokenExpireTime = new Date(System.currentTimeMillis() + ms);
    }

    public boolean tokenHasExpired() {
        // An expiry equal to the current instant counts as expired, because after() is strict;
        // tokenExpireTime must not be null here.
        return !tokenExpireTime.after(new Date());
    }
}
