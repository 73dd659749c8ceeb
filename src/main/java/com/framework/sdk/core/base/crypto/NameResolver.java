package com.framework.sdk.core.base.crypto;

import com.framework.sdk.core.base.crypto.codec.Compressor;
import com.framework.sdk.core.base.crypto.codec.Encoder;
import com.framework.sdk.core.base.crypto.codec.Encryptor;

/**
 * The codecs a request body passes through before it is posted. Transport encryption is off in
 * this client (no server key is exchanged while the crypto flags are off), so each step hands the
 * text on unchanged and the server reads the json as it is. Another set can be installed with
 * {@link #setCodecs}.
 */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private volatile Encryptor encryptor = new Encryptor();
    private volatile Compressor compressor = new Compressor();
    private volatile Encoder encoder = data -> data;

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public Compressor getCompressor() {
        return compressor;
    }

    public Encoder getEncoder() {
        return encoder;
    }

    public void setCodecs(Encryptor encryptor, Compressor compressor, Encoder encoder) {
        this.encryptor = encryptor;
        this.compressor = compressor;
        this.encoder = encoder;
    }
}
