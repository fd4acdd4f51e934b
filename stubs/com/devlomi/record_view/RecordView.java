// Stand-in for com.devlomi.record_view.RecordView (RecordView voice-recording library, not served by the registry): the recording panel
// for the layouts that name it.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class RecordView extends RelativeLayout {

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
