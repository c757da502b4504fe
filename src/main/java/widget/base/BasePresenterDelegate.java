/*
 * Widget base that creates its presenter in initData, attaches itself to it, and detaches the
 * presenter in onDetach.
 */
package widget.base;

public abstract class BasePresenterDelegate<P extends Presenter> extends BaseWidget
        implements Presentable {
    public P presenter;

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is still null if onDetach runs before initData.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void initData() {
        presenter = createPresenter();
        presenter.attach(this);
    }

    /**
     * 创建presenter
     *
     * @return P
     */
    public abstract P createPresenter();
}
