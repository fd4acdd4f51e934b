package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The Masterpass block of the card list and of the acquiring screen (layouts cards_masterpass and
 * fragment_acquiring); the screens bind it and set its visibility and clicks.
 */
public class MasterpassView extends FrameLayout {

    public MasterpassView(Context context) {
        super(context);
    }

    public MasterpassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterpassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
