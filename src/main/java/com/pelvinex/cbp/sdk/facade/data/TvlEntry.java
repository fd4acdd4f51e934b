/*
 * Mutable holder for one TVL record's timestamp, unpredictable number, ATC, transaction type and
 * cryptogram, with two text forms. toString alternates five labels built by decryptString with all
 * five fields. getTvlLogString joins only the first four fields with a single built delimiter, so
 * the cryptogram never appears in that log text. Both forms are recomputed on every call.
 */
package com.pelvinex.cbp.sdk.facade.data;

/**
 * Object with details used to populate the TVL entry in the TVL record.
 */
public class TvlEntry {

    /**
     * Source bytes for decryptString. The label and delimiter calls also take their arguments from
     * entries here, so editing one byte can shift several strings.
     */
    private static final byte[] cipherBytes = {4, 30, -56, -104, -92, 92, -67, -15, -7, 9, -4, 5, 8, -11, 17, -12, 51, 26, -92, 92, -85, 7, -2, -2, 13, 1, -5, 6, -17, 19, -1, -10, 7, 23, -39, 8, 11, -3, -13, 56, 26, 11, -4, 8, 18, -33, 19, -12, -3, 54, 26, -92, 92, -84, 2, 17, -13, -5, 18, -2, -17, 11, -6, 1, 26, -37, 9, 11, 43, 26, -92, 92, -65, -19, 17, 41, 26};

    private static int cipherSeed = 147;

    private long timeStamp;

    private String unpredictableNumber;

    private int atc;

    private String transactionType;

    private String cryptogram;

    /**
     * get timeStamp.
     * @return long
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * get unpredictnumber.
     * @return String
     */
    public String getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    /**
     * get atc.
     * @return int
     */
    public int getAtc() {
        return atc;
    }

    public void setAtc(int atc) {
        this.atc = atc;
    }

    /**
     * getTransactionType.
     * @return String
     */
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * get cryptogram.
     * @return String
     */
    public String getCryptogram() {
        return cryptogram;
    }

    public void setCryptogram(String cryptogram) {
        this.cryptogram = cryptogram;
    }

    @Override
    public String toString() {
        // Labels and values alternate, starting with a label and ending with the cryptogram. A
        // null String field prints as "null" through string concatenation.
        return
                decryptString(-cipherBytes[65], cipherBytes[24], cipherBytes[54])
                + timeStamp
                + decryptString(cipherBytes[24] + 1, cipherBytes[25] - 1, cipherBytes[33])
                + unpredictableNumber
                + decryptString(66, 16, cipherBytes[33])
                + atc
                + decryptString(47, cipherBytes[0], cipherBytes[33])
                + transactionType
                + decryptString(cipherBytes[25] - 1, cipherBytes[9], cipherBytes[33])
                + cryptogram;
    }

    /**
     * getTVL string.
     * @return String
     */
    public String getTvlLogString() {
        // The seed argument is cipherSeed shifted right by one bit. Because cipherSeed is a
        // non-final static, changing it changes which table run forms the delimiter. The delimiter
        // is built once per call and reused for all three separators.
        String delimiter = decryptString(cipherSeed >>> 1, cipherBytes[33], cipherBytes[25] - 1);
        return
                timeStamp
                + delimiter
                + unpredictableNumber
                + delimiter
                + atc
                + delimiter
                + transactionType;

    }

    /**
     * Builds 24 - key characters, so key 20 gives 4, and a key above 23 leaves no room and fails.
     * The first character is 124 - length * 4, and table reading starts at index seed + 4. The
     * result is interned, so equal outputs share one String instance.
     */
    private static String decryptString(int seed, int key, int length)
    {
        int ndx = 0;
        int size = 24 - key;
        int dataIndex = seed + 4;
        byte[] data = cipherBytes;
        int value = 124 - length * 4;
        byte storage[] = new byte[size];
        int last = size - 1;

        if (data == null) {
            dataIndex++;
            value -= last;
        }

        // Each character is the previous one minus the next byte of the table
        while (true) {
            storage[ndx] = (byte) value;
            if (ndx == last) {
                return new String(storage, 0).intern();
            }
            byte step = data[dataIndex];
            ndx++;
            dataIndex++;
            value -= step;
        }
    }
}
