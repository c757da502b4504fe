/*
 * Contract binding a presenter to one Presentable view until detach.
 */
package widget.base;

public interface Presenter<T extends Presentable> {

    void attach(T view);

    void detach();
}
