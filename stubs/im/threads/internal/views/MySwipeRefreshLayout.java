// Stand-in for im.threads.internal.views.MySwipeRefreshLayout (Threads chat SDK, not served by the registry): a pull-to-refresh layout
// for the chat layouts that name it.
package im.threads.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
