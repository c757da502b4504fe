package lib.common.base.utils;

import storage.prefs.local.core.PrefsStore;

/**
 * PrefsStore under another name; the same preferences file.
 */
public class PrefsUtils extends PrefsStore {
}
