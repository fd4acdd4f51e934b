// Stand-in for a widget of the Threads support-chat SDK (not served), so its layouts inflate: a plain TextView.
package im.threads.internal.widget.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QuoteAuthorTextView extends TextView {
    public QuoteAuthorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
