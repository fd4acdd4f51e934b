package ru.mw.hce.workflow;

import ru.mw.hce.utils.BytesUtilsEMV;

/**
 * The terminal's Terminal Transaction Qualifiers (tag 9F66, four bytes) from the GPO data: which
 * cardholder verifications the terminal supports or requires, and whether it can go online.
 */
public class TerminalTransactionQualifiers {

    byte[] data = {0, 0, 0, 0};

    public void setData(byte[] data) {
        if (data != null && data.length == 4) {
            this.data = data;
        }
    }

    /** Byte 1 bit 4: an offline-only reader cannot go online. */
    public boolean isOnlineCapable() {
        return !BytesUtilsEMV.getBit(data[0], 4);
    }

    /** Byte 1 bit 3. */
    public boolean isOnlinePinSupported() {
        return BytesUtilsEMV.getBit(data[0], 3);
    }

    /** Byte 1 bit 2. */
    public boolean isSignatureSupported() {
        return BytesUtilsEMV.getBit(data[0], 2);
    }

    /** Byte 2 bit 7. */
    public boolean isCvmRequired() {
        return BytesUtilsEMV.getBit(data[1], 7);
    }

    /** Byte 3 bit 7: consumer device CVM supported. */
    public boolean isCdcvmSupported() {
        return BytesUtilsEMV.getBit(data[2], 7);
    }
}
