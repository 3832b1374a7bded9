// Stand-in for the Google Cast framework's session listener under its obfuscated method names
// (a(Session) started, a() starting, b() start failed, b(Session) resumed, c() ending, d() ended,
// e() resuming, f() resume failed, g() suspended), which no registry serves.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener {
    void a(Session session);

    void a();

    void b();

    void b(Session session);

    void c();

    void d();

    void e();

    void f();

    void g();
}
