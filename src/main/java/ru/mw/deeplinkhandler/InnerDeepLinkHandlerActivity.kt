/*
 * Activity that, on creation, gets the processor injected, hands it its own intent, and finishes
 * regardless of the result.
 */
package ru.mw.deeplinkhandler

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di2.Bindable
import marker.annotations.ExperimentalApi
import ru.mw.generic.QiwiApplication

class InnerDeepLinkHandlerActivity : AppCompatActivity() {

    @Bindable
    @ExperimentalApi
    lateinit var innerDeepLinkDelegate: DeepLinkProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must precede the call below, or the lateinit property is unset.
        QiwiApplication.getInstance(this).accountComponent.inject(this)

        innerDeepLinkDelegate.processActivity(this)

        finish()
    }
}
