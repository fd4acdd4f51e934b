/*
 * Runtime-retained annotation that carries QualifierMarker; its string value is optional.
 */
package app.di2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@QualifierMarker
public @interface Qualifier {

    String value() default "";
}
