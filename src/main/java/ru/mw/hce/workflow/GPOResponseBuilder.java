/*
 * Encodes the GPO reply as a 0x77 template. Nine TLVs with default values are created once;
 * GPOCommandParser overwrites several of them and may set status before build serialises them in a
 * fixed order, followed by a two-byte status word. A status of 6986 yields an empty template
 * carrying that status, any other non-9000 status yields the bare status word, and a null or 9000
 * status yields the full template ending in 9000.
 */
package ru.mw.hce.workflow;

import com.github.devnied.emvnfccard.enums.TagValueTypeEnum;
import com.github.devnied.emvnfccard.iso7816emv.EmvTags;
import com.github.devnied.emvnfccard.iso7816emv.TLV;
import com.github.devnied.emvnfccard.iso7816emv.impl.TagImpl;

import fr.devnied.bitlib.BytesUtils;

import java.util.ArrayList;
import java.util.List;

import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.utils.HCEUtil;

public class GPOResponseBuilder implements ResponseBuilder {

    /**
     * Null means success. It is set by setTrack2Data on a length mismatch or by the parser through
     * setStatus, and build reads it.
     */
    SwEnum status = null;

    List<TLV> tlvList;
    TLV tlv19, tlvOneByte, tlv8, fixedTlv4,
            twoByteTlv, tlvTwoBytesZero,
            tlv7, formFactorIndicatorTlv,
            cardTransactionQualifiersTlv;
    byte[] rawData;

    public GPOResponseBuilder() {

        // Each TLV gets a one-byte encoded length equal to its declared length and a value array
        // of that size; getTlvTotalLength requires the two to stay equal.
        cardTransactionQualifiersTlv = new TLV(new TagImpl("9f6c", TagValueTypeEnum.BINARY, "", "Card Transaction Qualifiers"), 2, new byte[]{0x2}, new byte[2]);
        fixedTlv4 = new TLV(EmvTags.APPLICATION_FILE_LOCATOR, 4, new byte[]{0x4}, new byte[4]);
        twoByteTlv = new TLV(EmvTags.APPLICATION_INTERCHANGE_PROFILE, 2, new byte[]{0x2}, new byte[]{0x0, 0x40});
        tlv19 = new TLV(EmvTags.TRACK_2_EQV_DATA, 19, new byte[]{0x13}, new byte[19]);
        tlvOneByte = new TLV(EmvTags.PAN_SEQUENCE_NUMBER, 1, new byte[]{0x1}, new byte[]{0x0});
        tlv7 = new TLV(EmvTags.ISSUER_APPLICATION_DATA, 7, new byte[]{0x7}, new byte[7]);
        tlv8 = new TLV(EmvTags.APP_CRYPTOGRAM, 8, new byte[]{0x8}, new byte[8]);
        tlvTwoBytesZero = new TLV(EmvTags.APP_TRANSACTION_COUNTER, 2, new byte[]{0x2}, new byte[]{0x0, 0x0});
        formFactorIndicatorTlv = new TLV(new TagImpl("9f6e", TagValueTypeEnum.BINARY, "", "Form Factor Indicator"), 4, new byte[]{0x4}, new byte[4]);
    }

    /**
     * The order here is the order of fields in the reply. The list is rebuilt on each build from
     * the current field references.
     */
    private void buildTlvList(){
        tlvList = new ArrayList<>();

        tlvList.add(tlv8);
        tlvList.add(fixedTlv4);
        tlvList.add(twoByteTlv);
        tlvList.add(tlvOneByte);
        tlvList.add(tlvTwoBytesZero);
        tlvList.add(cardTransactionQualifiersTlv);
        tlvList.add(formFactorIndicatorTlv);
        tlvList.add(tlv7);
        tlvList.add(tlv19);
    }

    /**
     * Sums the tag, length and value bytes of each TLV; e.g. the 9f6c entry adds 2 + 1 + 2 = 5. A
     * value array whose size differs from the declared length throws IllegalStateException.
     */
    private short getTlvTotalLength() {
        short result = 0;
        for (TLV tlv : tlvList) {
            if (tlv.getLength() != tlv.getValueBytes().length) {
                throw new IllegalStateException("TLV tag length not equals real length of value");
            }
            result = (short) (result + tlv.getLength() + tlv.getTagBytes().length + tlv.getRawEncodedLengthBytes().length);
        }
        return result;
    }

    /**
     * A track 2 value that is not 19 bytes sets status 6700, so build returns only that status
     * word and never runs the length check that the mismatched value would fail.
     */
    public void setTrack2Data(String data) {
        byte[] value = BytesUtils.fromString(data);
        if (value.length != tlv19.getLength()){
            status = SwEnum.SW_6700;
        }
        tlv19.setValueBytes(value);
    }

    public void setStatus(SwEnum status) {
        this.status = status;
    }

    /**
     * Reply for unauthorised on-device verification: tag 0x77 with length 0, then status 69 86.
     */
    public static byte[] sw6986Response() {
        byte[] response = new byte[4];
        response[0] = (byte) 0x77;
        response[1] = (byte) 0x0;
        HCEUtil.writeShort(response,(short) 2, (short) 0x6986);
        return response;
    }

    @Override
    public byte[] build(byte[] data) {

        buildTlvList();

        byte[] response;
        if (status == SwEnum.SW_6986) {
            response = sw6986Response();
            return response;
        } else {
            if (status != null && status != SwEnum.SW_9000) {
                response = status.toBytes();
            } else {
                short offset = 0;
                // Two bytes are reserved for the 0x77 tag and its length byte and two for the
                // trailing status word; the template length is written as a single byte.
                response = new byte[4 + getTlvTotalLength()];
                response[0] = 0x77;
                response[1] = (byte) getTlvTotalLength();
                offset += 2;
                for (TLV tlv : tlvList) {
                    HCEUtil.copyBytes(tlv.getTagBytes(), (short) 0, response, offset, (short) tlv.getTagBytes().length);
                    offset += tlv.getTagBytes().length;
                    HCEUtil.copyBytes(tlv.getRawEncodedLengthBytes(), (short) 0, response, offset, (short) tlv.getRawEncodedLengthBytes().length);
                    offset += tlv.getRawEncodedLengthBytes().length;
                    HCEUtil.copyBytes(tlv.getValueBytes(), (short) 0, response, offset, (short) tlv.getValueBytes().length);
                    offset += tlv.getValueBytes().length;
                }
                // The status word follows the last value. Given the branch above, a non-null
                // status here can only be 9000.
                HCEUtil.writeShort(response, offset, status == null ? (short) 0x9000 : (short) HCEUtil.bytesToInt(status.toBytes()));
            }
            return response;
        }
    }
}
