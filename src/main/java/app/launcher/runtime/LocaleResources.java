/*
 * A Resources subclass that sends string and text lookups to a ResourceProvider, which is built
 * over the wrapped Resources and a LanguageManager. It can also switch the wrapped Resources to
 * another locale. The superclass gets the base object's assets, display metrics and configuration.
 * Any lookup not overridden here goes to that superclass.
 */
package app.launcher.runtime;

import app.language.LanguageManager;
import app.language.ResourceProvider;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleResources extends Resources {

    public Resources base;
    public ResourceProvider resourceProvider;

    public LocaleResources(Resources resources, LanguageManager bitmapLoader) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.base = resources;
        this.resourceProvider = new ResourceProvider(this.base, bitmapLoader);
    }

    /**
     * A null or empty language leaves everything unchanged. For ("pt", "BR") the locale pt_BR is
     * set and applied to base through updateConfiguration, not to this object's superclass state.
     */
    public void setLocale(String language, String country) {
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language, country);
            DisplayMetrics displayMetrics = this.base.getDisplayMetrics();
            Configuration configuration = this.base.getConfiguration();
            configuration.locale = locale;
            this.base.updateConfiguration(configuration, displayMetrics);
        }
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return this.resourceProvider.getText(id).toString();
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return this.resourceProvider.getStringArray(id);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return this.resourceProvider.getText(id);
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        return this.resourceProvider.getTextArray(id);
    }

    /**
     * An id of 0 skips the lookup. Otherwise it calls the overridden getText, and a null result
     * falls back to def; for example, getText(0, "x") returns "x".
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        CharSequence text = null;
        if (id != 0) {
            text = getText(id);
        }
        if (text == null) {
            text = def;
        }
        return text;
    }
}
