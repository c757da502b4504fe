package ui.effects.loader;

/**
 * The order a loader pool takes its queued tasks in.
 */
public enum NodeCache {
    FIFO, LIFO
}
