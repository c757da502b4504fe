package app.cleaner.ignore.data;

import android.content.Context;

import app.clean.cache.scan.event.CacheScanController;
import app.clean.residue.CleanResidueBean;

/**
 * Looks a residue up among the last scan's residue entries, by its path or by a package it was
 * left by.
 */
public class CacheScanHelper {
    public static CacheScanHelper instance;
    public final Context context;

    public CacheScanHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheScanHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheScanHelper(context);
        }
        return instance;
    }

    /**
     * The residue entry for the path or package name, or null when the scan found none.
     */
    public CleanResidueBean findNode(String path) {
        for (CleanResidueBean bean : CacheScanController.getInstance(context).getResidueBeans()) {
            if (path.equals(bean.getPath()) || bean.getPkgNameSet().contains(path)) {
                return bean;
            }
        }
        return null;
    }
}
