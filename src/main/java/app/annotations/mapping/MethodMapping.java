/*
 * Declares a source-only method annotation that holds a string value and optional integer mapping
 * entries, each with a name, a value and a mask that defaults to zero.
 */
package app.annotations.mapping;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface MethodMapping {

    @NonNull
    String value();

    @NonNull
    MappingEntry[] intMapping() default {};

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface MappingEntry {
        @NonNull
        String name();

        int value();

        int mask() default 0;
    }
}
