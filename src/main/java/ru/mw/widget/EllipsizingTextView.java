package ru.mw.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text cut to its maximum number of lines (the expandable banners and text fields): after each
 * layout it tells its listeners whether the text is cut, so that the field can offer to expand it.
 */
public class EllipsizingTextView extends AppCompatTextView {

    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private boolean ellipsized;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean cut = false;
        if (layout != null) {
            int lines = layout.getLineCount();
            cut = lines > getMaxLines()
                    || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
        }
        if (cut != ellipsized) {
            ellipsized = cut;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(cut);
            }
        }
    }

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }
}
