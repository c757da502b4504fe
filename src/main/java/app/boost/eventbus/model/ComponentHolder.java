/*
 * Keeps one shared ComponentName in the INSTANCE singleton; setComponent stores it and
 * getComponent returns it, null until first set.
 */
package app.boost.eventbus.model;

import android.content.ComponentName;

/**
 * 缓存组件到内存中.
 */
public class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();

    public ComponentName component;

    public void setEnabled(boolean enabled) {

    }

    public void setComponent(ComponentName componentName) {
        this.component = componentName;
    }

    public ComponentName getComponent() {
        return component;
    }
}
