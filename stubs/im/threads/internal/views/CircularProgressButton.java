// Stand-in for a widget of the Threads support-chat SDK (not served), so its layouts inflate: a plain View.
package im.threads.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressButton extends View {
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
