/*
 * Holds five fixed themes of drawable resource ids for quick-settings toggles, each built by the
 * same 21-argument positional constructor, which keeps twelve of the ids in public fields. The
 * themes share most ids and differ only in background and in five tinted variants (icon,
 * flashlight, Wi-Fi, data, rotate), named green, pink, black, silver or golden.
 */
package app.quicksettings.icons;

import com.alnolix.magictest.R;

/**
 * Drawable resource ids of one quick-settings icon theme.
 * Only some of the constructor arguments are stored.
 */
public class IconSet
{
	/**
	 * Fields are public and non-final, and the themes are shared static instances, so writing a
	 * field changes that theme for every reader.
	 */
	public int backgroundRes;
	public int labelRes;
	public int pressedRes;
	public int shadowRes;
	public int disabledRes;
	public int activeRes;
	/**
	 * Receives the twelfth constructor argument; in all five themes that is a drawable resource
	 * id, notification_toggle_wifi.
	 */
	public int iconTint;
	public int badgeRes;
	public int hintRes;
	public int rippleRes;
	public int selectedRes;
	public int dimRes;

	/**
	 * Green variants over the alpha background. By position, labelRes gets
	 * notification_toggle_icon, shadowRes the green flashlight, activeRes the green Wi-Fi,
	 * badgeRes the green data id, and rippleRes, selectedRes and dimRes the bell, bell_shock and
	 * mute ids.
	 */
	public static final IconSet defaultIcons = new IconSet(
			R.drawable.toggle_notification_background_alpha, R.drawable.notification_toggle_icon, R.drawable.notification_toggle_boost, R.drawable.notification_toggle_cpu, R.drawable.notification_toggle_cpu_over,
			R.drawable.notification_toggle_green_flashlight, R.drawable.notification_toggle_flashlight, R.drawable.notification_toggle_brigntness, R.drawable.notification_toggle_brigntness_manual, R.drawable.notification_toggle_custom,
			R.drawable.notification_toggle_green_wifi, R.drawable.notification_toggle_wifi, R.drawable.notification_toggle_green_data, R.drawable.notification_toggle_data,
			R.drawable.notification_toggle_camera, R.drawable.notification_toggle_cal, R.drawable.notification_toggle_green_rotate,
			R.drawable.notification_toggle_rotate, R.drawable.notification_toggle_bell, R.drawable.notification_toggle_bell_shock,
			R.drawable.notification_toggle_mute
	);

	/**
	 * Same as defaultIcons except that pink variants replace the green ones.
	 */
	public static final IconSet altIcons = new IconSet(
			R.drawable.toggle_notification_background_alpha, R.drawable.notification_toggle_pink_icon, R.drawable.notification_toggle_boost, R.drawable.notification_toggle_cpu, R.drawable.notification_toggle_cpu_over,
			R.drawable.notification_toggle_pink_flashlight, R.drawable.notification_toggle_flashlight, R.drawable.notification_toggle_brigntness, R.drawable.notification_toggle_brigntness_manual, R.drawable.notification_toggle_custom,
			R.drawable.notification_toggle_pink_wifi, R.drawable.notification_toggle_wifi, R.drawable.notification_toggle_pink_data, R.drawable.notification_toggle_data,
			R.drawable.notification_toggle_camera, R.drawable.notification_toggle_cal, R.drawable.notification_toggle_pink_rotate,
			R.drawable.notification_toggle_rotate, R.drawable.notification_toggle_bell, R.drawable.notification_toggle_bell_shock,
			R.drawable.notification_toggle_mute
	);

