package common.lib.util.helper;

import storage.prefs.local.core.PrefsStore;

/**
 * PrefsStore under another name; the same preferences file.
 */
public class GlobalPrefs extends PrefsStore {
}
