package com.app.chat.data.model.conversation.message;

/**
 * A place in a room's message history that this client keeps: the room, the cursor and what the
 * place marks. CursorType.from(int) maps an unknown value to UNKNOWN.
 */
public class RoomCursor {

    public enum CursorType {
        UNKNOWN(-1),
        READ(0),
        RECEIVED(1),
        DELETED(2);

        private final int value;

        CursorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CursorType from(int value) {
            for (CursorType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private final long roomId;
    private final long cursor;
    private final CursorType type;

    public RoomCursor(long roomId, long cursor, CursorType type) {
        this.roomId = roomId;
        this.cursor = cursor;
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getCursor() {
        return cursor;
    }

    public CursorType getType() {
        return type;
    }
}
