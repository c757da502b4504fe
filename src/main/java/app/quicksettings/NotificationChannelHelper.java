package app.quicksettings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

/**
 * Registers the low-importance "quick" notification channel on Android 8+.
 */
public class NotificationChannelHelper
{
	/** Creates the channel without lights and badge; does nothing below Android 8. */
	public static void createQuickChannel(Context context)
	{
		// Notification channels exist only from Android 8, so earlier versions return without
		// doing anything.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
		NotificationManager manager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) return;

		// A new id creates a new channel. Creating the same id again keeps the user's changed
		// settings.
		String channelId = "com.alnolix.magictest:quick";
		NotificationChannel channel = new NotificationChannel(
				channelId, "quick", NotificationManager.IMPORTANCE_LOW);
		channel.enableLights(false);
		// The color is stored even though lights are disabled.
		int channelLightColor = Color.BLUE;
		channel.setLightColor(channelLightColor);
		channel.setShowBadge(false);
		manager.createNotificationChannel(channel);
	}
}
