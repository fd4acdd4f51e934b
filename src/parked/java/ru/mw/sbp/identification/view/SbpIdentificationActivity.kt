/*
 * Hosts SbpIdentificationFragment in an activity with the light theme. launch puts the update-data
 * flag into the intent, onCreate copies it into the fragment's arguments, and the fragment reads
 * it back to pick its texts.
 */
package ru.mw.sbp.identification.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class SbpIdentificationActivity : QiwiFragmentActivity() {

    override fun initViews() {}

    override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultToolbarEnabled(false)
        setContentView(R.layout.activity_sbp_identification)
        // replace runs on every onCreate, including recreation. Any fragment already in the
        // container is swapped for a new one built from the current intent.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.sbpIdentificationFragmentContainer,
                SbpIdentificationFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(
                            SbpIdentificationFragment.UPDATE_DATA_KEY,
                            intent.getBooleanExtra(
                                SbpIdentificationFragment.UPDATE_DATA_KEY, false
                            )
                        )
                    }
                }
            )
            .commit()

        supportActionBar?.setElevation(0f)
        supportActionBar?.setTitle(getString(R.string.title_activity_sbp_identification))
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, updateData: Boolean = false) {
            Intent(context, SbpIdentificationActivity::class.java).run {
                putExtra(SbpIdentificationFragment.UPDATE_DATA_KEY, updateData)
                context.startActivity(this)
            }
        }
    }
}
