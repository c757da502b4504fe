/*
 * Stores an emitted key pair in PrefsStore as two strings and then sets IS_HAS_NEW_SECRET, which
 * stops SecretPresenter.generateSecretKeys from generating another pair.
 */
package app.secret.keys;

import app.crypto.codec.KeyPairBytes;

import kotlin.text.Charsets;

import storage.prefs.local.core.PrefsStore;

import io.reactivex.functions.Consumer;

public final class KeyStoreSaver<T> implements Consumer<KeyPairBytes> {
    public static final KeyStoreSaver INSTANCE = new KeyStoreSaver();

    @Override
    public final void accept(KeyPairBytes it) {
        // ISO-8859-1 maps every byte to exactly one char, so the raw key bytes survive the
        // conversion to a String unchanged.
        String publicKey = new String(it.getPublicKey(), Charsets.ISO_8859_1);
        PrefsStore.put("READY_PUBLIC_KEY", publicKey);
        String privateKey = new String(it.getPrivateKey(), Charsets.ISO_8859_1);
        PrefsStore.put("READY_PRIVATE_KEY", privateKey);
        PrefsStore.put("IS_HAS_NEW_SECRET", true);
    }
}
