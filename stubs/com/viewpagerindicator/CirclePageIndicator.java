// Stand-in for com.viewpagerindicator.CirclePageIndicator (ViewPagerIndicator library, not served by the registry): a pager indicator that draws nothing
// for the layouts that name it.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class CirclePageIndicator extends View {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
