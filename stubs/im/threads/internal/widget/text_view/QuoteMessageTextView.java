// Stand-in for im.threads.internal.widget.text_view.QuoteMessageTextView (Threads chat SDK, not served by the registry): a text view
// for the chat layouts that name it.
package im.threads.internal.widget.text_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class QuoteMessageTextView extends AppCompatTextView {

    public QuoteMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
