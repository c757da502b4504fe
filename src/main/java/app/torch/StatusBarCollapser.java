/*
 * Closes the notification shade by asking the "statusbar" system service for its collapse method
 * and invoking it, logging any failure.
 */
package app.torch;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import app.boost.eventbus.model.VisibilityCheck;

/**
 * Collapses the Android notification shade via reflection.
 */
public class StatusBarCollapser extends TorchBase
{
	public static void collapseStatusBar(Context context)
	{
		try
		{
			Object statusBarService = context.getSystemService("statusbar");
			Method method;
			// Android 4.1 and lower expose collapse; later releases expose collapsePanels.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
			{
				method = statusBarService.getClass().getMethod("collapse");
			}
			else
			{
				method = statusBarService.getClass().getMethod("collapsePanels");
			}
			method.invoke(statusBarService);
		}
		catch (Exception e)
		{
			// Any exception, including one from a null service, is only logged, so callers cannot
			// tell whether the shade closed.
			e.printStackTrace();
		}
	}

	/** Reads the event, then always throws. */
	public void onEventMainThread(VisibilityCheck event)
	{
		event.isVisible();
		throw null;
	}
}
