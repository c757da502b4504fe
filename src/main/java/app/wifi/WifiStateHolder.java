/*
 * Empty class with no members.
 */
package app.wifi;

public class WifiStateHolder {
}
