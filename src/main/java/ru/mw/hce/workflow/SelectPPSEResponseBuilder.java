/*
 * Returns one fixed SELECT PPSE reply, built like SelectAIDResponseBuilder: template[7] bytes are
 * copied from index 8, and 90 00 is appended.
 */
package ru.mw.hce.workflow;

import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.utils.HCEUtil;

public class SelectPPSEResponseBuilder implements ResponseBuilder {
    /**
     * Shared by all instances and overwritten on every build before being read back.
     */
    static byte[] response;

    /**
     * template[7] is 0x22, so 34 bytes from index 8 are sent. The listed body runs to 35 bytes,
     * which leaves out the trailing 00, and build returns 36 bytes.
     */
    byte[] template = {
            (byte) 0x80,
            (byte) 0xE2,
            (byte) 0x00,
            (byte) 0x01,
            (byte) 0x25,
            (byte) 0x91,
            (byte) 0x02,
            (byte) 0x22, // template  length
            (byte) 0x6F,
            (byte) 0x20,
            (byte) 0x84,
            (byte) 0x0E,
            (byte) 0x32,
            (byte) 0x50,
            (byte) 0x41,
            (byte) 0x59,
            (byte) 0x2E,
            (byte) 0x53,
            (byte) 0x59,
            (byte) 0x53,
            (byte) 0x2E,
            (byte) 0x44,
            (byte) 0x44,
            (byte) 0x46,
            (byte) 0x30,
            (byte) 0x31,
            (byte) 0xA5, // 0xA5 - TLV tag
            (byte) 0x0E,
            (byte) 0xBF,
            (byte) 0x0C,
            (byte) 0x0B,
            (byte) 0x61,
            (byte) 0x09,
            (byte) 0x4F,
            (byte) 0x07, // aid in apdu_template format-- len must be 07
            (byte) 0xA0, // aid A0 00 00 00 03 10 10
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x03,
            (byte) 0x10,
            (byte) 0x10,
            (byte) 0x00
    };

    @Override
    public byte[] build(byte[] command) {
        // The command is ignored; SelectPPSECommandParser checks P1 and P2 before build is called.
        byte[] trimmedResponse = copyTemplate();

        response = new byte[(short) trimmedResponse.length];

        HCEUtil.copyBytes(trimmedResponse, (short) 0, response,
                (short) 0, (short) trimmedResponse.length);

        byte[] result = new byte[response.length + 2];

        HCEUtil.copyBytes(response, (short) 0, result,
                (short) 0, (short) response.length);

        HCEUtil.copyBytes(SwEnum.SW_9000.toBytes(), (short) 0, result,
                (short) response.length,
                (short) SwEnum.SW_9000.toBytes().length);

        return result;
    }

    /**
     * A template[7] of 0x80 or more reads as negative, and the array allocation would throw.
     */
    private byte[] copyTemplate() {
        byte[] trimmedResponse = new byte[template[7]];

        HCEUtil.copyBytes(template, (short) 0x08, trimmedResponse,
                (short) 0, (short) trimmedResponse.length);

        return trimmedResponse;
    }
}
