// Stand-in for com.devlomi.record_view.RecordButton (RecordView voice-recording library, not served by the registry): the record button
// for the layouts that name it.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RecordButton extends AppCompatImageView {

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
