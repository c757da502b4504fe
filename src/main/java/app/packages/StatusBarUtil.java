/*
 * Adjusts Activity windows and views for the status bar and does nothing before Lollipop.
 * setStatusBarColor colors the bar and lets content draw beneath it. The add methods then push
 * views down, or make them taller, by the height from getStatusBarHeight.
 */
package app.packages;

import android.app.Activity;

import com.alnolix.magictest.R;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        if (!isLollipopOrLater()) {
            return;
        }

        Window window = activity.getWindow();

        //设置statusbar的颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This color is drawn only because of the flag added just before it, which lets the window
        // paint the system bar backgrounds.
        window.setStatusBarColor(color);

        //将内容覆盖到statusBar上面
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void addPaddingTop(View view){
        if (!isLollipopOrLater()) {
            return;
        }
        // Adds to any existing top padding, so calling it twice shifts the content by two bar
        // heights.
        view.setPadding(view.getPaddingLeft(),view.getPaddingTop()+getStatusBarHeight(),view.getPaddingRight(),view.getPaddingBottom());
    }

    public static void addMarginTop(View view){
        if(!isLollipopOrLater()){
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view whose layout params hold no margins is left unchanged.
        if(lp instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.topMargin += getStatusBarHeight();
            // Setting the params back makes the view lay out again with the new margin.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static int getStatusBarHeight(){
        // Returns 0 before Lollipop, so callers add nothing there.
        if (!isLollipopOrLater()) {
            return 0;
        }
        return StatusBarHeight.getHeight();
    }

    public static void addHeight(View view){
        if(!isLollipopOrLater()){
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Adds the bar height to whatever value lp.height holds; as with the padding method,
        // repeated calls stack.
        lp.height += getStatusBarHeight();
        view.setLayoutParams(lp);
    }
}
