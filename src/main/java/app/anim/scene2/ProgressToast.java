/*
 * Builds a custom toast from the progress_toast layout, with text formatted from a tip string and
 * the given count. It sizes the toast to its content width, a dimension-resource height and a
 * vertical offset, and showBriefly sets the duration and shows it.
 */
package app.anim.scene2;

import com.alnolix.magictest.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.toast.CustomToast;

public class ProgressToast {

    public CustomToast popup = null;
    public Context context = null;
    public View view = null;

    @SuppressLint("InflateParams")
    public ProgressToast(Context c, int count) {
        context = c;
        popup = new CustomToast(context);

        // With a null root, no parent layout params are applied; the window parameters below set
        // the size instead.
        view = LayoutInflater.from(context).inflate(R.layout.progress_toast, null);
        // count fills the format specifier in the tip string.
        String text = String.format(context.getString(R.string.game_accel_anim_boost_toast_tip), count);
        ((TextView)view.findViewById(R.id.progress_toast_text)).setText(text);

        popup.setView(view);
        popup.setWindowAnimations(R.style.ProgressToastAnim);
        // The params are changed here and then written back with setParams.
        WindowManager.LayoutParams params = popup.getParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = context.getResources().getDimensionPixelSize(R.dimen.progress_toast_height);
        params.y = context.getResources().getDimensionPixelSize(R.dimen.progress_toast_offset_y);
        popup.setParams(params);
    }

    public void showBriefly() {
        popup.setDuration(2000);
        popup.show();
    }
}
