package com.lanvevo.facade.network.http.service.model.source.ecid;

/**
 * A sticker pack to ask for, by its id ("ecid").
 */
public class EcidData {
    private final String ecid;

    public EcidData(String ecid) {
        this.ecid = ecid;
    }

    public String getEcid() {
        return ecid;
    }
}
