/*
 * Hides the FAQ container with GONE, so it takes no layout space.
 */
package faq

import android.view.View

class HiddenVisibility : VisibilitySetter {
    override fun applyVisibility(faqItemContainer: View) {
        faqItemContainer.visibility = View.GONE
    }
}
