// Stand-in for im.threads.internal.views.CircularProgressButton (Threads chat SDK, not served by the registry): a download button that shows no progress
// for the chat layouts that name it.
package im.threads.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class CircularProgressButton extends FrameLayout {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
