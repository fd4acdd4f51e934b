/*
 * Shows one rating recommendation's title and description in a modal bottom dialog. The
 * companion's show builds the dialog around a detail and shows it on the given fragment manager.
 * getContentView fills the layout from that detail, and calculateMaxHeight returns the
 * MATCH_PARENT constant instead of a pixel height.
 */
package ru.mw.rating.detail.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.ViewIds
import ru.mw.common.rating.detail.screen.model.RatingRecommendationDetail
import ru.mw.fragments.modal.ModalBottomDialog

class RatingRecommendationDetailModalDialog(
    val detail: RatingRecommendationDetail
) : ModalBottomDialog() {

    override fun getContentView(): View {
        // Inflated without a parent and returned, so the base dialog decides where the view is
        // placed.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rating_recommendation_detail, null)

        view.findViewById<HeaderText>(ViewIds.Id.detailTitle).text = detail.title
        view.findViewById<BodyText>(ViewIds.Id.detailDescription).text = detail.description

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun calculateMaxHeight(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }
    companion object RatingDetailDialogCompanion {
        fun show(fm: FragmentManager, detail: RatingRecommendationDetail) {
            // The tag is null, so the dialog cannot be looked up by tag later, and repeated calls
            // each show a new dialog.
            RatingRecommendationDetailModalDialog(detail).show(fm, null)
        }
    }
}
