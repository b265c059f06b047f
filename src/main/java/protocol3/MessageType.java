package protocol3;

/**
 * Frame message types, each bound to a one-byte wire code.
 */
public enum MessageType {

    SESSION_REQUEST((byte)0x01),

    SESSION_HANDSHAKE((byte)0x02),

    SESSION_FIN((byte)0x03),

    DATA((byte)0x04),

    ERROR((byte)0x05)
    ;

    private final byte code;

    private MessageType(byte code) {
        this.code = code;
    }

    public final byte getCode() {
        return this.code;
    }

    /**
     * Scans all five constants linearly for a matching code. For example, 0x04 yields DATA, while
     * an unlisted code such as 0x06 throws IllegalArgumentException.
     */
    public static MessageType fromCode(byte value) {
        MessageType[] values = MessageType.values();

        for(MessageType messageType : values) {
            if(messageType.code == value)
                return messageType;
        }

        throw new IllegalArgumentException("invalid value");
    }
}
