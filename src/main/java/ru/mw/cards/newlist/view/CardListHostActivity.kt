/*
 * Hosts two swipeable card-list pages in a ViewPager2: a MyQiwiCardsFragment page first and a
 * LinkedCardListFragment page second, with a tab title for each. onCreate restores the selected
 * page from saved state and then lets the launch intent's link override it. It binds the card
 * scope and only then builds the tabs and pager on that page. TabSelectionListener writes each
 * later selection back through setSelectedPage, and onSaveInstanceState stores it for recreation.
 * The card scope stays bound across configuration changes and is unbound only when the activity
 * finishes.
 */
package ru.mw.cards.newlist.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrilix.kit.ui.widget.text.BodyText
import kotlin.jvm.internal.Ref
import ru.mw.R
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.faq.view.FAQActivity
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.AppHolder
import cards.uri.CardUris
import annotations.Exported

class CardListHostActivity : QiwiFragmentActivity() {

    /**
     * Pager index: 0 is the own-cards page and 1 the linked-cards page, following the tabViews
     * order. It is written by saved state, handleIntentData and TabSelectionListener, and initView
     * reads it once to pick the starting page.
     */
    private var selectedPage: Int = 0

    private fun initView() {
        // Tab titles are inflated with no parent, because bindTabTitle later attaches each one as
        // a tab's custom view.
        val tabTitle = LayoutInflater.from(applicationContext)
                .inflate(R.layout.tab_title, null) as BodyText
        tabTitle.setText(R.string.cards_my_qiwi_cards)
        tabTitle.contentDescription = getString(R.string.cards_my_qiwi_cards)

        val otherBanksTabTitle = LayoutInflater.from(applicationContext)
                .inflate(R.layout.tab_title, null) as BodyText

        otherBanksTabTitle.setText(R.string.cards_other_banks_cards)
        otherBanksTabTitle.contentDescription = getString(R.string.cards_other_banks_cards)

        val title = listOf(tabTitle, otherBanksTabTitle)
        // The first title gets 0, the value TabSelectionListener gives the selected title; the
        // listener recolours every title on each selection.
        tabTitle.setTextColorQiwi(0)

        // A mutable box shared with the listener, so it can tell the first selection from later
        // ones.
        val initFlag = Ref.BooleanRef()
        initFlag.element = true
        val tabs = findViewById<TabLayout>(R.id.tabs)
        ViewCompat.setElevation(tabs, 0.0f)

        // The listener is registered before the mediator attaches, so any selection made while the
        // tabs are filled reaches it.
        tabs.addOnTabSelectedListener(TabSelectionListener(title, this, initFlag))

        // The adapter builds a new fragment from these factories each time a position is requested.
        // Keep this order in step with the titles list.
        val tabViews = listOf<() -> Fragment>({ MyQiwiCardsFragment.create() }, { LinkedCardListFragment.newInstance() })
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager)
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabViews.size
            }

            override fun createFragment(position: Int): Fragment {
                return tabViews[position]()
            }
        }
        // Set before attaching the mediator, which selects the tab that matches the pager's
        // current item. For example, a link matching 9 sets selectedPage to 1, so the pager opens
        // on the linked-cards page.
        viewPager2.currentItem = selectedPage
        // The mediator creates one tab per adapter item (two here) and calls bindTabTitle for each
        // position.
        TabLayoutMediator(tabs, viewPager2, { tab, position -> bindTabTitle(title, tab, position) }).attach()
    }

    private fun bindTabTitle(tabTitleViews: List<BodyText>, tab: TabLayout.Tab, position: Int) {
        // The position indexes both the titles list and tabViews, so both lists must have the same
        // size and order.
        tab.customView = tabTitleViews[position]
    }

    private fun handleIntentData() {
        intent.data?.let {
            // The return in the else branch leaves handleIntentData, so any other scheme changes
            // nothing. Intents without data are skipped by the let.
            val matcher = when (it.scheme) {
                "qiwi" -> CardUris.PATH_MATCHER
                "https" -> CardUris.HOST_MATCHER
                else -> return
            }
            val msgMasterpass = matcher.match(it)

            // this link opens the other banks' cards tab
            when (msgMasterpass) {
                // Only a match result of 9 changes the page; any other result keeps the restored
                // or default value.
                9 -> selectedPage = 1
            }
        }
    }

    private fun trackHelpClick() {
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(),
                "Click",
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                        .activityClassName(getString(R.string.analytics_title_cards))
                        .eventAction("Click")
                        .eventCategory("Button")
                        .eventLabel(getString(R.string.analytics_help))
                        .build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.titleBankCards)
        setContentView(R.layout.activity_card_list_host)
        supportActionBar!!.elevation = 0.0f
        if (savedInstanceState != null) {
            // handleIntentData runs after this, so a matching link in the intent overrides the
            // restored page, also when the activity is recreated with the same intent.
            selectedPage = savedInstanceState.getInt(TAB_ARG, 0)
        }
        handleIntentData()
        // Bound before initView creates the pages. The linked-cards fragment binds the same scope
        // to get its component.
        CardScopeHolder(AuthenticatedApplication.from(this)).bind()
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.card_list_menu, menu)
        // Returning true makes the inflated menu, with its help item, shown.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            CardScopeHolder(AuthenticatedApplication.from(this)).unbind()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.help_menu) {
            val intent = Intent(this, FAQActivity::class.java)
            startActivity(intent)
            trackHelpClick()
        }
        // Every item, help included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TAB_ARG, selectedPage)
    }

    override fun onFirstAccountAcquired() {}

    override fun isActionBarEnabled(): Boolean {
        return false
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme
    }

    companion object {

        /**
         * Bundle key under which selectedPage survives recreation.
         */
        private const val TAB_ARG = "selected_page_arg"

        @Exported
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no data, so handleIntentData keeps the default page 0 unless
            // saved state supplies another.
            context.startActivity(Intent(context, CardListHostActivity::class.java))
        }

        /**
         * Lets TabSelectionListener write the private selectedPage field.
         */
        fun setSelectedPage(activity: CardListHostActivity, page: Int) {
            activity.selectedPage = page
        }
    }
}
