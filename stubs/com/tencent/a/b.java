// Stand-in for the QQ sign-in SDK (a sign-in service is not rebuilt here).
package com.tencent.a;

/**
 * Stand-in for the QQ sign-in SDK's listener: a(d) error, a(Object) complete, b() cancel.
 */
public interface b {
    void a(d error);

    void a(Object response);

    void b();
}
