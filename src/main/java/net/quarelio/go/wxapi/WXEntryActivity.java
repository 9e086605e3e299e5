package net.quarelio.go.wxapi;

import net.quarelio.sdk.wxapi.JellyWXEntryActivity;

/**
 * 微信指定入口
 */
public class WXEntryActivity extends JellyWXEntryActivity {
}
