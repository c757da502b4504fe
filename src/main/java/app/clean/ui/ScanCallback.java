/*
 * Empty type that RegistryHolder.register posts on the application event bus.
 */
package app.clean.ui;

public class ScanCallback {

}
