/*
 * Deserializes a response body with a type-bound Jackson ObjectReader that reads characters from
 * the body's charStream.
 */
package retrofit2.converter.jackson;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final ObjectReader reader;

  JacksonResponseBodyConverter(ObjectReader reader) {
    this.reader = reader;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    try {
      return reader.readValue(value.charStream());
    } finally {
      value.close();
    }
  }
}
