/*
 * Hosts the card statement screen: it applies the theme and layout, flattens and titles the action
 * bar, and owns the FileShare that contained fragments reach through FileIntentSenderProvider.
 * Activity results are passed on to that FileShare, and failures while saving a file are only
 * logged.
 */
package ru.mw.cards.statement.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.logger.qLogger
import ru.mw.utils.FileShare

class CardStatementActivity : QiwiFragmentActivity(), FileIntentSenderProvider {

    /**
     * Set in onCreate; calling getFileIntentSender or receiving an activity result before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fileToIntentSender: FileShare

    private val saveErrorHandler: Function1<Throwable, Unit>? = { ex ->
        qLogger().error("statement", "error when save file", ex)
    }

    override fun getFileIntentSender(): FileShare = this.fileToIntentSender

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, whatever its request code.
        fileToIntentSender.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFirstAccountAcquired() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the second constructor argument keeps its default value
        fileToIntentSender = FileShare(this, onFileSaveFail = saveErrorHandler)
        this.setFinishOnPostResume(false)
        this.setContentView(R.layout.activity_card_statement)

        val supportActionBar = this.supportActionBar
        if (null != supportActionBar) {
            // Zero elevation removes the shadow under the action bar.
            supportActionBar.setElevation(0f)
        }
        val titleActionBar = this.supportActionBar
        if (null != titleActionBar) {
            titleActionBar.setTitle(this.getString(R.string.title_activity_card_statement))
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // The intent carries no extras.
            val intent = Intent(context, CardStatementActivity::class.java)
            context.startActivity(intent)
        }
    }
}
