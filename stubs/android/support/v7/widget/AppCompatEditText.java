package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the support library's AppCompatEditText, the superclass that
 * com.rengwuxian.materialedittext:library:2.1.4 (MaterialEditText) was built against. The app uses
 * AndroidX, where the class is androidx.appcompat.widget.AppCompatEditText (Jetifier maps one to the
 * other in an Android build); this one only passes the three constructors on to it.
 */
public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
