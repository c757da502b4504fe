/*
 * Hands out one random UUID per install, kept in the "statistic" shared preferences, and serves it
 * through a content provider so callers read it from the provider rather than from their own
 * preferences. The provider answers a query on the "install_id" path with an empty cursor whose
 * extras Bundle carries the id, and queryInstallId is the client that reads those extras. onCreate
 * must run before query, because it registers that path with the static UriMatcher. Insert,
 * update, delete and getType do nothing.
 */
package com.eltetix.statisticssdklib;

import sdk.core.statistics.StatisticsLogger;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.UUID;

public class IdProvider extends ContentProvider
{

    /**
     * A cursor with no columns and no rows that exists only to carry a Bundle back through
     * getExtras; respond swaps in a new bundle and returns it.
     */
    public static final class BundleCursor extends MatrixCursor
    {
        public Bundle bundle;

        public BundleCursor(Bundle bundle1)
        {
            super(new String[0], 0);
            bundle = bundle1;
        }

        public Bundle getExtras()
        {
            return bundle;
        }

        public Bundle respond(Bundle bundle1)
        {
            bundle = bundle1;
            return bundle;
        }
    }


    /**
     * -1 is UriMatcher.NO_MATCH, so any uri not registered in onCreate matches as -1.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    public static Uri uri;

    public IdProvider()
    {
    }

    /**
     * The first call generates and stores a UUID; later calls return the stored one. apply writes
     * to disk asynchronously, but the in-memory preferences already hold the value.
     */
    public static String getOrCreateInstallId(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("statistic", 0);
        String s = preferences.getString("install_id", null);
        String s1 = s;
        // An empty stored string is treated like a missing one and replaced.
        if (TextUtils.isEmpty(s))
        {
            s1 = UUID.randomUUID().toString();
            android.content.SharedPreferences.Editor editor = preferences.edit();
            editor.putString("install_id", s1);
            editor.apply();
        }
        return s1;
    }

    /**
     * Reads the install id through this provider; falls back to the local preferences
     * when the query fails or returns no extras.
     */
    @Keep
    public static String queryInstallId(Context context)
    {
        Bundle bundle = null;
        Cursor cursor = null;
        try
        {
            // The uri is built from this process's package name, so it does not depend on
            // onCreate. If the provider is unreachable, this throws and the local fallback
            // below is used.
            Uri providerUri = Uri.parse((new StringBuilder()).append("content://").append(context.getApplicationInfo().packageName).append(".statistic.IdProvider").toString());
            cursor = context.getContentResolver().query(Uri.withAppendedPath(providerUri, "install_id"), null, null, null, null);
            // A null cursor from the resolver makes this throw, which the catch turns into the
            // local fallback.
            bundle = cursor.getExtras();
            // Any non-null extras end the method here; if the key is absent, null is returned
            // instead of falling back.
            if (bundle != null)
            {
                return bundle.getString("install_id");
            }
        }
        catch (Throwable throwable)
        {
            StatisticsLogger.verbose("queryInstallId: " + throwable.getMessage());
        }
        finally
        {
            // Clearing runs after the id string has been read, so it does not affect the returned
            // value.
            if (bundle != null)
            {
                bundle.clear();
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return getOrCreateInstallId(context);
    }

    public int delete(Uri uri1, String s, String as[])
    {
        return 0;
    }

    public String getType(Uri uri1)
    {
        return null;
    }

    public Uri insert(Uri uri1, ContentValues contentvalues)
    {
        return null;
    }

    public boolean onCreate()
    {
        uri = Uri.parse((new StringBuilder()).append("content://").append(getContext().getApplicationInfo().packageName).append(".statistic.IdProvider").toString());
        // Code 0 is what query checks for.
        uriMatcher.addURI(uri.getAuthority(), "install_id", 0);
        return true;
    }

    public Cursor query(Uri uri1, String as[], String s, String as1[], String s1)
    {
        StatisticsLogger.debug((new StringBuilder()).append("query: uri:").append(uri1.toString()).toString());
        Bundle bundle1 = new Bundle();
        // On any other path the bundle stays empty, so the client reads a null id.
        if (uriMatcher.match(uri1) == 0)
        {
            bundle1.putString("install_id", getOrCreateInstallId(getContext()));
        }
        return new BundleCursor(bundle1);
    }

    public int update(Uri uri1, ContentValues contentvalues, String s, String as[])
    {
        return 0;
    }



}
