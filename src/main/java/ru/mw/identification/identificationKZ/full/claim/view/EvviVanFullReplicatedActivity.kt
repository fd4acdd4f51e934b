package ru.mw.identification.identificationKZ.full.claim.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder

@StabilityInferred(parameters = 0)
class EvviVanFullReplicatedActivity : QiwiFragmentActivityV2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ident_kz_full_replicated)
        supportActionBar?.hide()
        // Runs only on a fresh launch, not on recreation. A new launch drops any previous scope
        // before the fragment binds again, while a restored screen keeps its bound scope and the
        // fragment the system restores.
        if (savedInstanceState == null) {

            IdentificationKZScopeHolder(applicationContext).unbind()

            supportFragmentManager.beginTransaction()
                    .replace(R.id.evviVanFullReplicatedRoot, EvviVanFullReplicatedFragment(), "EvviVanFullReplicatedFragment")
                    .commit()
        }
    }



    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, EvviVanFullReplicatedActivity::class.java))
        }
    }


    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }
}
