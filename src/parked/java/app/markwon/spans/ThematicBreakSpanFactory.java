package app.markwon.spans;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

import io.noties.markwon.core.spans.f_2;
import io.noties.markwon.g_2;
import io.noties.markwon.u_2;
import io.noties.markwon.x_2;

/**
 * Returns a fresh span per call; neither configuration nor props is read.
 */
public class ThematicBreakSpanFactory implements x_2 {
    @q0_2
    @Override
    public Object a(@o0_2 g_2 configuration, @o0_2 u_2 props) {
        return new f_2();
    }
}
