/*
 * A concrete certification that adds nothing beyond the base name and code.
 */
package com.zenlavio;

public final class DefaultCertification extends CertificationBase {

    public DefaultCertification(final String name, final String code) {
        super(name, code);
    }
}
