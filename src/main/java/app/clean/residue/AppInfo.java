package app.clean.residue;

/**
 * Marks a bean that describes one installed app.
 */
public interface AppInfo {
}
