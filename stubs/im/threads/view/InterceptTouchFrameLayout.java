// Stand-in for im.threads.view.InterceptTouchFrameLayout (Threads chat SDK, not served by the registry): a frame layout
// for the chat layouts that name it.
package im.threads.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
