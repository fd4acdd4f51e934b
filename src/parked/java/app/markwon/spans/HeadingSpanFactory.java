package app.markwon.spans;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

import io.noties.markwon.g_2;
import io.noties.markwon.u_2;
import io.noties.markwon.x_2;

public class HeadingSpanFactory implements x_2 {
    @q0_2
    @Override
    public Object a(@o0_2 g_2 configuration, @o0_2 u_2 props) {
        // The span takes configuration.h() plus the value core.b_2.d reads from props.
        return new io.noties.markwon.core.spans.g_2(
                configuration.h(),
                io.noties.markwon.core.b_2.d.g(props)
        );
    }
}
