package app.cleaner.ignore.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A residue that the junk clean skips; keyed by the joined names of the packages it belongs to.
 * The names are kept sorted, so the same set always joins to the same key.
 */
public class CleanIgnoreResidueBean extends CleanIgnoreBean {
    public static final String SEPARATOR = ",";

    public ArrayList<String> pkgNames = new ArrayList<>();

    public CleanIgnoreResidueBean() {
        super(TYPE_RESIDUE);
    }

    public void setPkgNames(Collection<String> names) {
        pkgNames.clear();
        pkgNames.addAll(names);
        Collections.sort(pkgNames);
    }

    public List<String> getPkgNames() {
        return pkgNames;
    }

    public String joinPkgNames() {
        return TextUtils.join(SEPARATOR, pkgNames);
    }

    /** Reads back a key written by joinPkgNames. */
    public void splitPkgNames(String joined) {
        if (TextUtils.isEmpty(joined)) {
            setPkgNames(new ArrayList<String>());
        } else {
            setPkgNames(Arrays.asList(joined.split(SEPARATOR)));
        }
    }
}
