/*
 * Upload actions, nested two classes deep, with codes UPLOAD_LOG 1 and UPLOAD_CACHE_DATA 2.
 * getValue gives the code, and no reverse lookup exists here.
 */
package com.app.messenger.core.sdk.service.message.types;

public final class UploadTypes {

    public static final class UploadActions {

        public enum UploadAction {
            UPLOAD_LOG(1),
            UPLOAD_CACHE_DATA(2);
            
            private final int value;

            private UploadAction(int value) {
                this.value = value;
            }

            public int getValue() {
                return this.value;
            }
        }
    }
}
