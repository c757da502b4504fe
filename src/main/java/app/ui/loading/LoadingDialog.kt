/*
 * Shows a full-screen loading dialog that cannot be cancelled. Construction inflates the layout,
 * sets a white light status bar, blocks the back key and outside touches, and starts the frame
 * animation on the loading image before show is called.
 */
package app.ui.loading

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnKeyListener
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.util.StatusBarHelper
import com.alnolix.magictest.R
import java.lang.ref.WeakReference

class LoadingDialog(activity: Activity) : Dialog(activity, R.style.LoadingDialog) {
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    init {
        // The weak reference is read while the constructor parameter still holds the activity, so
        // get() is non-null here.
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.view_loading_dialog, null))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //禁用返回键
        setOnKeyListener(BackKeyListener)
        //状态栏白底黑字
        StatusBarHelper.setLightStatusBar(window!!, Color.WHITE)
        setCanceledOnTouchOutside(false)
        //获取loading动画 然后开始播放
        val loadingDrawable = ContextCompat.getDrawable(activity, R.drawable.animation_loading) as AnimationDrawable
        var loadingView: AppCompatImageView = findViewById(R.id.iv_loading)
        loadingView.background = loadingDrawable
        loadingDrawable.start()
    }

    private object BackKeyListener : OnKeyListener {
        override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            // Returning true consumes both the down and up events of the back key. Every other key
            // returns false and keeps its default handling.
            return i == KeyEvent.KEYCODE_BACK
        }
    }
}
