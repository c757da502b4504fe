package app.language.model;

import app.language.CacheScanMarker;

import java.util.ArrayList;

/**
 * Both constructors drop their arguments, so no state is kept.
 */
public class LanguageBundle {
    public LanguageBundle(int tag, ArrayList<CacheScanMarker> languageTags) {
    }

    public LanguageBundle(int tag, String name) {
    }
}
