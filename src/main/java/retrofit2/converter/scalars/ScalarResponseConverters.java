/*
 * Holds one stateless singleton converter per scalar type. Each reads the whole body with
 * ResponseBody.string(), which also closes it, then parses the text with the matching boxed type's
 * valueOf. Parse failures escape as unchecked JDK exceptions such as NumberFormatException, except
 * in the Character converter, which reports a wrong length as IOException.
 */
package retrofit2.converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ScalarResponseConverters {
  /**
   * Private constructor: the class serves only as a namespace for the nested converters.
   */
  private ScalarResponseConverters() {
  }

  static final class StringResponseConverter implements Converter<ResponseBody, String> {
    static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override public String convert(ResponseBody value) throws IOException {
      return value.string();
    }
  }

  static final class BooleanResponseConverter implements Converter<ResponseBody, Boolean> {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override public Boolean convert(ResponseBody value) throws IOException {
      // Boolean.valueOf never throws: only "true" in any letter case gives true, so "1", "yes" or
      // an empty body all yield false.
      return Boolean.valueOf(value.string());
    }
  }

  static final class ByteResponseConverter implements Converter<ResponseBody, Byte> {
    static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    @Override public Byte convert(ResponseBody value) throws IOException {
      // Byte.valueOf accepts -128 to 127; "128", or "42" followed by a newline, throws
      // NumberFormatException.
      return Byte.valueOf(value.string());
    }
  }

  static final class CharacterResponseConverter implements Converter<ResponseBody, Character> {
    static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

    @Override public Character convert(ResponseBody value) throws IOException {
      String s = value.string();
      // Exactly one UTF-16 unit is required: "a" gives 'a', while "" or "ab" throw with lengths 0
      // or 2, as does a character outside the Basic Multilingual Plane, which takes two units.
      if (s.length() != 1) {
        throw new IOException("Expected body of length 1 for Character conversion but was "
            + s.length());
      }
      return s.charAt(0);
    }
  }

  static final class DoubleResponseConverter implements Converter<ResponseBody, Double> {
    static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    @Override public Double convert(ResponseBody value) throws IOException {
      // Double.valueOf trims surrounding whitespace and accepts forms such as "1e3" (1000.0) or
      // "NaN".
      return Double.valueOf(value.string());
    }
  }

  static final class FloatResponseConverter implements Converter<ResponseBody, Float> {
    static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    @Override public Float convert(ResponseBody value) throws IOException {
      return Float.valueOf(value.string());
    }
  }

  static final class IntegerResponseConverter implements Converter<ResponseBody, Integer> {
    static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    @Override public Integer convert(ResponseBody value) throws IOException {
      // Unlike Double.valueOf, Integer.valueOf does not trim, so " 7" throws, as does any value
      // above 2147483647.
      return Integer.valueOf(value.string());
    }
  }

  static final class LongResponseConverter implements Converter<ResponseBody, Long> {
    static final LongResponseConverter INSTANCE = new LongResponseConverter();

    @Override public Long convert(ResponseBody value) throws IOException {
      return Long.valueOf(value.string());
    }
  }

  static final class ShortResponseConverter implements Converter<ResponseBody, Short> {
    static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    @Override public Short convert(ResponseBody value) throws IOException {
      return Short.valueOf(value.string());
    }
  }
}
