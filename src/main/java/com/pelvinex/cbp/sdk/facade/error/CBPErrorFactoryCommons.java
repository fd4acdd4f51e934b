/*
 * Builds CbpError and TokenStatusError values, either from an SDKErrorType or from a raw code and
 * message, and always with an empty correlation id. It also turns an input stream into a string
 * through a Scanner. The error factories are static and keep no state. The stream helper and its
 * decoder read only the static byte table set in the static initializer, and class loading fills
 * that table before either one can run.
 */
package com.pelvinex.cbp.sdk.facade.error;

import java.io.InputStream;
import java.util.Scanner;

public class CBPErrorFactoryCommons {

    private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    private static final String TAG;
    private static final byte[] encodedBytes;
    private static int decodeKey;

    public static CbpError error (SDKErrorType sdkError, ReasonCode reasonCode) {
        // Both the code and the message come from the error type. The empty last argument is the
        // correlation id, which no factory here fills.
        CbpError error = new CbpError(sdkError.getCode(), sdkError.getMessage(), reasonCode, "");
        return error;
    }

    public static CbpError error (int errorCode, String errorMessage, ReasonCode reasonCode) {
        CbpError error = new CbpError(errorCode, errorMessage, reasonCode, "");
        return error;
    }

    public static CbpError error (SDKErrorType sdkError, String subMessage, ReasonCode reasonCode) {
        // The subMessage goes into the error type's getMessage, so it shapes the stored message
        // text instead of being stored as a separate field.
        CbpError error = new CbpError(sdkError.getCode(), sdkError.getMessage(subMessage), reasonCode, "");
        return error;
    }

    public static TokenStatusError tokenError (SDKErrorType sdkError, ReasonCode reasonCode) {
        TokenStatusError error = new TokenStatusError(sdkError.getCode(), sdkError.getMessage(), reasonCode, "");
        return error;
    }

    public static TokenStatusError tokenError (CbpError error) {
        // Copies all four fields, including the correlation id, so a CbpError can be reported
        // again as a token status error without losing any of its data.
        TokenStatusError tokenStatusError = new TokenStatusError(error.getErrorCode(), error.getErrorMessage(), error.getReasonCode(), error.getCorrelationId());
        return tokenStatusError;
    }

    static String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is);
        byte b = encodedBytes [9];
        // The delimiter is built from the byte table, with table entry 9 supplying all three
        // decoder arguments. Interning returns the canonical copy of the built string.
        Scanner s1 = s.useDelimiter(decodeString(b, b, b).intern());
        // Returns only the first token before that delimiter, or an empty string when the stream
        // yields no token at all.
        return s1.hasNext() ? s1.next() : "";
    }

    // Decodes a string from the encoded byte table
    private static String decodeString (int res, int i, int res1) {
        byte[] arr = encodedBytes;
        i = 33 - i * 29;
        int pos = 0;
        res1 = res1 * 5 + 92;
        // The output length is res * 28 + 2, so the first argument alone fixes the size of the
        // result.
        byte[] dummyResult = new byte[res * 28 + 2];
        if (arr == null) {
            res1 = i++ + dummyResult.length - 2;
        }
        for (; ; ) {
            // The first byte is res1 * 5 + 92. The String(byte[], int) constructor uses 0 as the
            // high byte, so each byte becomes exactly one char.
            dummyResult[pos++] = (byte)res1;
            if (pos == dummyResult.length) {
                return new String(dummyResult, 0);
            }
            // Each next byte is the previous byte plus the current table entry minus 2. The index
            // starts at 33 - i * 29 and moves forward by one each time, and the loop stops once
            // the array is full.
            res1 += arr[i++] - 2;
        }
    }

    static {
        encodedBytes = new byte[]{32, 87, -113, 120, 17, 2, -2, -1, -4, 0, 21, -9, 8, 1, -61, 61, 11, -2, 1, -49, 42, 7, -5, 19, 3, -12, 17, -53, 26, 1, -12, -23, 13, -25};
        decodeKey = 162;
        TAG = CBPErrorFactoryCommons.class.getName();
    }

}
