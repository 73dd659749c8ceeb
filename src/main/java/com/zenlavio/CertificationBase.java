/*
 * An immutable name and code pair that certification types share; subclasses pass both values
 * through the constructor.
 */
package com.zenlavio;

public abstract class CertificationBase {

    private final String name;

    private final String code;

    public CertificationBase(final String name, final String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
