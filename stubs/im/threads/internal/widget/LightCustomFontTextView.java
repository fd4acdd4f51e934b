// Stand-in for a widget of the Threads support-chat SDK (not served), so its layouts inflate: a plain TextView.
package im.threads.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LightCustomFontTextView extends TextView {
    public LightCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
