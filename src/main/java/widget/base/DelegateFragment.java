/*
 * Platform fragment that passes each lifecycle event it overrides on to an optional
 * LifecycleCallbacks, calling super first so the framework state is updated before the callback
 * runs. With no callbacks set it behaves as a plain fragment.
 */
package widget.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DelegateFragment extends Fragment {

    public LifecycleCallbacks callbacks;

    /**
     * Must be set before the fragment is attached, because events that occur before this call are
     * not replayed.
     */
    public void setCallbacks(LifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (callbacks != null) {
            callbacks.onAttach(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callbacks supply the whole view; without them the default Fragment result, null, is
        // used.
        return null != callbacks ? callbacks.createView(inflater, container, savedInstanceState) :
                super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbacks != null) {
            callbacks.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callbacks != null) {
            callbacks.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        // super runs first, so the callback's onDetach sees a fragment that is already detached.
        super.onDetach();
        if (callbacks != null) {
            callbacks.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (callbacks != null) {
            callbacks.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbacks != null) {
            callbacks.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callbacks != null) {
            callbacks.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callbacks != null) {
            callbacks.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (callbacks != null) {
            callbacks.setUserVisibleHint(isVisibleToUser);
        }
    }
}
