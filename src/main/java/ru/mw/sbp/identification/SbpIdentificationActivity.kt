/*
 * Hosts the identification fragment for one screen type. start puts the type into the launching
 * intent, and onCreate reads it back, copies it into a new fragment's arguments and places that
 * fragment in the container. The action-bar up button is routed through the back dispatcher.
 */
package ru.mw.sbp.identification

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.mw.generic.QiwiFragmentActivityV2
import sbp.R

class SbpIdentificationActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp_identification)
        val fragment: Fragment = SbpIdentificationFragment()
        fragment.arguments = Bundle().apply {
            // Android 13 added the typed getSerializableExtra overload, so older versions use the
            // deprecated call with a cast. There a missing extra makes the cast throw, while on
            // newer versions null is passed on and the fragment throws later.
            val screenType: Serializable? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(SbpIdentificationFragment.ARG_SCREEN_TYPE)
                    as SbpIdentScreenType
            } else {
                intent.getSerializableExtra(
                    SbpIdentificationFragment.ARG_SCREEN_TYPE,
                    SbpIdentScreenType::class.java
                )
            }
            putSerializable(SbpIdentificationFragment.ARG_SCREEN_TYPE, screenType)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.sbpIdentificationFragmentContainer, fragment)
            .commit()

        supportActionBar?.elevation = 0.0F
        supportActionBar?.title = getString(
            R.string.title_activity_sbp_identification
        )
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    /**
     * The home item is the action-bar up arrow, and it is handled as a system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        onBackPressedDispatcher.onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun start(context: Context, screenType: SbpIdentScreenType) {
            context.startActivity(
                Intent(context, SbpIdentificationActivity::class.java).apply {
                    putExtra(SbpIdentificationFragment.ARG_SCREEN_TYPE, screenType)
                }
            )
        }
    }
}
