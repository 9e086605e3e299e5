// Stand-in for the QQ sign-in SDK (a sign-in service is not rebuilt here).
package com.tencent.a;

/**
 * Stand-in for the QQ sign-in SDK's error: b is the error's text.
 */
public class d {
    public String b;

    public d(String message) {
        b = message;
    }
}
