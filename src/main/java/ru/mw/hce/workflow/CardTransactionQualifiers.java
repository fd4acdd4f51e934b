/*
 * Holds the two-byte value of EMV tag 9f6c in a TLV, lets callers set flags by bit, reads two of
 * them back, and prints them. Each setter reads one byte of the TLV value, sets a bit through
 * BytesUtilsEMV.setBit, and stores the byte back at the same index. getData and the describe
 * methods therefore reflect every earlier setter call. writeTo prints a heading, then the CDCVM
 * and signature lines indented three more spaces.
 */
package ru.mw.hce.workflow;

import com.github.devnied.emvnfccard.enums.TagValueTypeEnum;
import com.github.devnied.emvnfccard.iso7816emv.TLV;
import com.github.devnied.emvnfccard.iso7816emv.impl.TagImpl;

import java.io.PrintWriter;
import java.io.StringWriter;

import ru.mw.hce.utils.BytesUtilsEMV;

public class CardTransactionQualifiers {

    /**
     * The declared length 2 and the encoded length byte 0x02 match the two zero value bytes, so
     * all flags start cleared.
     */
    TLV tlv = new TLV(
            new TagImpl("9f6c", TagValueTypeEnum.BINARY,"CTQ", "Card Transaction Qualifiers"),
            2,
            new byte[]{0x02},
            new byte[]{0x00, 0x00});

    public void setCdcvmPerformed() {
        // Bit 8 is the top bit, so byte 1 becomes 0x80 when it started at zero.
        tlv.getValueBytes()[1] = BytesUtilsEMV.setBit(tlv.getValueBytes()[1], 8, true);
    }

    public void setOnlinePinRequired() {
        tlv.getValueBytes()[0] = BytesUtilsEMV.setBit(tlv.getValueBytes()[0], 8, true);
    }

    public void setSignatureRequired() {
        tlv.getValueBytes()[0] = BytesUtilsEMV.setBit(tlv.getValueBytes()[0], 7, true);
    }

    public void setCdcvmFlag() {
        tlv.getValueBytes()[1] = BytesUtilsEMV.setBit(tlv.getValueBytes()[1], 8, true);
    }

    public void setIssuerAuthRequired() {
        tlv.getValueBytes()[0] = BytesUtilsEMV.setBit(tlv.getValueBytes()[0], 1, true);
    }

    public boolean isCdcvmPerformed() {
        return BytesUtilsEMV.getBit(tlv.getValueBytes()[1], 8);
    }

    public boolean isSignatureRequired() {
        return BytesUtilsEMV.getBit(tlv.getValueBytes()[0], 7);
    }

    public String describeCdcvm() {
        return isCdcvmPerformed() ? "CDCVM performed" : "CDCVM not performed";
    }

    public String describeSignature() {
        return isSignatureRequired() ? "Signature required" : "Signature not required";
    }

    public byte[] getData() {
        return tlv.getValueBytes();
    }

    @Override
    public String toString() {
        StringWriter sw = new StringWriter();
        writeTo(new PrintWriter(sw), 0);
        return sw.toString();
    }

    public void writeTo(PrintWriter pw, int indent) {
        pw.println(BytesUtilsEMV.makeIndent(indent) + "Card Transaction Qualifiers");
        indent += 3;
        pw.println(BytesUtilsEMV.makeIndent(indent) + describeCdcvm());
        pw.println(BytesUtilsEMV.makeIndent(indent) + describeSignature());
    }

}
