/*
 * Reads a response body into the configured Class through Serializer.read, applying the strict
 * flag, and closes the body on every path.
 */
package retrofit2.converter.simplexml;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

final class SimpleXmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Class<T> type;
  private final Serializer serializer;
  private final boolean strict;

  SimpleXmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict) {
    this.type = type;
    this.serializer = serializer;
    this.strict = strict;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    try {
      T read = serializer.read(type, value.charStream(), strict);
      if (read == null) {
        // A null result becomes IllegalStateException, which the next catch rethrows unchanged
        // because it is a RuntimeException.
        throw new IllegalStateException("Could not deserialize body as " + type);
      }
      return read;

    } catch (RuntimeException | IOException e) {
      throw e;
    } catch (Exception e) {
      // Serializer.read may throw checked exceptions other than IOException, so those are wrapped
      // here; the finally block still closes the body.
      throw new RuntimeException(e);
    } finally {
      value.close();
    }
  }
}
