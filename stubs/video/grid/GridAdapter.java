// Stand-in for the ByteDance content (DP) SDK's grid feed adapter (renamed package kept, as the caller uses it): only
// the listener through which a grid cell hands its clicks to the feed's presenter.
package video.grid;

import android.view.View;

import dp.internal.sdk.core.impl.model.Feed;

public class GridAdapter {

    public interface Listener {
        void onCloseClick(View view, int position);

        void onAuthorClick(Feed feed, int position);
    }
}
