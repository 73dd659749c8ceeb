package com.core.base.common.lib.certification.model;

/** A checked server address: the base url and the photo pair (source, destination) that proves it. */
public class CertificationParams {
    private final String url;
    private final String source;
    private final String dest;

    public CertificationParams(String url, String source, String dest) {
        this.url = url;
        this.source = source;
        this.dest = dest;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getDest() {
        return dest;
    }
}
