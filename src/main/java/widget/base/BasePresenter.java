/*
 * Keeps the attached view in a field until detach sets it back to null.
 */
package widget.base;

public abstract class BasePresenter<T extends Presentable> implements Presenter<T> {

    public T view;

    @Override
    public void attach(T view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
