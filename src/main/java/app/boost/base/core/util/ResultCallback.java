/*
 * Generic callback that reports a result together with an identifier of the action that produced
 * it.
 */
package app.boost.base.core.util;

public interface ResultCallback<ActionMark, Result> {

    void onResult(ActionMark id, Result result);

}
