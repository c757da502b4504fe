package app.cache.clean.accessibility.item;

/**
 * A system cache the junk clean leaves to the accessibility clear-cache task: its title is the
 * package name.
 */
public class CleanItemData {
    public String title;
}
