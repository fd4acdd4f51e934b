/*
 * Turns any scalar value into a text/plain UTF-8 request body by its string form; one stateless
 * INSTANCE serves every type.
 */
package retrofit2.converter.scalars;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {
  static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();

  private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

  private ScalarRequestBodyConverter() {
  }

  @Override public RequestBody convert(T value) throws IOException {
    // String.valueOf gives, for example, 42 as "42" and 'x' as "x"; a null value becomes the text
    // "null".
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
