/*
 * Modal dialog showing the title and detail text of one rating recommendation. The item is passed
 * to the constructor and bound to the binding's views when getContentView inflates them. show()
 * adds the dialog to a FragmentManager with a null tag.
 */
package ru.mw.user.rating.detail.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.common.rating.detail.screen.RatingDetailState
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.user.rating.databinding.DialogRatingRecommendationDetailBinding

class RatingRecommendationDetailModalDialog(
    val detail: RatingDetailState.RecommendationItemDetails
) : ModalBottomDialog() {

    override fun getContentView(): View {
        // The return inside also exits getContentView directly, handing back the binding's root
        // view.
        DialogRatingRecommendationDetailBinding.inflate(LayoutInflater.from(context)).also {
            it.detailTitle.setText(detail.title)
            it.detailDescription.setText(detail.detailText)
            return it.root
        }
    }

    /**
     * Lets the content grow to the parent's full height.
     */
    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {
        fun show(fm: androidx.fragment.app.FragmentManager, detail: RatingDetailState.RecommendationItemDetails) {
            RatingRecommendationDetailModalDialog(detail).show(fm, null)
        }
    }
}
