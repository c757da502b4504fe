package app.language;

import android.content.res.Resources;

/**
 * Text lookups for LocaleResources: the string of the downloaded pack in use when it has one for
 * the id, otherwise the app's own resource.
 */
public class ResourceProvider {

    public final Resources base;
    public final LanguageManager languageManager;

    public ResourceProvider(Resources base, LanguageManager languageManager) {
        this.base = base;
        this.languageManager = languageManager;
    }

    public CharSequence getText(int id) throws Resources.NotFoundException {
        String text = null;
        try {
            text = languageManager.getString(id);
        } catch (Resources.NotFoundException e) {
            // Not a named resource: the base lookup below reports it.
        }
        return text != null ? text : base.getText(id);
    }

    public String[] getStringArray(int id) throws Resources.NotFoundException {
        String[] array = null;
        try {
            array = languageManager.getStringArrayById(id);
        } catch (Resources.NotFoundException e) {
            // Not a named resource: the base lookup below reports it.
        }
        return array != null ? array : base.getStringArray(id);
    }

    public CharSequence[] getTextArray(int id) throws Resources.NotFoundException {
        String[] array = null;
        try {
            array = languageManager.getStringArrayById(id);
        } catch (Resources.NotFoundException e) {
            // Not a named resource: the base lookup below reports it.
        }
        return array != null ? array : base.getTextArray(id);
    }
}
