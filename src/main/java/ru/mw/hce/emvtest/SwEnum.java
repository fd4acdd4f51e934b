package ru.mw.hce.emvtest;

/**
 * ISO 7816-4 status words (SW1 SW2) that the HCE card answers with or reads from a response's end.
 */
public enum SwEnum {
    SW_9000(0x90, 0x00, "No further qualification"),
    SW_6700(0x67, 0x00, "Wrong length"),
    SW_6985(0x69, 0x85, "Conditions of use not satisfied"),
    SW_6986(0x69, 0x86, "Command not allowed (no current EF)"),
    SW_6A81(0x6A, 0x81, "Function not supported"),
    SW_6A88(0x6A, 0x88, "Referenced data not found"),
    SW_6D00(0x6D, 0x00, "Instruction code not supported or invalid");

    private final byte sw1;
    private final byte sw2;
    private final String description;

    SwEnum(int sw1, int sw2, String description) {
        this.sw1 = (byte) sw1;
        this.sw2 = (byte) sw2;
        this.description = description;
    }

    public byte[] toBytes() {
        return new byte[]{sw1, sw2};
    }

    public String getDescription() {
        return description;
    }

    /**
     * The status word in the last two bytes (a bare status word or a whole response); null when
     * there are fewer than two bytes or the word is not one of these.
     */
    public static SwEnum fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return null;
        }
        for (SwEnum sw : values()) {
            if (sw.sw1 == bytes[bytes.length - 2] && sw.sw2 == bytes[bytes.length - 1]) {
                return sw;
            }
        }
        return null;
    }

    public static SwEnum fromResponse(byte[] response) {
        return fromBytes(response);
    }
}
