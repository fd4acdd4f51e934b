// Stand-in for com.huawei.hms.maps.MapView (Huawei Mobile Services Map Kit, not served by the
// registry): the view that layout view_hms_map inflates; it draws no map.
package com.huawei.hms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
