/*
 * Binds ConfigParser to ControlConfig and declares no members of its own.
 */
package app.abtest.config;

public class ControlConfigParser implements ConfigParser<ControlConfig> {
}
