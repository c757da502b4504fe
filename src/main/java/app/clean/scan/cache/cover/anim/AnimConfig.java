package app.clean.scan.cache.cover.anim;

/**
 * A cover whose colour follows the junk size found: below the middle level, between the levels,
 * above the high level.
 */
public interface AnimConfig {

    void updateProgress(long progress);

    void setLevels(long middleLevel, long highLevel);
}
