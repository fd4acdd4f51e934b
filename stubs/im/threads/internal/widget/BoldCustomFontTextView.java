// Stand-in for im.threads.internal.widget.BoldCustomFontTextView (Threads chat SDK, not served by the registry): a text view
// for the chat layouts that name it.
package im.threads.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldCustomFontTextView extends AppCompatTextView {

    public BoldCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
