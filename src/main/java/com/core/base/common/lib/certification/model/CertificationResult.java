package com.core.base.common.lib.certification.model;

/** The outcome of the address check: the addresses to use for the api and for files. */
public class CertificationResult {
    private final CertificationParams api;
    private final CertificationParams file;

    public CertificationResult(CertificationParams api, CertificationParams file) {
        this.api = api;
        this.file = file;
    }

    public CertificationParams getApi() {
        return api;
    }

    public CertificationParams getFile() {
        return file;
    }
}
