/*
 * Concatenates the encodings of appended Tlv items in append order; each append copies the item as
 * it is at that moment.
 */
package tlv;

import java.io.ByteArrayOutputStream;

public class TlvBuilder {

	private final ByteArrayOutputStream baos = new ByteArrayOutputStream();

	public TlvBuilder append(Tlv tlv) {
		byte[] encoded = tlv.getEncoded();
		baos.write(encoded, 0, encoded.length);
		return this;
	}

	public byte[] toByteArray() {
		return baos.toByteArray();
	}

}
