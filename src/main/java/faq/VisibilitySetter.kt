/*
 * Strategy for setting a FAQ container's visibility; FaqVisibilityToggle picks the implementation.
 */
package faq

import android.view.View

interface VisibilitySetter {
    fun applyVisibility(faqItemContainer: View)
}
