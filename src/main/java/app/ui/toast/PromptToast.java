/*
 * Builds a prompt from an inflated layout, fills its text with the number of megabytes freed, and
 * shows it through one CustomToast for 3500 ms with the ok window animation. Two views in the
 * layout close the prompt early by hiding that same toast.
 */
package app.ui.toast;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.launcher.runtime.SafeContextWrapper;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class PromptToast {
    /**
     * Created once per PromptToast and reused; each show() passes a fresh inflated view, and
     * setView removes a prompt still on screen before the new one takes its place.
     */
    private CustomToast toast = new CustomToast(ZBoostApplication.getAppContext());

    public void show(int freedMb) {
        Context safeContextWrapper = new SafeContextWrapper(ZBoostApplication.getAppContext());
        View inflate = LayoutInflater.from(safeContextWrapper).inflate(R.layout.oh, null);
        TextView textView = (TextView) inflate.findViewById(R.id.icon_text_text);
        View findViewById = inflate.findViewById(R.id.v_cancel);
        View findViewById2 = inflate.findViewById(R.id.frame_chk);
        // The string resource is formatted with freedMb and then parsed as HTML, so markup in the
        // translation is rendered rather than shown.
        textView.setText(Html.fromHtml(safeContextWrapper.getString(R.string.wifi_problem_item_desc, Integer.valueOf(freedMb))));
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromptToast.this.toast.hide();
            }
        });
        findViewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromptToast.this.toast.hide();
            }
        });
        // The chained setters run before show(), so the view, animation and 3500 ms delay are all
        // in place when the window is added.
        this.toast.setView(inflate).setWindowAnimations(R.style.ok).setDuration(3500).show();
        System.currentTimeMillis();
    }
}
