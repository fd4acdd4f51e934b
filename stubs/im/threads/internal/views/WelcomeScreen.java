// Stand-in for im.threads.internal.views.WelcomeScreen (Threads chat SDK, not served by the registry): the chat's empty-state view
// for the chat layouts that name it.
package im.threads.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class WelcomeScreen extends LinearLayout {

    public WelcomeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
