/*
 * Markwon span factory that picks a bullet or numbered list-item span from the LIST_ITEM_TYPE
 * prop; bullet items are drawn at their nesting level, ordered items get a text marker built from
 * their number.
 */
package app.markwon.spans;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.noties.markwon.core.spans.OrderedListItemSpan;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
public class ListItemSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {

        final Object span;
        // Only BULLET gets the BulletListItemSpan; any other value, including null, falls through to a
        // numbered item.
        if (io.noties.markwon.core.CoreProps.ListItemType.BULLET == io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE.require(props)) {
            // BULLET_LIST_ITEM_LEVEL is required only on this branch, so ordered items need no
            // level prop.
            span = new io.noties.markwon.core.spans.BulletListItemSpan(
                    configuration.theme(),
                    io.noties.markwon.core.CoreProps.BULLET_LIST_ITEM_LEVEL.require(props)
            );
        } else {
            span = new OrderedListItemSpan(
                    configuration.theme(),
                    io.noties.markwon.core.CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props) + ".\u00A0");
        }

        return span;
    }
}
