/*
 * Gives a ViewGroup a default LayoutTransition, so adding, removing or hiding its children
 * animates instead of changing at once.
 */
package ru.mw.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PaymentFormAnimator
{
    public static void animateLayoutChanges(ViewGroup itemsContainer)
    {
        LayoutTransition trans = new LayoutTransition();
        itemsContainer.setLayoutTransition(trans);
    }
}
