/*
 * Each call builds a fresh map from the keys 1 to 5 to the five IconSet constants. Edits to a
 * returned map do not affect later calls, but the IconSet values themselves are shared.
 */
package app.quicksettings.repository;

import app.quicksettings.icons.IconSet;

public class QuickToolRepository {

	public static java.util.HashMap<Integer, IconSet> getAll() {
		java.util.HashMap<Integer, IconSet> iconMap = new java.util.HashMap<Integer, IconSet>();

		iconMap.put(1, IconSet.defaultIcons);
		iconMap.put(2, IconSet.altIcons);
		iconMap.put(3, IconSet.roundIcons);
		iconMap.put(4, IconSet.squareIcons);
		iconMap.put(5, IconSet.lightIcons);

		return iconMap;
	}
}
