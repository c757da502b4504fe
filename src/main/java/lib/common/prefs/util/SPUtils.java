package lib.common.prefs.util;

import storage.prefs.local.core.PrefsStore;

/**
 * PrefsStore under the name the lottery and sign-in code uses; the same preferences file.
 */
public class SPUtils extends PrefsStore {
}
