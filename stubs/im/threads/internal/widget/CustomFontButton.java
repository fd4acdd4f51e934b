// Stand-in for im.threads.internal.widget.CustomFontButton (Threads chat SDK, not served by the registry): a button
// for the chat layouts that name it.
package im.threads.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
