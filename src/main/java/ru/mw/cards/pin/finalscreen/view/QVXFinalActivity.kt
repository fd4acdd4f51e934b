/*
 * Activity that only sets the qvx_finalscreen layout as its content. start opens it from an
 * existing Activity with an explicit intent that carries no extras.
 */
package ru.mw.cards.pin.finalscreen.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import jalremex.ComponentCacheActivity
import ru.mw.R

class QVXFinalActivity : ComponentCacheActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qvx_finalscreen)
    }

    companion object {

        fun start(context: Activity) {
            val intent = Intent(context, QVXFinalActivity::class.java)
            context.startActivity(intent)
        }

    }
}
