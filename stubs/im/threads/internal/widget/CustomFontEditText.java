// Stand-in for im.threads.internal.widget.CustomFontEditText (Threads chat SDK, not served by the registry): a text field
// for the chat layouts that name it.
package im.threads.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
