/*
 * Answers every READ RECORD with the same bytes and ignores the command. Two constant TLVs are
 * placed in a list rebuilt on each build and sized by computeLength.
 */
package ru.mw.hce.workflow;

import com.github.devnied.emvnfccard.iso7816emv.EmvTags;
import com.github.devnied.emvnfccard.iso7816emv.TLV;

import java.util.ArrayList;
import java.util.List;

import ru.mw.hce.utils.HCEUtil;

public class ReadRecordResponseBuilder implements ResponseBuilder {

    /**
     * Each TLV is built with length 2, a one-byte length field {2} and a two-byte value, which
     * satisfies the check in computeLength.
     */
    TLV firstTlv = new TLV(EmvTags.APP_USAGE_CONTROL, 2, new byte[]{2}, new byte[]{0,0});
    TLV secondTlv = new TLV(EmvTags.ISSUER_COUNTRY_CODE, 2, new byte[]{2}, new byte[]{6, 0x43});
    List<TLV> tlvs;


    /**
     * Rebuilt on every build so repeated calls do not add the TLVs a second time.
     */
    private void initTlvs() {
        tlvs = new ArrayList<>();
        tlvs.add(firstTlv);
        tlvs.add(secondTlv);
    }


    /**
     * Adds tag, length-field and value bytes for each TLV, so each of these two TLVs contributes
     * its tag size plus 1 plus 2. A declared length that differs from the value array throws
     * IllegalStateException.
     */
    private short computeLength() {
        short length = 0;
        for (TLV tlv : tlvs) {
            if (tlv.getLength() == tlv.getValueBytes().length) {
                length = (short) (length + tlv.getLength() + tlv.getTagBytes().length + tlv.getRawEncodedLengthBytes().length);
            } else {
                throw new IllegalStateException("TLV tag length not equals real length of value");
            }
        }

        return length;
    }

    /**
     * Ответ на READ RECORD: шаблон 70 с TLV записи и статус 90 00 в конце.
     */
    @Override
    public byte[] build(byte[] command) {
        initTlvs();

        // Four extra bytes: the 0x70 tag, one length byte and the two status bytes.
        byte[] response = new byte[computeLength() + 4];
        final short length = computeLength();
        short offset = 0;

        response[offset++] = (byte) 0x70;
        // The body length is written as a single byte, so a body of 128 bytes or more would need a
        // longer BER length field.
        response[offset++] = (byte) length;

        for (TLV tlv : tlvs) {
            HCEUtil.copyBytes(tlv.getTagBytes(), (short)0, response, offset, (short) tlv.getTagBytes().length);

            offset += tlv.getTagBytes().length;

            HCEUtil.copyBytes(tlv.getRawEncodedLengthBytes(), (short)0, response, offset, (short) tlv.getRawEncodedLengthBytes().length);

            offset += tlv.getRawEncodedLengthBytes().length;

            HCEUtil.copyBytes(tlv.getValueBytes(), (short)0, response, offset, (short) tlv.getValueBytes().length);

            offset += tlv.getValueBytes().length;
        }

        // offset now points at the last two bytes, which receive 90 00.
        HCEUtil.writeShort(response, offset, (short) 0x9000);

        return response;
    }





}
