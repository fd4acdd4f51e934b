package app.markwon.spans;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

import io.noties.markwon.core.spans.j_2;
import io.noties.markwon.g_2;
import io.noties.markwon.u_2;
import io.noties.markwon.x_2;

public class ListItemSpanFactory implements x_2 {
    @q0_2
    @Override
    public Object a(@o0_2 g_2 configuration, @o0_2 u_2 props) {

        final Object span;
        // Only BULLET gets the b_2 span; any other value, including null, falls through to a
        // numbered item.
        if (io.noties.markwon.core.b_2.a_2.BULLET == io.noties.markwon.core.b_2.a.g(props)) {
            span = new io.noties.markwon.core.spans.b_2(
                    configuration.h(),
                    io.noties.markwon.core.b_2.b.g(props)
            );
        } else {
            span = new j_2(
                    configuration.h(),
                    io.noties.markwon.core.b_2.c.g(props) + ".\u00A0");
        }

        return span;
    }
}
