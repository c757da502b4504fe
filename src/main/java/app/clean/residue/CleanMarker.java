/*
 * Declares no members, so implementing it adds only the type.
 */
package app.clean.residue;

public interface CleanMarker {
}
