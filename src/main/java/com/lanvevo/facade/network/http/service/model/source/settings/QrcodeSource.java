package com.lanvevo.facade.network.http.service.model.source.settings;

/**
 * A scanned QR code ("hash") and what scanning it should do ("tp").
 */
public class QrcodeSource {

    /** What a scanned code is used for. */
    public enum Type {
        LOGIN(1),
        AUTHORIZE(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String hash;
    private final Type type;

    public QrcodeSource(String hash, Type type) {
        this.hash = hash;
        this.type = type;
    }

    public String getHash() {
        return hash;
    }

    public Type getType() {
        return type;
    }
}
