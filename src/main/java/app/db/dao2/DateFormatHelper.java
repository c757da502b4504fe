package app.db.dao2;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import java.text.SimpleDateFormat;

public class DateFormatHelper {

	/**
	 * The helper argument is neither stored nor used.
	 */
	public DateFormatHelper(BaseDatabaseHelper boostDatabaseHelper) {
		// The formatter is created but not kept.
		new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");

	}

}
