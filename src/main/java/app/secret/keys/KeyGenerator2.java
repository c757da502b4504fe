/*
 * Emits one key pair from DhCrypto's default generation when subscribed, for
 * SecretPresenter.generateSecretKeys to store through KeyStoreSaver.
 */
package app.secret.keys;

import app.crypto.codec.KeyPairBytes;
import app.crypto.codec.DhCrypto;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class KeyGenerator2<T> implements ObservableOnSubscribe<KeyPairBytes> {
    public static final KeyGenerator2 INSTANCE = new KeyGenerator2();

    @Override
    public final void subscribe(ObservableEmitter<KeyPairBytes> emitter) {
        KeyPairBytes keyPairDhJava = DhCrypto.generateKeyPairWithDefaults(DhCrypto.INSTANCE, 0, 1, null);
        // A null pair becomes an IllegalArgumentException for the subscriber's error consumer,
        // since RxJava 2 rejects null in onNext.
        if (keyPairDhJava == null) {
            emitter.onError(new IllegalArgumentException("keyPairGenerator init fail"));
        } else {
            // onComplete is never called, so this single onNext is the only success event.
            emitter.onNext(keyPairDhJava);
        }
    }
}
