package com.lanvevo.facade.protocol.message.game.model.auth;

/**
 * The codes of a client authorisation request: the platform asking ("dv") and the scope asked
 * for ("tp"). Each is sent as its getValue() code.
 */
public class AuthTypes {
    public static class Client {

        public enum Platform {
            ANDROID(1);

            private final int value;

            Platform(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public enum Scope {
            SHARING(1);

            private final int value;

            Scope(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

}
