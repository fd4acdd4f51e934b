/*
 * Markwon span factory that wraps link text in a new LinkSpan carrying the theme, the destination
 * from the render props and the configuration's link resolver, which is what handles a tap on the
 * link; require fails if no destination is set.
 */
package app.markwon.spans;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
public class LinkSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {
        // Argument order matters: configuration.theme(), the value e.g reads from props, then
        // configuration.linkResolver().
        return new LinkSpan(
                configuration.theme(),
                io.noties.markwon.core.CoreProps.LINK_DESTINATION.require(props),
                configuration.linkResolver()
        );
    }
}
