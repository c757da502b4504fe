/*
 * FragmentLifecycleDelegate subclass built with a null activity, adding no behavior.
 */
package app.main.core.clean.ui.fragment;

/**
 * 默认实现，不绑定活动
 */
public class DefaultFragmentLifecycleDelegate extends FragmentLifecycleDelegate {

    /**
     * 默认构造函数
     */
    public DefaultFragmentLifecycleDelegate() {
        super(null);
    }
}
