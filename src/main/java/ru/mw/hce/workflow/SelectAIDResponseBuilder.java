/*
 * Returns the same SELECT AID reply for any command: copyTemplate cuts the body out of template,
 * and build appends the 9000 status word.
 */
package ru.mw.hce.workflow;

import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.utils.HCEUtil;

public class SelectAIDResponseBuilder implements ResponseBuilder {

    /**
     * Static, so every instance shares it; each build overwrites it with a copy of the body and
     * reads it straight back.
     */
    static byte[] response;

    /**
     * Bytes 0 to 7 are never sent; template[7] says how many bytes to copy from index 8. Here 0x3F
     * is 63 while the listed body runs to 64 bytes, so the final 00 is left out and build returns
     * 65 bytes. Editing the body means updating template[7] to match.
     */
    byte[] template = {
            (byte) 0x80,
            (byte) 0xE2,
            (byte) 0x00,
            (byte) 0x01,
            (byte) 0x42,
            (byte) 0x91,
            (byte) 0x03,
            (byte) 0x3F, // template length
            (byte) 0x6F,
            (byte) 0x3D,
            (byte) 0x84,
            (byte) 0x07,
            (byte) 0xA0,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x03,
            (byte) 0x10,
            (byte) 0x10,
            (byte) 0xA5,
            (byte) 0x32,
            (byte) 0x50,
            (byte) 0x0A,
            (byte) 0x56,
            (byte) 0x69,
            (byte) 0x73,
            (byte) 0x61,
            (byte) 0x20,
            (byte) 0x44,
            (byte) 0x65,
            (byte) 0x62,
            (byte) 0x69,
            (byte) 0x74,
            (byte) 0x9F,
            (byte) 0x38,
            (byte) 0x18,
            (byte) 0x9F,
            (byte) 0x66,
            (byte) 0x04,
            (byte) 0x9F,
            (byte) 0x02,
            (byte) 0x06,
            (byte) 0x9F,
            (byte) 0x03,
            (byte) 0x06,
            (byte) 0x9F,
            (byte) 0x1A,
            (byte) 0x02,
            (byte) 0x95,
            (byte) 0x05,
            (byte) 0x5F,
            (byte) 0x2A,
            (byte) 0x02,
            (byte) 0x9A,
            (byte) 0x03,
            (byte) 0x9C, // trx type
            (byte) 0x01,
            (byte) 0x9F,
            (byte) 0x37,
            (byte) 0x04,
            (byte) 0xBF,
            (byte) 0x0C,
            (byte) 0x08,
            (byte) 0x9F,
            (byte) 0x5A,
            (byte) 0x05,
            (byte) 0x60,
            (byte) 0x06,
            (byte) 0x43,
            (byte) 0x06,
            (byte) 0x43,
            (byte) 0x00
    };

    @Override
    public byte[] build(byte[] command) {
        byte[] trimmedResponse = copyTemplate();

        response = new byte[(short) trimmedResponse.length];

        HCEUtil.copyBytes(trimmedResponse, (short) 0, response,
                (short) 0, (short) trimmedResponse.length);

        // Two extra bytes hold the status word, copied after the body.
        byte[] result = new byte[response.length + 2];

        HCEUtil.copyBytes(response, (short) 0, result,
                (short) 0, (short) response.length);

        HCEUtil.copyBytes(SwEnum.SW_9000.toBytes(), (short) 0, result,
                (short) response.length,
                (short) SwEnum.SW_9000.toBytes().length);

        return result;
    }

    /**
     * template[7] is a signed byte, so a count of 0x80 or more would be negative and make new
     * byte[] throw NegativeArraySizeException.
     */
    private byte[] copyTemplate() {
        byte[] trimmedResponse = new byte[template[7]];

        HCEUtil.copyBytes(template, (short) 0x08, trimmedResponse,
                (short) 0, (short) trimmedResponse.length);

        return trimmedResponse;
    }

}
