/*
 * setScrollEnabled leaves the given view unchanged because its body does nothing.
 */
package ru.mw.payment;

import android.view.View;

public class MobilePaymentFragmentScrollViewHelper {
    public static void setScrollEnabled(View scrollView, boolean enabled) {
    }
}
