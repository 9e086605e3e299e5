/*
 * Contract for sharing content and sending invites, each chosen by a type string.
 */
package net.quarelio.sdk.core;

import net.quarelio.sdk.data.ShareData;

/**
 * 分享/邀请
 */
public interface IJellySDKSocial {
    void share(String shareType, ShareData shareData);

    void invite(String inviteType, String title, String content);
}
