/*
 * Lets Retrofit send and receive bare strings, booleans, characters and numbers as plain text.
 * requestBodyConverter hands every supported type to one shared ScalarRequestBodyConverter, while
 * responseBodyConverter picks a per-type parser from ScalarResponseConverters. Both methods
 * compare the requested Type by identity against exact primitive and boxed Class objects. They
 * return null for anything else, which tells Retrofit to try the next registered factory, so a
 * generic type such as List<String> never matches.
 */
package retrofit2.converter.scalars;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarResponseConverters.BooleanResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.ByteResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.CharacterResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.DoubleResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.FloatResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.IntegerResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.LongResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.ShortResponseConverter;
import retrofit2.converter.scalars.ScalarResponseConverters.StringResponseConverter;

/**
 * A {@linkplain Converter.Factory converter} which supports all primitives types using the
 * {@code toString()} method for conversion.
 */
public final class ScalarConverterFactory extends Converter.Factory {
  /**
   * Create an instance of {@link ScalarConverterFactory} for converting primitives.
   */
  public static ScalarConverterFactory create() {
    return new ScalarConverterFactory();
  }

  /**
   * The constructor is private, so instances come only from create(); the factory holds no state.
   */
  private ScalarConverterFactory() {
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Each Class object is unique, so == is exact; types outside this list, including other Number
    // or CharSequence types such as BigDecimal or StringBuilder, fall through to null.
    if (type == String.class
        || type == boolean.class
        || type == Boolean.class
        || type == byte.class
        || type == Byte.class
        || type == char.class
        || type == Character.class
        || type == double.class
        || type == Double.class
        || type == float.class
        || type == Float.class
        || type == int.class
        || type == Integer.class
        || type == long.class
        || type == Long.class
        || type == short.class
        || type == Short.class) {
      // One raw-typed instance serves all seventeen types because it converts through
      // String.valueOf and needs no per-type logic.
      return ScalarRequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // Unlike the request side, each response type needs its own parser, so every branch returns a
    // dedicated singleton that the primitive and boxed forms share.
    if (type == String.class) {
      return StringResponseConverter.INSTANCE;
    }
    if (type == Boolean.class || type == boolean.class) {
      return BooleanResponseConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteResponseConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      return CharacterResponseConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleResponseConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatResponseConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerResponseConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongResponseConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortResponseConverter.INSTANCE;
    }
    return null;
  }
}
