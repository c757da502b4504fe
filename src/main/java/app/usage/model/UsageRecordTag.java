/*
 * Empty marker type implementing CleanMarker, with no members.
 */
package app.usage.model;

import app.clean.residue.CleanMarker;

public class UsageRecordTag implements CleanMarker{
}
