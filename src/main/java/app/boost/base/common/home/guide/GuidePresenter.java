package app.boost.base.common.home.guide;

/**
 * What drives the home guide pager (HomeGuideViewPager.setPresenter); the pager asks nothing of it.
 */
public interface GuidePresenter {
}
