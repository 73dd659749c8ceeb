/*
 * A certification that carries raw bytes; its protected constructor leaves the name and code null.
 */
package com.zenlavio;

public class RawCertificate extends CertificationBase {

    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    protected RawCertificate() {
        super(null, null);
    }
}
