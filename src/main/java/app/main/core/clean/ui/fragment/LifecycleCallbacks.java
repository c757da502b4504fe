package app.main.core.clean.ui.fragment;

/**
 * 生命周期回调
 */
public interface LifecycleCallbacks {
}
