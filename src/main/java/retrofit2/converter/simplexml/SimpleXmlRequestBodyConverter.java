/*
 * Writes an outgoing object as UTF-8 XML into an in-memory okio Buffer through the Simple XML
 * Serializer, then wraps the bytes as an application/xml request body.
 */
package retrofit2.converter.simplexml;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

final class SimpleXmlRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final String CHARSET = "UTF-8";
  private static final MediaType MEDIA_TYPE = MediaType.get("application/xml; charset=" + CHARSET);

  private final Serializer serializer;

  SimpleXmlRequestBodyConverter(Serializer serializer) {
    this.serializer = serializer;
  }

  @Override public RequestBody convert(T source) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer;
    try {
      writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
      serializer.write(source, writer);
      // The flush is needed because OutputStreamWriter holds encoded bytes internally; without it
      // the buffer could lack the end of the document.
      writer.flush();
    } catch (Exception e) {
      // Any failure, including IOException from the writer, leaves as an unchecked
      // RuntimeException that wraps the cause.
      throw new RuntimeException(e);
    }
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
