/*
 * Markwon span factory that creates a fresh HeadingSpan per heading node, styled by the
 * configuration's theme at the level held in the render props; require fails if that level prop is
 * not set.
 */
package app.markwon.spans;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
public class HeadingSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {
        // The span takes configuration.theme() plus the value CoreProps.HEADING_LEVEL reads from props.
        return new io.noties.markwon.core.spans.HeadingSpan(
                configuration.theme(),
                io.noties.markwon.core.CoreProps.HEADING_LEVEL.require(props)
        );
    }
}
