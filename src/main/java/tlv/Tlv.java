/*
 * Encodes and decodes BER-style tag-length-value items. Put methods append value bytes to an
 * internal buffer, and getEncoded prefixes them with tag and length bytes; parse does the reverse,
 * splitting a byte array into Tlv objects keyed by tag, and the getters decode one value. Numbers
 * from putNumeric, dates and times are stored as BCD digits.
 */
package tlv;

import android.util.SparseArray;

import ibox.pro.sdk.external.hardware.reader.HexUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Tlv {

    private static final String UTF8_NAME = "UTF-8";
    private static final SimpleDateFormat DATE_YYMMDD = new SimpleDateFormat("yyMMdd");
    private static final SimpleDateFormat TIME_HHMMSS = new SimpleDateFormat("HHmmss");
    private final int tag;
    /**
     * Value bytes only; puts append in call order and nothing clears them.
     */
    private final ByteArrayOutputStream data;

    public Tlv(int tag) {
        this.tag = tag;
        this.data = new ByteArrayOutputStream();
    }

    private Tlv(int tag, byte[] data) {
        this(tag);
        this.data.write(data, 0, data.length);
    }

    /**
     * A repeated tag keeps only its last value, and any failure, such as truncated input or a
     * rejected length, yields an empty set rather than a partial one.
     */
    public static TlvSet parse(byte[] bytes) {
        SparseArray<Tlv> tags = new SparseArray<>();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            while (buffer.position() < bytes.length) {
                int tag = buffer.get() & 0xff;
                // Multi-byte tag: e.g. 9F 02 reads 0x9F, whose low five bits are all set, then
                // 0x02, whose clear high bit ends the tag, giving 0x9F02.
                if ((tag & 0x1f) == 31) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byteArrayOutputStream.write((byte) tag);

                    // subsequent tag octets follow while the high bit is set
                    byte multiTag;
                    do {
                        multiTag = buffer.get();
                        byteArrayOutputStream.write(multiTag);
                    } while ((multiTag & 0x80) != 0);
                    tag = (new BigInteger(1, byteArrayOutputStream.toByteArray())).intValue();
                }
                int len = buffer.get() & 0xff;
                // Long form: the low seven bits count the length bytes that follow, e.g. 81 C8
                // gives 200.
                if ((len & 0x80) != 0) {
                    int undefLen = len - 128;
                    int num = Math.abs(undefLen);
                    byte[] lengthBytes = new byte[num];
                    buffer.get(lengthBytes, 0, lengthBytes.length);
                    len = (new BigInteger(1, lengthBytes)).intValue();
                }
                if (len > 100000) {
                    throw new IllegalArgumentException("invalid length of tag " + tag);
                }
                byte[] value = new byte[len];
                if (len != 0) {
                    buffer.get(value, 0, value.length);
                }
                Tlv tlv = new Tlv(tag, value);
                tags.put(tag, tlv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tags.clear();
        }
        return new TlvSet(tags);
    }

    /**
     * Minimal big-endian bytes of a non-negative int, dropping the sign byte toByteArray adds,
     * e.g. 200 gives 00 C8 then C8; zero gives an empty array.
     */
    private byte[] encodeLength(int length) {
        byte[] payload = BigInteger.valueOf(length).toByteArray();
        if (payload[0] == 0) {
            payload = Arrays.copyOfRange(payload, 1, payload.length);
        }

        return payload;
    }

    /* number -> bcd -> bytes */
    public Tlv putNumeric(long number) {
        // Pads to an even digit count so each byte holds two digits, e.g. 123 becomes 0123, giving
        // bytes 01 23.
        StringBuilder s = new StringBuilder(String.valueOf(number));
        while (s.length() % 2 != 0) {
            s.insert(0, '0');
        }
        return putBcd(s.toString());
    }

    /* string -> bytes */
    public Tlv putString(String string, Charset charset) {
        byte[] bytes = string.getBytes(charset);
        data.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] getEncoded() {
        byte[] bytes = data.toByteArray();
        byte[] tagBytes = encodeLength(tag);
        // Appends a zero byte unless the multi-byte tag already ends in a byte with a clear high
        // bit, so parse can find where the tag ends, e.g. 0x1F encodes as 1F 00 and 0x9F02 as 9F
        // 02.
        if ((tagBytes[0] & 0x1f) == 31) {
            int newLen = tagBytes.length;
            newLen += tagBytes.length == 0 ? 1 : 0;
            newLen += (tagBytes.length > 1) && ((tagBytes[tagBytes.length - 1] & 0xff) & 0x80) == 0 ? 0 : 1;
            byte[] newTagArray = new byte[newLen];
            System.arraycopy(tagBytes, 0, newTagArray, 0, tagBytes.length);
            tagBytes = newTagArray;
        }

        byte[] lenBytes;
        // A value shorter than 128 bytes takes a single length byte.
        if (bytes.length < 128) {
            lenBytes = new byte[]{(byte) bytes.length};
        } else {
            // E.g. 300 bytes gives 82 01 2C: a count of length bytes with the high bit set, then
            // the length itself.
            byte[] encodeBytes = encodeLength(bytes.length);
            lenBytes = new byte[encodeBytes.length + 1];
            lenBytes[0] = (byte) (0x80 | (encodeBytes.length & 0x7f));
            System.arraycopy(encodeBytes, 0, lenBytes, 1, encodeBytes.length);
        }

        ByteBuffer sb = ByteBuffer.allocate(tagBytes.length + lenBytes.length + bytes.length);
        sb.put(tagBytes);
        sb.put(lenBytes);
        sb.put(bytes);
        return sb.array();
    }

    /**
     * Reads the BCD digits as an unscaled value, e.g. 00 12 34 with 2 gives 12.34; setScale keeps
     * that same scale, so nothing rounds.
     */
    public BigDecimal getBigDecimal(int fractionDigits) {
        return BigDecimal.valueOf(Long.parseLong(getText()), fractionDigits).setScale(fractionDigits, RoundingMode.HALF_UP);
    }

    public byte[] getBytes() {
        return this.data.toByteArray();
    }

    public long getLong() {
        return Long.parseLong(getText());
    }

    public byte getByte() {
        return getBytes()[0];
    }

    public Date getDate() throws ParseException {
        return DATE_YYMMDD.parse(getText());
    }

    /**
     * BCD values yield the decimal digit string that the numeric and date getters parse.
     */
    public String getText() {
        return HexUtils.toHex(getBytes()).replaceAll("\\s", "");
    }

    public String getStringUtf8() {
        return getString(Charset.forName(UTF8_NAME));
    }

    public String getString(Charset charset) {
        byte[] bytes = getBytes();
        return new String(bytes, charset);
    }

    /**
     * Malformed content gives an empty list, and tags come back in ascending tag order since
     * SparseArray keeps its keys sorted.
     */
    public List<Tlv> getNestedTags() {
        TlvSet tlvSet = Tlv.parse(getBytes());
        return tlvSet.getTagList();
    }

    public Date getDateValue() throws ParseException {
        return DATE_YYMMDD.parse(getText());
    }

    /**
     * Writes the unscaled digits as UTF-8 text, not BCD, and drops the scale, e.g. 12.34 writes
     * the characters 1234.
     */
    public Tlv putDecimal(BigDecimal decimal) {
        return putText(decimal.unscaledValue().toString());
    }

    public Tlv putBytes(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
        return this;
    }

    public Tlv putByte(byte b) {
        data.write(b);
        return this;
    }

    public Tlv putDate(Date date) {
        return putBcd(DATE_YYMMDD.format(date));
    }

    public Tlv putBcd(String bcd) {
        return putBytes(HexUtils.fromHex(bcd.toString()));
    }

    public Tlv putText(String string) {
        putString(string, Charset.forName(UTF8_NAME));
        return this;
    }

    /**
     * Copies the child's encoding as it is now; later puts on the child do not change this value.
     */
    public Tlv putTlv(Tlv tlv) {
        putBytes(tlv.getEncoded());
        return this;
    }

    public Tlv putTime(Date date) {
        return putBcd(TIME_HHMMSS.format(date));
    }
}
