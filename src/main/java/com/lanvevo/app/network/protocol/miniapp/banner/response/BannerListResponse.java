package com.lanvevo.app.network.protocol.miniapp.banner.response;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The banners of the mini-app centre.
 */
public class BannerListResponse extends BaseMessage {

    /** One banner of the list. */
    public static final class BannerEntry {

        /**
         * What opening a banner does ("url_type"): open its link, or start the local app it
         * names. Unknown codes, and a missing one (-1), give UNKNOWN.
         */
        public enum BannerUrlType {
            UNKNOWN(-1),
            LINK(1),
            LOCAL(2);

            private final int value;

            BannerUrlType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public static BannerUrlType from(int value) {
                for (BannerUrlType type : values()) {
                    if (type.value == value) {
                        return type;
                    }
                }
                return UNKNOWN;
            }
        }

        private BannerEntry() {
        }
    }
}
