/*
 * Hosts the personal data screen in a light-themed activity with a flat, titled action bar;
 * callers open it through the static start helper, which launches it with a plain explicit intent.
 */
package ru.mw.mydata.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class MyDataActivity : QiwiFragmentActivity() {

    override fun onFirstAccountAcquired() {}

    public override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_my_data)
        // Zero elevation removes the action bar shadow so it sits flush with the content below.
        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.title_activity_my_data)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(
                    context,
                    MyDataActivity::class.java
            ))
        }
    }
}
