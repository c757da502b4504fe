/*
 * Base for block-based binary-to-text codecs. Subclasses supply encodeStep, decodeStep and
 * isInAlphabet, while this class owns the output buffer and the one-shot flow. encode and decode
 * each make a fresh Context, feed all input to the step method, call it again with length -1 to
 * flush, then copy the output out with readResults.
 */
package app.crypto.codec;

import java.util.Arrays;

public abstract class BaseNCodec implements org.apache.commons.codec.BinaryEncoder,
        org.apache.commons.codec.BinaryDecoder {
    public final byte pad;
    public final int chunkSeparatorLength;
    public final int encodedBlockSize;
    /**
     * Line width in encoded bytes, kept as a whole number of encoded blocks. A value of 0 means
     * the output is not split into lines.
     */
    public final int lineLength;
    public final int unencodedBlockSize;

    /**
     * State for one encode or decode run. pos marks where the next output byte goes and readPos
     * where readResults copies from, so pos - readPos bytes are pending. The work-area, modulus
     * and line fields belong to the subclass step methods.
     */
    public static class Context {
        public byte[] buffer;
        public int currentLinePos;
        public boolean eof;
        public int ibitWorkArea;
        public long lbitWorkArea;
        public int modulus;
        public int pos;
        public int readPos;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", new Object[]{
                    Context.class.getSimpleName(), Arrays.toString(this.buffer), Integer.valueOf(this.currentLinePos), Boolean.valueOf(this.eof), Integer.valueOf(this.ibitWorkArea), Long.valueOf(this.lbitWorkArea), Integer.valueOf(this.modulus), Integer.valueOf(this.pos), Integer.valueOf(this.readPos)});
        }
    }

    public BaseNCodec(int unencodedBlockSize,int encodedBlockSize, int lineLength, int chunkSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, chunkSeparatorLength, (byte) 61);
    }

    public BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int chunkSeparatorLength, byte pad) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        boolean useChunking = lineLength > 0 && chunkSeparatorLength > 0;
        // Example: lineLength 76 with 4-byte blocks stays 76, while 10 becomes 8. A zero or
        // negative line length or separator length disables chunking.
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.chunkSeparatorLength = chunkSeparatorLength;
        this.pad = pad;
    }

    /**
     * With no buffer yet, or after readResults has released it, nothing is pending.
     */
    public int available(Context context) {
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * On first use this allocates getDefaultBufferSize() bytes and resets both positions.
     * Otherwise it doubles the array and keeps its contents and positions.
     */
    public final byte[] ensureBufferSize(Context context) {
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[(context.buffer.length * 2)];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    public abstract void decodeStep(byte[] bArr, int i, int i2, Context context);

    public byte[] decodeString(String pArray) {
        return decode(org.apache.commons.codec.binary.StringUtils.getBytesUtf8(pArray));
    }

    public abstract void encodeStep(byte[] bArr, int i, int i2, Context context);

    /**
     * Grows the buffer only when pos + minCapacity would pass its end, by one doubling per call,
     * for example 8192 to 16384.
     */
    public byte[] ensureCapacity(int minCapacity, Context context) {
        if (context.buffer == null || context.buffer.length < context.pos + minCapacity) {
            return ensureBufferSize(context);
        }
        return context.buffer;
    }

    public int getDefaultBufferSize() {
        return 8192;
    }

    public long getEncodedLength(byte[] pArray) {
        int unencodedBlockSize = this.unencodedBlockSize;
        // Rounds up to whole blocks: 10 bytes with 3-byte input and 4-byte output blocks gives (10
        // + 2) / 3 = 4 blocks, which is 16 bytes.
        long len = ((long) (((pArray.length + unencodedBlockSize) - 1) / unencodedBlockSize)) * this.encodedBlockSize;
        if (this.lineLength <= 0) {
            return len;
        }
        // Continuing with lineLength 8 and a 2-byte separator: (8 + 16 - 1) / 8 = 2 lines, so the
        // result is 16 + 4 = 20.
        int i = this.chunkSeparatorLength;
        // one chunk separator for every started line
        return len + ((this.lineLength + len - 1) / this.lineLength) * ((long) i);
    }

    /**
     * Null or empty input is returned as is. The result is sized from pos because nothing has yet
     * been read from this fresh Context.
     */
    public byte[] decode(byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            Context context = new Context();
            decodeStep(bArr, 0, bArr.length, context);
            // The -1 length tells decodeStep that input has ended, so it can flush a partial
            // block.
            decodeStep(bArr, 0, -1, context);
            byte[] result = new byte[context.pos];
            readResults(result, 0, result.length, context);
            return result;
        } else {
            return bArr;
        }
    }

    /**
     * The null and empty check looks at the whole array, not at offset and length.
     */
    public byte[] encodeBytes(byte[] bArr, int offset, int length) {
        if (bArr != null && bArr.length != 0) {
            Context context = new Context();
            encodeStep(bArr, offset, length, context);
            // a length of -1 signals the end of the input
            encodeStep(bArr, offset, -1, context);
            byte[] result = new byte[(context.pos - context.readPos)];
            readResults(result, 0, result.length, context);
            return result;
        } else {
            return bArr;
        }
    }


    public byte[] encode(byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        return encodeBytes(pArray, 0, pArray.length);
    }

    /**
     * Returns true at the first byte that is either the pad or in the subclass alphabet. Null or
     * empty input gives false.
     */
    public boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (byte element : arrayOctet) {
            if (this.pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isInAlphabet(byte b);

    /**
     * Copies at most length pending bytes into buffer at position and returns the count. Once
     * readPos reaches pos the buffer is dropped, so a later call returns -1 if eof is set and 0
     * otherwise.
     */
    public int readResults(byte[] buffer, int position, int length, Context context) {
        if (context.buffer != null) {
            int len = Math.min(available(context), length);
            System.arraycopy(context.buffer, context.readPos, buffer, position, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
            return len;
        }
        return context.eof ? -1 : 0;
    }
}
