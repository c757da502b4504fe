/*
 * Decodes a byte range in the envelope format into a DataRecord, held in the final inner field.
 * When that record holds an EmbeddedRecord child, the child's bytes are decoded a second time in
 * the payload format and put back in place. The records are then rebuilt with their flag and
 * option values set to false. Envelope and EnvelopeBuilder hand the inner record to each other
 * through their static innerOf accessors.
 */
package crypto.envelope;

import crypto.envelope.format.EnvelopeFormat;
import crypto.envelope.format.PayloadFormat;

public abstract class Envelope extends RecordContainer {

    public static DataRecord innerOf(Envelope envelope) {
        return envelope.inner;
    }

    public final DataRecord inner;

    @Override
    public DataRecord getInner() {
        return inner;
    }

    /**
     * Leaves inner null, so getInner returns null for envelopes built this way.
     */
    public Envelope() {
        inner = null;
    }

    public Envelope(byte[] binary, int offset, int limit) {
        // The codec is chosen by the pair of record class and format class, and it decodes only
        // the bytes from offset to limit.
        final DataRecord inner = (DataRecord) Codec.Registry.lookup(DataRecord.class,
                EnvelopeFormat.class).
                decode(binary, offset, limit, EnvelopeFormat.INSTANCE);
        if (inner instanceof EmbeddedRecord) {
            // Already properly set up, don't need to do anything here
            this.inner = inner;
        } else if (inner.contains(EmbeddedRecord.class)) {
            // It holds an embedded record: decode its bytes in the payload
            // format and put the result back in its place.
            final DataRecord.Builder outer = inner.getBuilder();
            final byte[] innerBinary = inner.get(EmbeddedRecord.class).getBytes();
            // The nested decode always covers the embedded bytes from index 0 to their full
            // length.
            final DataRecord.Builder nestedInner = ((DataRecord) Codec.Registry.
                    lookup(DataRecord.class, PayloadFormat.class).
                    decode(innerBinary, 0, innerBinary.length, PayloadFormat.INSTANCE)).
                    getBuilder();
            // Swaps the raw embedded child for the builder of its decoded payload.
            outer.childBuilder(EmbeddedRecord.Builder.class).
                    set(nestedInner);
            // Clear the flags of the rebuilt records.
            for (final DataRecord.Builder outerRecord : outer) {
                if (outerRecord instanceof FlagRecordBuilder) {
                    ((FlagRecordBuilder) outerRecord).setFlag(
                            false);
                }
                if (outerRecord instanceof OptionRecordBuilder) {
                    ((OptionRecordBuilder) outerRecord).setOption(
                            false);
                }
            }

            this.inner = outer.build();

        } else {
            // No embedded record: keep it as parsed.
            this.inner = inner;
        }
    }

    public Envelope(EnvelopeBuilder builder) {
        // The message always ends in "null", because it only runs when builder is null.
        if (builder == null) {
            throw new NullPointerException("builder: " + builder);
        }

        inner = EnvelopeBuilder.innerOf(builder);
    }

    public static abstract class EnvelopeBuilder extends RecordContainer.ContainerBuilder {

        public static DataRecord innerOf(EnvelopeBuilder builder) {
            return builder.inner;
        }

        public DataRecord inner;

        /**
         * Reading the inner field of a null existing envelope throws NullPointerException.
         */
        public EnvelopeBuilder(Envelope existing) {
            inner = Envelope.innerOf(existing);
        }

    }

}
