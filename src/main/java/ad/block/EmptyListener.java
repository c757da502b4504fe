/*
 * Implements ConfigParser and declares no members of its own.
 */
package ad.block;

import sdk.core.registry.entry.ConfigParser;

public class EmptyListener implements ConfigParser {
}
