// Stand-in for im.threads.internal.widget.text_view.PlaceholderTitleTextView (Threads chat SDK, not served by the registry): a text view
// for the chat layouts that name it.
package im.threads.internal.widget.text_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PlaceholderTitleTextView extends AppCompatTextView {

    public PlaceholderTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
