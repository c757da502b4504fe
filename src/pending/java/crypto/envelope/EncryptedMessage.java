/*
 * Wraps a byte range as an envelope whose type label is "Encrypted ", with all decoding left to
 * the LabeledEnvelope constructor. Its nested builder starts from an existing message, and build()
 * turns it back into a new EncryptedMessage.
 */
package crypto.envelope;

import crypto.util.Bounds;

/**
 * An envelope labelled as encrypted.
 */
public final class EncryptedMessage extends LabeledEnvelope {

    public static EncryptedMessage parseFrom(byte[] binary, int offset, int limit) {
        // Only this factory runs the range check before decoding; calling the public constructor
        // directly skips it.
        Bounds.checkRange(binary, offset, limit);
        return new EncryptedMessage(binary, offset, limit);
    }

    public EncryptedMessage(byte[] binary, int offset, int limit) {
        super(binary, offset, limit);
    }

    @Override
    public EncryptedMessageBuilder getBuilder() {
        return new EncryptedMessageBuilder(this);
    }

    @Override
    public String getTypeLabel() {
        // The trailing space is part of the returned label.
        return "Encrypted ";
    }

    public EncryptedMessage(EncryptedMessageBuilder builder) {
        super(builder);
    }

    public final static class EncryptedMessageBuilder extends LabeledEnvelope.LabeledBuilder {

        public EncryptedMessageBuilder(EncryptedMessage existing) {
            super(existing);
        }

        @Override
        public EncryptedMessage build() {
            return new EncryptedMessage(this);
        }

    }

}
