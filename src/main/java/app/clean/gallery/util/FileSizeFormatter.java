package app.clean.gallery.util;

import app.packages.format.SizeFormatter;

/**
 * SizeFormatter under the name the WeChat-clean screens use.
 */
public class FileSizeFormatter extends SizeFormatter {
}
