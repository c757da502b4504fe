package app.clean.residue;

/**
 * The junk categories of the clean screen: one per result group, plus the system cache that the
 * app-cache scan reports.
 */
public enum CleanType {
    APP_CACHE,
    RESIDUE,
    TEMP,
    APK,
    BIG_FILE,
    BIG_FOLDER,
    AD,
    MEMORY,
    SYS_CACHE
}
