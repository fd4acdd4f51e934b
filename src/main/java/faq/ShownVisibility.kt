/*
 * Makes the FAQ container VISIBLE; the counterpart of HiddenVisibility.
 */
package faq

import android.view.View

class ShownVisibility : VisibilitySetter {
    override fun applyVisibility(faqItemContainer: View) {
        faqItemContainer.visibility = View.VISIBLE
    }
}
