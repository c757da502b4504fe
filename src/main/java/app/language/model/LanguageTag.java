/*
 * Model type built from a single name string.
 */
package app.language.model;

public class LanguageTag {
    public LanguageTag(String name) {
    }
}
