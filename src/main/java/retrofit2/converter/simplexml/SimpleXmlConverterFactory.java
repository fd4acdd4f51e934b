/*
 * Connects Retrofit to a Simple XML Serializer for reading and writing XML. The strict flag fixed
 * at creation reaches only the response converter, where it controls how strictly Serializer.read
 * matches the XML to the target class. create() and createStrict give strict mode, and
 * createLenient gives lenient mode.
 */
package retrofit2.converter.simplexml;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter factory} which uses Simple XML for converting
 * objects.
 */
public final class SimpleXmlConverterFactory extends Converter.Factory {
  /**
   * Create an instance using a default {@link Persister} instance for
   * conversion.
   */
  public static SimpleXmlConverterFactory create() {
    return createStrict(new Persister());
  }

  /**
   * Strict factory around a caller-supplied serializer; create() routes its default Persister
   * through here.
   */
  public static SimpleXmlConverterFactory createStrict(Serializer serializer) {
    return new SimpleXmlConverterFactory(serializer, true);
  }

  public static SimpleXmlConverterFactory createLenient() {
    return createLenient(new Persister());
  }

  /** Create an instance using {@code serializer} for conversion. */
  public static SimpleXmlConverterFactory createLenient(Serializer serializer) {
    if (serializer == null) throw new NullPointerException("serializer == null");
    return new SimpleXmlConverterFactory(serializer, false);
  }

  private final Serializer serializer;
  private final boolean strict;

  private SimpleXmlConverterFactory(Serializer serializer, boolean strict) {
    this.serializer = serializer;
    this.strict = strict;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Only raw Class types are handled; a parameterized type such as List<Item> returns null so
    // Retrofit can consult the next factory.
    if (!(type instanceof Class<?>)) {
      return null;
    }
    return new SimpleXmlRequestBodyConverter<>(serializer);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    if (!(type instanceof Class<?>)) {
      return null;
    }
    // The checked Class becomes the target that Serializer.read instantiates, together with this
    // factory's strict setting.
    return new SimpleXmlResponseBodyConverter<>((Class<?>) type, serializer, strict);
  }

  public boolean isStrict() {
    return strict;
  }
}