	/**
	 * White background with black variants.
	 */
	public static final IconSet roundIcons = new IconSet(
			R.drawable.toggle_notification_background_white, R.drawable.notification_toggle_black_icon, R.drawable.notification_toggle_boost, R.drawable.notification_toggle_cpu, R.drawable.notification_toggle_cpu_over,
			R.drawable.notification_toggle_black_flashlight, R.drawable.notification_toggle_flashlight, R.drawable.notification_toggle_brigntness, R.drawable.notification_toggle_brigntness_manual, R.drawable.notification_toggle_custom,
			R.drawable.notification_toggle_black_wifi, R.drawable.notification_toggle_wifi, R.drawable.notification_toggle_black_data, R.drawable.notification_toggle_data,
			R.drawable.notification_toggle_camera, R.drawable.notification_toggle_cal, R.drawable.notification_toggle_black_rotate,
			R.drawable.notification_toggle_rotate, R.drawable.notification_toggle_bell, R.drawable.notification_toggle_bell_shock,
			R.drawable.notification_toggle_mute
	);

	/**
	 * Black background with silver variants.
	 */
	public static final IconSet squareIcons = new IconSet(
			R.drawable.toggle_notification_background_black, R.drawable.notification_toggle_silver_icon, R.drawable.notification_toggle_boost, R.drawable.notification_toggle_cpu, R.drawable.notification_toggle_cpu_over,
			R.drawable.notification_toggle_silver_flashlight, R.drawable.notification_toggle_flashlight, R.drawable.notification_toggle_brigntness, R.drawable.notification_toggle_brigntness_manual, R.drawable.notification_toggle_custom,
			R.drawable.notification_toggle_silver_wifi, R.drawable.notification_toggle_wifi, R.drawable.notification_toggle_silver_data, R.drawable.notification_toggle_data,
			R.drawable.notification_toggle_camera, R.drawable.notification_toggle_cal, R.drawable.notification_toggle_silver_rotate,
			R.drawable.notification_toggle_rotate, R.drawable.notification_toggle_bell, R.drawable.notification_toggle_bell_shock,
			R.drawable.notification_toggle_mute
	);

	/**
	 * Black background, the same as squareIcons, with golden variants.
	 */
	public static final IconSet lightIcons = new IconSet(
			R.drawable.toggle_notification_background_black, R.drawable.notification_toggle_golden_icon, R.drawable.notification_toggle_boost, R.drawable.notification_toggle_cpu, R.drawable.notification_toggle_cpu_over,
			R.drawable.notification_toggle_golden_flashlight, R.drawable.notification_toggle_flashlight, R.drawable.notification_toggle_brigntness, R.drawable.notification_toggle_brigntness_manual, R.drawable.notification_toggle_custom,
			R.drawable.notification_toggle_golden_wifi, R.drawable.notification_toggle_wifi, R.drawable.notification_toggle_golden_data, R.drawable.notification_toggle_data,
			R.drawable.notification_toggle_camera, R.drawable.notification_toggle_cal, R.drawable.notification_toggle_golden_rotate,
			R.drawable.notification_toggle_rotate, R.drawable.notification_toggle_bell, R.drawable.notification_toggle_bell_shock,
			R.drawable.notification_toggle_mute
	);

	/**
	 * Arguments are positional and all int, so a shifted argument still compiles. The nine unusedN
	 * slots (4, 5, 8 to 10, 15 to 18) are dropped, which discards each theme's tinted rotate id in
	 * slot 17 along with the cpu, brightness, custom, camera and calculator ids.
	 */
	public IconSet(int backgroundRes, int labelRes, int pressedRes, int unused1,
					 int unused2, int shadowRes, int disabledRes, int unused3,
					 int unused4, int unused5, int activeRes, int iconTint,
					 int badgeRes, int hintRes, int unused6, int unused7, int unused8,
					 int unused9, int rippleRes, int selectedRes, int dimRes)
	{
		// Each stored field takes its like-named argument; no value is checked, so a zero id is
		// kept as is.
		this.backgroundRes = backgroundRes;
		this.labelRes = labelRes;
		this.pressedRes = pressedRes;
		this.shadowRes = shadowRes;
		this.disabledRes = disabledRes;
		this.activeRes = activeRes;
		this.iconTint = iconTint;
		this.badgeRes = badgeRes;
		this.hintRes = hintRes;
		this.rippleRes = rippleRes;
		this.selectedRes = selectedRes;
		this.dimRes = dimRes;
	}
}
