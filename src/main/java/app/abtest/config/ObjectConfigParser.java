/*
 * Binds ConfigParser to Object and declares no members of its own.
 */
package app.abtest.config;

public class ObjectConfigParser implements ConfigParser<Object> {
}
