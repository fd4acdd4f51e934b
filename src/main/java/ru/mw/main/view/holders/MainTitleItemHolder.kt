/*
 * Binds a section title row on the main screen and decides whether to show its "all" button. For
 * any style other than SIMPLE, the button container is shown. Its click logs analytics for
 * PROVIDER or FAVOURITE, then passes the style to clickListener. Content descriptions are derived
 * from the title text.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.providers.MainComponent
import app.di2.Bindable
import ru.mw.R
import ru.mw.cards.list.presenter.item.StyledTextItem
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class MainTitleItemHolder(
    itemView: View,
    root: ViewGroup,
    var clickListener: (Utils.ListItemType) -> Unit,
    mainComponent: MainComponent,
) :
    ViewHolder<StyledTextItem>(itemView, root) {

    @Bindable
    lateinit var mAnalyticAggregator: MainScreenAnalytics

    var titleView: TextView = itemView.findViewById(R.id.title)
    var allButtonContainer: View = itemView.findViewById(R.id.all_button_container)
    var textButton: TextView = itemView.findViewById(R.id.text_button)

    init {
        // Fills mAnalyticAggregator, which the click handler set in performBind reads.
        mainComponent.injectMainTitle(this)
    }

    override fun performBind(data: StyledTextItem) {
        super.performBind(data)
        titleView.setText(data.text)
        if (data.style !== Utils.ListItemType.SIMPLE) {
            allButtonContainer.visibility = View.VISIBLE
            // Replaced on every bind so the handler captures the current item's style.
            allButtonContainer.setOnClickListener {
                if (data.style === Utils.ListItemType.PROVIDER) {
                    mAnalyticAggregator.trackAllCategoriesClick()
                } else if (data.style === Utils.ListItemType.FAVOURITE) {
                    mAnalyticAggregator.trackAllButtonClick()
                }
                // Runs for every non-SIMPLE style, including styles that log no analytics.
                clickListener(data.style)
            }
        } else {
            allButtonContainer.visibility = View.GONE
        }

        titleView.setContentDescription(data.text)
        // A title "X" yields "X_Все_клик" here and "X_Все_текст" below. Both are set even when the
        // button is hidden.
        allButtonContainer.setContentDescription(data.text + "_Все_клик")
        textButton.setContentDescription(data.text + "_Все_текст")
    }
}
