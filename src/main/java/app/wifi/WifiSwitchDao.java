/*
 * Keeps one row per SSID holding the last scan date, a per-day scan count and the last scan time
 * in milliseconds, and uses it to gate a Wi-Fi alert. canShowAlert reads that row and returns
 * false, meaning the alert may show, when no row exists or when the three-hour window since the
 * last scan has passed, with a same-day count also below the caller's limit. The daily count is
 * reset to zero only inside canShowAlert on a new day, so addScanRecord keeps counting from the
 * stored value unless canShowAlert ran first.
 */
package app.wifi;

import app.packages.log.Logger2;
import app.boost.database.tables.DatabaseException;
import app.packages.DateUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

public class WifiSwitchDao {

	/**
	 * 3 * 60 * 60 * 1000 = 10,800,000 ms, which fits in int arithmetic before widening to long.
	 */
	private static final long WIFI_CONNECT_INTERVAL = 3 * 60 * 60 * 1000; //保护期时长(毫秒)

	private static final String TABLE_NAME = "wifi_switch_table";
	private static final String FIELD_SSID = "ssid";
	private static final String FIELD_TODAY_SCAN_TIMES = "today_scan_times";
	private static final String FIELD_SCAN_DATE = "scan_date";
	private static final String FIELD_SCAN_MICROSECONDS = "scan_microseconds";

	public BaseDatabaseHelper dbHelper;

	public WifiSwitchDao(BaseDatabaseHelper dbHelper){
		this.dbHelper = dbHelper;
	}

	/**
	 * 判断当前wifi是否处于保护期
	 * 
	 * @param ssid wifi信息
	 * @param superscanTimes 每日最大可扫描次数
	 * @return true表示处于保护期或已达扫描上限，不可弹窗；false表示可以弹窗
	 */
	public boolean canShowAlert(String ssid, int superscanTimes){
		// These stay null when no row matches, and any null or empty value is treated as never
		// scanned.
		String scanDate = null;
		String todayScanTimes = null;
		String scanMicroseconds = null;

		Cursor cursor = dbHelper.query(TABLE_NAME, null, FIELD_SSID + "=?", new String[]{ssid}, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					scanDate = cursor.getString(cursor.getColumnIndex(FIELD_SCAN_DATE));
					scanMicroseconds = cursor.getString(cursor.getColumnIndex(FIELD_SCAN_MICROSECONDS));
					todayScanTimes = cursor.getString(cursor.getColumnIndex(FIELD_TODAY_SCAN_TIMES));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		String curDate = DateUtils2.formatToday();
		long curMicroseconds = DateUtils2.currentMillis();

		// Note the inverted sense: false allows the alert, true blocks it.
		if (TextUtils.isEmpty(scanDate) || TextUtils.isEmpty(scanMicroseconds) || TextUtils.isEmpty(todayScanTimes)) {
			Logger2.log("WIFI_SWITCH", "数据库判断：数据为空，说明还没扫描过， 可以弹出");
			return false;
		}

		// Example: same day, count 2, limit 3, last scan four hours ago gives 14,400,000 >
		// 10,800,000, so false; one hour ago gives true.
		if (scanDate.equals(curDate)) {
			// A non-numeric stored count throws NumberFormatException, which is not caught here.
			if (Integer.valueOf(todayScanTimes) < superscanTimes) {
				long previousMicroseconds = Long.valueOf(scanMicroseconds);
				if (isIntervalExpired(previousMicroseconds, curMicroseconds)){
					Logger2.log("WIFI_SWITCH", "数据库判断：扫描的同一天，扫描次数未超出上限，不处于保护期");
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			// On a different day the count limit is not checked, so a scan at 23:00 still blocks
			// until 02:00.
			long previousMicroseconds = Long.valueOf(scanMicroseconds);
			if (isIntervalExpired(previousMicroseconds, curMicroseconds)){
				Logger2.log("WIFI_SWITCH", "数据库判断：扫描不同一天，不处于保护期即可弹出");
				String newScanTimes = null;
				try {
					ContentValues cv = new ContentValues();
					cv.put(FIELD_TODAY_SCAN_TIMES, "0");
					Logger2.log("WIFI_SWITCH", "数据库判断：扫描不同一天，将每日扫描次数归0");
					dbHelper.update(TABLE_NAME, cv, FIELD_SSID + "=?", new String[]{ssid});
					// The row is re-read only to log the reset value and does not affect the
					// result.
					Cursor cursor2 = dbHelper.query(TABLE_NAME, null, FIELD_SSID + "=?", new String[]{ssid}, null);
					if (cursor2 != null) {
						try {
							if (cursor2.moveToFirst()) {
								newScanTimes = cursor2.getString(cursor2.getColumnIndex(FIELD_TODAY_SCAN_TIMES));
							}
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							cursor2.close();
						}
					}
					Logger2.log("WIFI_SWITCH", "数据库判断：扫描不同一天，当前数据库里面每日扫描次数为:" + newScanTimes);
				} catch (DatabaseException e) {
					e.printStackTrace();
				}
				return false;
			} else {
				return true;
			}
		}
	}

	public void addScanRecord(String ssid){
		// With no stored row the count starts from "0", so the first record stores 1.
		String todayScanTimes = "0";
		Cursor cursor = dbHelper.query(TABLE_NAME, null, FIELD_SSID + "=?", new String[]{ssid}, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					todayScanTimes = cursor.getString(cursor.getColumnIndex(FIELD_TODAY_SCAN_TIMES));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		int limitTimes = Integer.valueOf(todayScanTimes);
		limitTimes ++;
		String newLimitTimes = String.valueOf(limitTimes);
		try {
			ContentValues cv = new ContentValues();
			cv.put(FIELD_SSID, ssid);
			String curDate = DateUtils2.formatToday();
			String curTime = String.valueOf(DateUtils2.currentMillis());
			cv.put(FIELD_SCAN_DATE, curDate);
			cv.put(FIELD_TODAY_SCAN_TIMES, newLimitTimes);
			cv.put(FIELD_SCAN_MICROSECONDS, curTime);
			dbHelper.insert(TABLE_NAME, cv);
			Logger2.log("WIFI_SWITCH", "数据库更新：当前ssid<" + ssid +">;" + "扫描日期<" + curDate +
					">>;" + "扫描秒数<" + curTime + ">>;" + "扫描次数<" + newLimitTimes + ">");
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	public boolean isIntervalExpired(long previousMicroseconds, long curMicroseconds){

		// Strictly greater, so exactly three hours is still protected, and a clock moved backwards
		// gives a negative gap that never expires.
		if (curMicroseconds - previousMicroseconds > WIFI_CONNECT_INTERVAL) {
			return true;
		} else {
			return false;
		}
	}
}
