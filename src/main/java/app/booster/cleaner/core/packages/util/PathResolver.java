package app.booster.cleaner.core.packages.util;

/**
 * Written only so that its caller compiles and runs: the decoding of the hex folder names in
 * EncodedPathTable is hidden and is not rebuilt. resolve hands back its argument undecoded, so the
 * installer-APK search looks in folders that do not exist and finds nothing.
 */
public class PathResolver {

    public static String resolve(String encoded) {
        return encoded;
    }
}
