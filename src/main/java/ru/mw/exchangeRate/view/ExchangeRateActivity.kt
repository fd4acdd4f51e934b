package ru.mw.exchangeRate.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class ExchangeRateActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        // A zero elevation removes the action bar shadow, matching the no-separator theme.
        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.exchange_rate_screen_name)
        setContentView(R.layout.activity_frame)
        addExchangeRateFragment()
    }

    override fun onFirstAccountAcquired() {

    }

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    /**
     * Runs on every onCreate, including restores; a restored fragment is kept as is, otherwise a
     * new one is placed in the container.
     */
    private fun addExchangeRateFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) != null) return
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.contentFrame, ExchangeRateFragment.createInstance())
                .commit()
    }
}
