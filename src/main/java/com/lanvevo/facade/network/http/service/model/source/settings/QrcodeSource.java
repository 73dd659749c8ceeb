package com.lanvevo.facade.network.http.service.model.source.settings;

/**
 * A scanned desktop/web login QR code ("hash") and what the phone does with it ("tp").
 */
public class QrcodeSource {

    /** Scanning the code, then confirming or cancelling the login it asks for. */
    public enum Type {
        SCAN(1),
        CONFIRM(2),
        CANCEL(3);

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
