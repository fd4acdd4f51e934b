/*
 * Entry screen of the outgoing flow. It turns the launching URI's query into a
 * Me2meOutgoingSetting, binds the component with that setting and shows SbpOutgoingFragment. If
 * parsing fails, it closes instead.
 */
package ru.mw.sbp.metomepull.outgoing.view

import android.os.Bundle
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScopeHolder
import sbp.R

class SbpMe2MeOutgoingActivity : QiwiFragmentActivityV2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sbp_outgoing)

        supportActionBar?.hide()

        SbpOutgoingScopeHolder(applicationContext).unbind()

        // With no data URI the map stays empty. A name whose value comes back null is skipped, and
        // a repeated name keeps its first value, since getQueryParameter returns the first one.
        val queryParameters: HashMap<String, String> = HashMap()
        intent.data?.queryParameterNames?.forEach { parameterName ->
            intent.data?.getQueryParameter(parameterName)?.let { value ->
                queryParameters[parameterName] = value
            }
        }

        val setting = Me2meOutgoingSetting.fromMap(queryParameters)
        // A null setting ends the screen without binding the component or adding the fragment.
        if (setting == null) {
            finish()

        } else {
            SbpOutgoingScopeHolder(applicationContext)
                .setSetting(setting)
                .bind()

            supportFragmentManager.beginTransaction().replace(R.id.sbp_outgoing_container,
                SbpOutgoingFragment()).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SbpOutgoingScopeHolder(applicationContext).unbind()
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {

        const val REQUEST_CODE = 25242
    }
}
