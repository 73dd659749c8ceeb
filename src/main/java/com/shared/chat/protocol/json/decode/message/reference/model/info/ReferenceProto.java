package com.shared.chat.protocol.json.decode.message.reference.model.info;

import com.google.common.base.Optional;

/**
 * ReferenceProto.
 */
public class ReferenceProto {
    /**
 * ReferenceInfo.
 */
    public static class ReferenceInfo {
        private long referId;
        private String text;
        private Optional<String> rrmk = Optional.absent();

        public ReferenceInfo(long referId, String text, Optional<String> rrmk) {
            this.referId = referId;
            this.text = text;
            this.rrmk = rrmk;
        }

        public Object getUserName() {
            return null;
        }
    }
}
