/*
 * Hosts the Google OAuth landing screen on BindingActivity, supplying its layout and injecting
 * itself from the application component.
 */
package ru.mw.oauth2_0.google.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.generic.QiwiApplication
import ru.mw.oauth2_0.base.view.BindingActivity

class GoogleLandingActivity : BindingActivity() {
    @LayoutRes
    override fun getLayoutResId() = R.layout.activity_google_oauth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, so whatever the base class does there happens
        // before the injected fields are set.
        QiwiApplication.getInstance(this).applicationComponent.inject(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras.
            val intent = Intent(context, GoogleLandingActivity::class.java)
            context.startActivity(intent)
        }

        const val googleAuthenticateAction = "com.google.android.payments.standard.AUTHENTICATE_V1"
    }
}
