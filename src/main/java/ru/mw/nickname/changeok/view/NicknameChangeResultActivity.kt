/*
 * Hosts the nickname change result screen by inflating activity_nickname_result_screen; start
 * launches it from any Activity with an explicit intent that carries no extras.
 */
package ru.mw.nickname.changeok.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class NicknameChangeResultActivity : QiwiFragmentActivity() {

    /**
     * Does nothing when the first account is acquired.
     */
    override fun onFirstAccountAcquired() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nickname_result_screen)
    }

    companion object {

        @JvmStatic
        fun start(activityContext: Activity) {
            activityContext.startActivity(Intent(activityContext, NicknameChangeResultActivity::class.java))
        }
    }
}
