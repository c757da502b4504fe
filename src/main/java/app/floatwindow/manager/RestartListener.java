/*
 * Listens on the whole AnimatorSet, so it fires only after both phases and the ball fade have
 * ended. A still-attached view then gets a RestartRunnable one second later.
 */
package app.floatwindow.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alnolix.magictest.clean.application.ZBoostApplication;

//动画结束后，若仍在窗口上则延迟 1 秒执行收尾
public class RestartListener extends AnimatorListenerAdapter {

	public final ExpandAnimationRunnable runnable;

	public RestartListener(ExpandAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (FloatProgressView.isViewAttached(this.runnable.view)) {
			ZBoostApplication.postToMainThreadDelayed(
					new RestartRunnable(this), 1000L);
		}
	}

}
