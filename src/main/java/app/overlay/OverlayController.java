package app.overlay;

import app.page.AdPageBase;

/**
 * Page type exposing dismiss; shares the AdPageBase hierarchy with OverlayBase.
 */
public class OverlayController extends AdPageBase {

    public void dismiss(){
        throw null;
    }
}
