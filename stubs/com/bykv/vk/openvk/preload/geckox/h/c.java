// Stand-in for an internal logger interface of the ByteDance Pangle ("OpenVK") SDK,
// com.bykv.vk.openvk.preload.geckox.h.c (obfuscated names kept, as the caller uses them): a debug line built from
// parts, a warning and an error, each with a tag.
package com.bykv.vk.openvk.preload.geckox.h;

public interface c {
    void a(String tag, Object... msg);

    void a(String tag, String msg, Throwable e);

    void b(String tag, String msg, Throwable e);
}
