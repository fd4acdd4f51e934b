package app.markwon.spans;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.g_2;
import io.noties.markwon.u_2;
import io.noties.markwon.x_2;

public class LinkSpanFactory implements x_2 {
    @q0_2
    @Override
    public Object a(@o0_2 g_2 configuration, @o0_2 u_2 props) {
        // Argument order matters: configuration.h(), the value e.g reads from props, then
        // configuration.e().
        return new LinkSpan(
                configuration.h(),
                io.noties.markwon.core.b_2.e.g(props),
                configuration.e()
        );
    }
}
