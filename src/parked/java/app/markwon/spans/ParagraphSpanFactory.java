package app.markwon.spans;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

import io.noties.markwon.core.spans.k_2;
import io.noties.markwon.g_2;
import io.noties.markwon.u_2;
import io.noties.markwon.x_2;

/**
 * Returns a new span each call; configuration and props go unused.
 */
public class ParagraphSpanFactory implements x_2 {
    @q0_2
    @Override
    public Object a(@o0_2 g_2 configuration, @o0_2 u_2 props) {
        return new k_2();
    }
}
