package com.framework.sdk.core.base.crypto.codec;

/** Turns a processed request body into the text of its form parameter. */
public interface Encoder {
    String encode(String data);
}
