/*
 * Model type built from an int tag plus either a list of language packs or a name.
 */
package app.language.model;

import app.language.LanguagePack;

import java.util.ArrayList;

public class LanguageBundle {
    public LanguageBundle(int tag, ArrayList<LanguagePack> languageTags) {
    }

    public LanguageBundle(int tag, String name) {
    }
}
