/*
 * Runs one second after the expand sequence. It hides the key state and dismisses the guide
 * through FloatWindowManager, passes the view's targetFraction on as the memory percent, and then
 * refreshes DisplayUtils.
 */
package app.floatwindow.manager;

import app.ad.util.DisplayUtils;

//收尾：收起悬浮窗并更新内存占比
public class RestartRunnable implements Runnable {
	public final RestartListener listener;

	public RestartRunnable(RestartListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		FloatWindowManager.syncHideKeyState(FloatProgressView.getFloatContext(this.listener.runnable.view));
		FloatWindowManager.dismissGuide2(this.listener.runnable.view.getContext());
		FloatWindowManager.updateMemoryPercent(FloatProgressView.getFloatContext(this.listener.runnable.view), this.listener.runnable.view.targetFraction);
		DisplayUtils.refresh();
	}
}
