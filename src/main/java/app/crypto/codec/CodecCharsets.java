package app.crypto.codec;

import java.nio.charset.Charset;

/**
 * The character sets StringCodec decodes with.
 */
public class CodecCharsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset DEFAULT = Charset.defaultCharset();
}
