package app.common.prefs;

import storage.prefs.local.core.PrefsStore;

/**
 * PrefsStore under the name the server-call code uses for its keys; the same preferences file.
 */
public class AnimConfig extends PrefsStore {
}
