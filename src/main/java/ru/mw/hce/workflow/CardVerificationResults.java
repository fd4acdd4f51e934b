/*
 * Keeps a six-byte result array whose first byte is set nibble by nibble through
 * BytesUtilsEMV.setBit; getData hands out that same array.
 */
package ru.mw.hce.workflow;

import ru.mw.hce.utils.BytesUtilsEMV;

public class CardVerificationResults {
    /**
     * Starts as 00 20 00 00 00 00, and only byte 0 is changed by the methods here.
     */
    byte[] data = {0, 0x20, 0, 0, 0, 0};

    public void clearHighNibble() {
        data[0] = BytesUtilsEMV.setBit(data[0], 8, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 7, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 6, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 5, false);
    }

    /**
     * Writes all four bits 8 to 5, so the result does not depend on the earlier nibble: any
     * starting byte ends with high nibble 0101.
     */
    public void setHighNibble0101() {
        data[0] = BytesUtilsEMV.setBit(data[0], 8, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 7, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 6, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 5, true);
    }

    public void setHighNibble0110() {
        data[0] = BytesUtilsEMV.setBit(data[0], 8, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 7, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 6, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 5, false);
    }

    public void clearLowNibble() {
        data[0] = BytesUtilsEMV.setBit(data[0], 4, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 3, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 2, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 1, false);
    }

    /**
     * Bits 4 to 1 become 0001, so after setHighNibble0101 on a zero byte, byte 0 reads 0x51.
     */
    public void setLowNibble0001() {
        data[0] = BytesUtilsEMV.setBit(data[0], 4, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 3, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 2, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 1, true);
    }

    public void setLowNibble1101() {
        data[0] = BytesUtilsEMV.setBit(data[0], 4, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 3, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 2, false);
        data[0] = BytesUtilsEMV.setBit(data[0], 1, true);
    }

    public void setLowNibble1110() {
        data[0] = BytesUtilsEMV.setBit(data[0], 4, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 3, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 2, true);
        data[0] = BytesUtilsEMV.setBit(data[0], 1, false);
    }

    /**
     * Returns the field itself, so later nibble calls show up in an array already handed out.
     */
    public byte[] getData() {
        return data;
    }

}
