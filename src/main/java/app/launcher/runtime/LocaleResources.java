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

    /**
     * Copies the assets, metrics and configuration of the given Resources. Text lookups go through
     * a provider built on that base.
     */
    public LocaleResources(Resources resources, LanguageManager bitmapLoader) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.base = resources;
        this.resourceProvider = new ResourceProvider(this.base, bitmapLoader);
    }

    /**
     * A null or empty language leaves the locale unchanged. The change is applied to the wrapped
     * base, not to this object's own configuration.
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
    public String getString(int i) throws NotFoundException {
        return this.resourceProvider.getText(i).toString();
    }

    @Override
    public String[] getStringArray(int i) throws NotFoundException {
        return this.resourceProvider.getStringArray(i);
    }

    @Override
    public CharSequence getText(int i) throws NotFoundException {
        return this.resourceProvider.getText(i);
    }

    @Override
    public CharSequence[] getTextArray(int i) throws NotFoundException {
        return this.resourceProvider.getTextArray(i);
    }

    /**
     * Id 0 skips the lookup. A null lookup result falls back to the given default.
     */
    @Override
    public CharSequence getText(int i, CharSequence charSequence) {
        CharSequence text = null;
        if (i != 0) {
            text = getText(i);
        }
        if (text == null) {
            text = charSequence;
        }
        return text;
    }
}
