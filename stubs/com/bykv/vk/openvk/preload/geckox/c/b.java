// Stand-in for an internal helper of the ByteDance Pangle ("OpenVK") SDK, com.bykv.vk.openvk.preload.geckox.c.b
// (obfuscated names kept, as the caller uses them): b.a() is the shared instance, b() its message formatter and
// a(Object...) joins the parts of a log message into one line.
package com.bykv.vk.openvk.preload.geckox.c;

public class b {

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public b b() {
        return this;
    }

    public String a(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
