/*
 * Keeps title colours, the host's selected page and card analytics in step with tab selection.
 * Each selection gives every title colour 1, then the selected one colour 0, and stores the
 * position through CardListHostActivity.setSelectedPage so it is saved with the instance state.
 */
package ru.mw.cards.newlist.view

import com.google.android.material.tabs.TabLayout
import com.valrilix.kit.ui.widget.text.BodyText
import kotlin.jvm.internal.Ref
import ru.mw.cards.analytics.CardsAnalytics

class TabSelectionListener(private val tabTitles: List<BodyText>,
                           private val activity: CardListHostActivity,
                           private val initialSelection: Ref.BooleanRef) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    override fun onTabSelected(tab: TabLayout.Tab) {
        for (title in tabTitles) {
            title.setTextColorQiwi(1)
        }
        // tab.position indexes tabTitles, so there must be one title per tab.
        val tabTitle = tabTitles[tab.position]
        tabTitle.setTextColorQiwi(0)
        CardListHostActivity.setSelectedPage(activity, tab.position)

        // the first selection is not tracked as opened
        if (initialSelection.element) {
            initialSelection.element = false
        } else {
            CardsAnalytics.invokeClick(tab.position)
        }
        CardsAnalytics.invokeOpen(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
