/*
 * Hosts the nickname change screen by setting its layout and light theme. start launches it from
 * any activity with a plain intent that carries no extras.
 */
package ru.mw.nickname.change.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class NicknameChangeActivity : QiwiFragmentActivity() {
    companion object {
        fun start(activity: Activity) {
            val pinChooseFragment = Intent(activity, NicknameChangeActivity::class.java)
            activity.startActivity(pinChooseFragment)
        }
    }

    /**
     * Nothing is done here when the first account is acquired.
     */
    override fun onFirstAccountAcquired() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nickname_change)
    }


    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }
}
