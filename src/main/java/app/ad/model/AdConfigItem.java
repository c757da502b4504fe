/*
 * AdConfigItem declares no fields or methods and carries no state.
 */
package app.ad.model;

public class AdConfigItem {
}
