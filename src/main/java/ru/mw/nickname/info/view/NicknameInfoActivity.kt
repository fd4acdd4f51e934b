/*
 * Hosts NicknameInfoFragment in a single frame layout under the light theme, and sets the screen
 * title on the action bar when there is one. The companion starters differ only in who launches it
 * and who gets the result: start expects no result, while the other two use the
 * ACTIVATION_NICKNAME request code so the result goes back to the calling activity or fragment.
 */
package ru.mw.nickname.info.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class NicknameInfoActivity: QiwiFragmentActivity() {


    val fragment = NicknameInfoFragment.newInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The assignment makes let return Unit, so run executes only when there is no action bar;
        // zero elevation removes the bar's shadow.
        supportActionBar?.let {
            it.setTitle("Никнейм")
            it.elevation = 0F
        } ?: run { title = "Никнейм" }
        setContentView(R.layout.activity_frame)

        supportFragmentManager.apply {
            // Only add the fragment when the manager holds none yet
            if (fragments != null && fragments.isEmpty()){

                beginTransaction().add(R.id.contentFrame, fragment).commit()
            }
        }
    }

    override fun onFirstAccountAcquired() {

    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NicknameInfoActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startFromActivity(activityContext: Activity) {
            val intent = Intent(activityContext, NicknameInfoActivity::class.java)
            activityContext.startActivityForResult(intent, NicknameInfoFragment.ACTIVATION_NICKNAME)
        }


        @JvmStatic
        fun startFromFragment(fragment: Fragment) {
            val intent = Intent(fragment.activity, NicknameInfoActivity::class.java)
            fragment.startActivityForResult(intent, NicknameInfoFragment.ACTIVATION_NICKNAME)
        }
    }
}
