package app.quicksettings.icons;

/**
 * Drawable resource ids of one quick-settings icon theme.
 * Only some of the constructor arguments are stored.
 */
public class IconSet
{
	public int backgroundRes;
	public int labelRes;
	public int pressedRes;
	public int shadowRes;
	public int disabledRes;
	public int activeRes;
	public int iconTint;
	public int badgeRes;
	public int hintRes;
	public int rippleRes;
	public int selectedRes;
	public int dimRes;

	/**
	 * Across the five sets only positions 1, 2, 6, 11, 13 and 17 differ. Position 17 is unused8,
	 * so that difference never reaches a field.
	 */
	public static final IconSet defaultIcons = new IconSet(
			2131232091, 2131231901, 2131231879, 2131231885, 2131231886,
			2131231898, 2131231889, 2131231880, 2131231881, 2131231887,
			2131231900, 2131231929, 2131231897, 2131231888,
			2131231883, 2131231882, 2131231899,
			2131231916, 2131231872, 2131231873,
			2131231907
	);

	public static final IconSet altIcons = new IconSet(
			2131232091, 2131231912, 2131231879, 2131231885, 2131231886,
			2131231911, 2131231889, 2131231880, 2131231881, 2131231887,
			2131231914, 2131231929, 2131231910, 2131231888,
			2131231883, 2131231882, 2131231913,
			2131231916, 2131231872, 2131231873,
			2131231907
	);

	public static final IconSet roundIcons = new IconSet(
			2131232093, 2131231876, 2131231879, 2131231885, 2131231886,
			2131231875, 2131231889, 2131231880, 2131231881, 2131231887,
			2131231878, 2131231929, 2131231874, 2131231888,
			2131231883, 2131231882, 2131231877,
			2131231916, 2131231872, 2131231873,
			2131231907
	);

	/**
	 * squareIcons and lightIcons share backgroundRes, as do defaultIcons and altIcons.
	 */
	public static final IconSet squareIcons = new IconSet(
			2131232092, 2131231920, 2131231879, 2131231885, 2131231886,
			2131231919, 2131231889, 2131231880, 2131231881, 2131231887,
			2131231922, 2131231929, 2131231918, 2131231888,
			2131231883, 2131231882, 2131231921,
			2131231916, 2131231872, 2131231873,
			2131231907
	);

	public static final IconSet lightIcons = new IconSet(
			2131232092, 2131231894, 2131231879, 2131231885, 2131231886,
			2131231893, 2131231889, 2131231880, 2131231881, 2131231887,
			2131231896, 2131231929, 2131231892, 2131231888,
			2131231883, 2131231882, 2131231895,
			2131231916, 2131231872, 2131231873,
			2131231907
	);

	/**
	 * Arguments are positional, with nine unusedN slots between the stored ones. A value shifted
	 * by one place lands in the wrong field or is dropped, and the compiler cannot catch it
	 * because every parameter is int.
	 */
	public IconSet(int backgroundRes, int labelRes, int pressedRes, int unused1,
					 int unused2, int shadowRes, int disabledRes, int unused3,
					 int unused4, int unused5, int activeRes, int iconTint,
					 int badgeRes, int hintRes, int unused6, int unused7, int unused8,
					 int unused9, int rippleRes, int selectedRes, int dimRes)
	{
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
