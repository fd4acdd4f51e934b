// Stand-in for androidx.compose.ui:ui-tooling-preview (not served by the registry): the
// @Preview annotation that marks design-time previews; only the element the screens set.
package androidx.compose.ui.tooling.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Preview {
    String device() default "";
}
