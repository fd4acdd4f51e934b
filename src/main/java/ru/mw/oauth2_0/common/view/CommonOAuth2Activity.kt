/*
 * Hosts the generic OAuth binding screen, injecting itself from the account component after the
 * base onCreate runs.
 */
package ru.mw.oauth2_0.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiApplication
import ru.mw.oauth2_0.base.view.BindingActivity

class CommonOAuth2Activity : BindingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QiwiApplication.getInstance(this).accountComponent.inject(this)
    }

    override fun getLayoutResId() = R.layout.activity_common_oauth

    companion object {

        /**
         * Exposed as a constant and not read anywhere in this class.
         */
        const val BIND_ACTION = "ru.mw.common.oauth2.Bind"

        @JvmStatic
        fun start(context: Context) {
            // Starts with no extras, so every extra read by the fragment falls back to an empty
            // string.
            context.startActivity(Intent(context, CommonOAuth2Activity::class.java))
        }
    }
}
