package app.anim.scene2;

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

        view = LayoutInflater.from(context).inflate(2131493191, null);
        // The format string receives count as its only argument.
        String text = String.format(context.getString(2131690192), count);
        ((TextView)view.findViewById(2131298123)).setText(text);

        popup.setView(view);
        popup.setWindowAnimations(2131755582);
        WindowManager.LayoutParams params = popup.getParams();
        // Width wraps the content. Height and vertical offset come from dimension resources.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = context.getResources().getDimensionPixelSize(2131166361);
        params.y = context.getResources().getDimensionPixelSize(2131166363);
        popup.setParams(params);
    }

    public void showBriefly() {
        // Sets a 2000 ms duration on every call before showing the same view.
        popup.setDuration(2000);
        popup.show();
    }
}
