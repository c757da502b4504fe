/*
 * Inflates one of two ViewStubs inside a given view and wraps the inflated layout in an ad page
 * bound to the supplied BaseAdPage. The constructor picks the stub through isEnabled: the
 * full-screen stub fills fullScreenPage, the function stub fills adPage. Only the chosen field is
 * set and the other stays null. release destroys whichever page exists.
 */
package app.ad.layout;

import app.ad.page.BaseAdPage;
import app.ad.priority.FullScreenAdPage;
import app.ad.priority.FunctionAdPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alnolix.magictest.clean.R;

public class AdLayoutController {

    public FullScreenAdPage fullScreenPage;

    public FunctionAdPage adPage;

    public AdLayoutController(Context context, View view, final BaseAdPage page) {
        if (isEnabled()) {
            inflateTopStub(context, view, page);
        } else {
            inflateBottomStub(context, view, page);
        }
    }

    public final void inflateTopStub(Context context, View view, final BaseAdPage page) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.fullscreen_ad_stub);
        // ViewStub.inflate removes the stub from its parent, so a second inflation on the same
        // view fails; build at most one controller per view.
        ViewGroup inflate = (ViewGroup) viewStub.inflate();
        fullScreenPage = new FullScreenAdPage(context, inflate, page);
    }

    public final void inflateBottomStub(Context context, View view, BaseAdPage page) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.function_ad_stub);
        View inflate = viewStub.inflate();
        adPage = new FunctionAdPage(context, inflate, page);
    }

    public final boolean isEnabled() {
        return true;
    }

    public void release() {
        if (adPage != null) {
            adPage.onDestroy();
        }
        if (fullScreenPage != null) {
            fullScreenPage.onDestroy();
        }
    }
}
