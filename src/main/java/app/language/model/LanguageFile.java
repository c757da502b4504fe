/*
 * Model type built from an icon, label and description, optionally with a language.
 */
package app.language.model;

public class LanguageFile {
    public LanguageFile(int icon, String label, String description) {
    }

    public LanguageFile(int icon, String label, String description, String language) {
    }
}
