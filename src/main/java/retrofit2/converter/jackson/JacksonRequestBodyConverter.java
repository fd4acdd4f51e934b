/*
 * Serializes an outgoing value to JSON with a type-bound Jackson ObjectWriter and wraps the bytes
 * as an application/json UTF-8 request body.
 */
package retrofit2.converter.jackson;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final ObjectWriter writer;

  JacksonRequestBodyConverter(ObjectWriter writer) {
    this.writer = writer;
  }

  @Override public RequestBody convert(T value) throws IOException {
    // The whole value is encoded in memory first, so Jackson errors surface here as IOException,
    // not during the network write.
    byte[] bytes = writer.writeValueAsBytes(value);
    return RequestBody.create(MEDIA_TYPE, bytes);
  }
}
