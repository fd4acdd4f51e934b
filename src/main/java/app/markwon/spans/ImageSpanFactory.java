/*
 * Markwon span factory that returns a new ThematicBreakSpan drawn with the configuration's theme
 * on each call, so spans are never shared between nodes.
 */
package app.markwon.spans;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.noties.markwon.core.spans.ThematicBreakSpan;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
public class ImageSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {
        // Only configuration.theme() is passed in; props are not read here.
        return new ThematicBreakSpan(
        configuration.theme()
        );
    }
}
