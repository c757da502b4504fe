/*
 * Seeds notification_box_intercept_table with one row for each name in a fixed package list,
 * giving every row is_intercept set to 0. Unlike the sibling table classes, this one does not
 * implement TableMarker.
 */
package app.boost.database.tables.sql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class NotificationInterceptTable {

    /**
     * The entries and their order here determine exactly which rows insertInterceptRows writes and
     * in what order.
     */
    public static final String[] INTERCEPT_PACKAGES = new String[] {
            "com.snapchat.android",
            "com.facebook.katana",
            "com.twitter.android",
            "jp.naver.line.android",
            "com.chatous.pointblank",
            "com.badoo.mobile",
            "com.sgiggle.production",
            "co.vine.android",
            "com.instagram.android",
            "com.ss.android.article.master",
            "com.aol.mobile.aolapp",
            "com.cnn.mobile.android.phone",
            "com.foxnews.android",
            "com.mobilesrepublic.appy",
            "com.google.android.apps.genie.geniewidget",
            "com.yahoo.mobile.client.android.atom",
            "flipboard.app",
            "com.zumobi.msnbc",
            "com.skype.raider",
            "com.facebook.orca",
            "com.google.android.apps.messaging",
            "com.whatsapp",
            "com.tencent.mobileqq",
            "com.tencent.mm",
            "com.google.android.dialer",
            "com.google.android.gm",
            "com.google.android.deskclock",
            "com.jb.emoji.gokeyboard",
            "com.jb.gosms",
            "com.gau.go.launcherex",
            "com.gau.go.launcherex.gowidget.weatherwidget",
            "com.jiubang.goscreenlock",
            "com.jb.security",
            "com.jiubang.alock",
            "com.jb.safebox",
            "com.gau.go.launcherex.gowidget.gopowermaster",
            "com.zeroteam.zerolauncher",
            "com.jiubang.fastestflashlight",
            "com.jb.zcamera",
            "com.jb.godialer",
            "com.ubercab",
            "com.linkedin.android",
            "kik.android",
            "com.viber.voip",
            "com.google.android.talk"
    };

    /**
     * Runs outside any transaction, so each insert commits on its own, and a -1 result for a
     * failed row is ignored. Nothing checks for existing rows first, so each call inserts every
     * name again.
     */
    public static void insertInterceptRows(SQLiteDatabase db) {
        for (String packageName : INTERCEPT_PACKAGES) {
            ContentValues value = new ContentValues();
            value.put("package_name", packageName);
            // Every row starts with the same value of 0, whatever its package.
            value.put("is_intercept", 0);
            db.insert("notification_box_intercept_table", null, value);
        }
    }
}
