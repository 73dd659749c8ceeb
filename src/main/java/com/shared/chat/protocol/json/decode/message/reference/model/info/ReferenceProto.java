package com.shared.chat.protocol.json.decode.message.reference.model.info;

/**
 * ReferenceProto.
 */
public class ReferenceProto {
    public static class ReferenceInfo {
    }

}
