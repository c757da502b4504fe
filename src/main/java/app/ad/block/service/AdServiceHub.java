package app.ad.block.service;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The ad-host block list the VPN consults: a host is blocked when it is one of the listed ad
 * domains or a subdomain of one. The list is the serving domains of the ad networks whose SDKs
 * the app carries (Tencent GDT, ByteDance Pangle, Baidu, Google).
 */
public class AdServiceHub {
    public static final Set<String> AD_DOMAINS = new HashSet<>(Arrays.asList(
            "gdt.qq.com",
            "e.qq.com",
            "pangolin-sdk-toutiao.com",
            "pangolin.snssdk.com",
            "pglstatp-toutiao.com",
            "mobads.baidu.com",
            "mobads-logs.baidu.com",
            "doubleclick.net",
            "googleadservices.com",
            "googlesyndication.com"));

    public static AdServiceHub instance;

    public Application application;

    public static synchronized AdServiceHub getInstance() {
        if (instance == null) {
            instance = new AdServiceHub();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Checks the host and each parent domain of it, e.g. "a.b.gdt.qq.com" matches "gdt.qq.com".
     */
    public boolean isBlocked(String host) {
        if (host == null) {
            return false;
        }
        String name = host.toLowerCase(Locale.ROOT);
        while (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        while (!name.isEmpty()) {
            if (AD_DOMAINS.contains(name)) {
                return true;
            }
            int dot = name.indexOf('.');
            if (dot < 0) {
                return false;
            }
            name = name.substring(dot + 1);
        }
        return false;
    }
}
