// Stand-in for im.threads.internal.widget.LightCustomFontTextView (Threads chat SDK, not served by the registry): a text view
// for the chat layouts that name it.
package im.threads.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LightCustomFontTextView extends AppCompatTextView {

    public LightCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
