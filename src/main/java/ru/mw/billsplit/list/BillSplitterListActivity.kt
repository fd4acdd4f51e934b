/*
 * Hosts the bill list screen: it sets a light theme, a flat titled action bar and its layout, then
 * places a BillSplitterListFragment in the layout's container.
 */
package ru.mw.billsplit.list

import android.os.Bundle

import ru.mw.R
import ru.mw.billsplit.list.view.BillSplitterListFragment
import ru.mw.generic.QiwiFragmentActivity

class BillSplitterListActivity : QiwiFragmentActivity() {

    override fun getThemeResId() = R.style.QiwiLightTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setElevation(0f)
        supportActionBar?.setTitle("Список покупок")
        setContentView(R.layout.bill_splitter_list_activity)
        addListFragment()

    }

    private fun addListFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Using replace rather than add leaves only the new fragment in the container.
        transaction.replace(R.id.bill_splitter_fragment_container, BillSplitterListFragment())
        transaction.commit()
    }

}
