package ru.mw.hce.emvtest;

import com.github.devnied.emvnfccard.iso7816emv.ITag;

import java.util.ArrayList;
import java.util.List;

import ru.mw.hce.utils.BytesUtilsEMV;

/**
 * TLV helpers of the HCE card on the EMV library's: a tag's value in a response, a DOL's tags and
 * lengths as this package's TagAndLength, and bytes as hex for the logs.
 */
public class TlvUtil {

    public static byte[] getValue(byte[] data, ITag... tags) {
        return com.github.devnied.emvnfccard.utils.TlvUtil.getValue(data, tags);
    }

    public static List<TagAndLength> parseTagAndLength(byte[] data) {
        List<TagAndLength> result = new ArrayList<>();
        for (com.github.devnied.emvnfccard.iso7816emv.TagAndLength tagAndLength
                : com.github.devnied.emvnfccard.utils.TlvUtil.parseTagAndLength(data)) {
            result.add(new TagAndLength(tagAndLength.getTag(), tagAndLength.getLength()));
        }
        return result;
    }

    public static String toHex(byte[] data) {
        return BytesUtilsEMV.toHex(data);
    }
}
