/*
 * Base of the lifecycle hooks that DelegateFragment calls; each hook is an empty default except
 * createView, which throws, and getArguments, which returns null.
 */
package widget.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LifecycleCallbacks {
    public LifecycleCallbacks() {

    }

    // Subclasses supply the view; the base has none
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // throw null raises NullPointerException, so any instance set as DelegateFragment
        // callbacks must override this.
        throw null;
    }

    public void onAttach(Context context) {

    }

    public void setArguments(Bundle bundle) {

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    public void onResume() {

    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroyView() {

    }

    public void onDestroy() {

    }

    public void onDetach() {

    }

    public Bundle getArguments() {
        return null;
    }
}
