/*
 * Registers JellySDK_Wechat and JellySDK_QQ; JellyPlayerActivity calls this before
 * JellySDK.onCreate.
 */
package net.quarelio.sdk.unity;

import net.quarelio.sdk.JellySDK;
import net.quarelio.sdk.qq.JellySDK_QQ;
import net.quarelio.sdk.wechat.JellySDK_Wechat;

public class JellySDKLoader {
	public static void Load() {
		JellySDK.registerPlugin(JellySDK_Wechat.class);
		JellySDK.registerPlugin(JellySDK_QQ.class);
	}
}
