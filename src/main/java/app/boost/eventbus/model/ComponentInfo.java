/*
 * Keeps one shared ComponentName in INSTANCE, stored through setComponent, and reports its package
 * name.
 */
package app.boost.eventbus.model;

import android.content.ComponentName;
import android.text.TextUtils;

/**
 * 在内存中缓存一个组件名.
 */
public class ComponentInfo {
    public static final ComponentInfo INSTANCE = new ComponentInfo();

    public ComponentName component;

    public void setComponent(ComponentName componentName) {
        this.component = componentName;
    }

    /**
     * setComponent must have stored a non-null name first; a null or empty package name yields
     * invalid_package_name.
     */
    public String getPackageNameOrDefault() {
        String pkg = this.component.getPackageName();
        return TextUtils.isEmpty(pkg) ? "invalid_package_name" : pkg;
    }

}
