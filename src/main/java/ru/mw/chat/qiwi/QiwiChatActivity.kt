/*
 * Hosts the chat screen and shows QChatFragment once the view model reports that the chat is
 * ready. onCreate passes the intent's prefilled message to the view model. It then collects two
 * view-model flows: one toggles the progress bar and the other triggers the fragment swap. Both
 * collections run only while the activity is at least started.
 */
package ru.mw.chat.qiwi

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.qchat.android.ui.chat.QChatFragment
import kotlinx.coroutines.launch
import ru.mw.R
import ru.mw.databinding.ActivityQiwiChatBinding
import ru.mw.generic.QiwiFragmentActivity

class QiwiChatActivity : QiwiFragmentActivity() {

    /**
     * INFLATE makes the delegate inflate the layout itself, and setContentView then installs that
     * root.
     */
    private val binding by viewBinding(ActivityQiwiChatBinding::class.java, CreateMethod.INFLATE)

    private val viewModel by viewModels<QiwiChatViewModel>()

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    private fun showChatFragment() {
        // replace swaps out whatever is in R.id.container, so a repeated Finished still leaves a
        // single chat fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, QChatFragment())
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("keepAliveActivity", true)
        supportActionBar?.hide()
        setContentView(binding.root)

        // Null when the intent has no such extra; it is set before either flow starts being
        // collected.
        viewModel.prefillMessage = intent.getStringExtra(EXTRA_PREFIELD_CHAT_MESSAGE)

        val progressState = viewModel.viewState
        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on each start, so the bar follows the
            // latest state after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                progressState
                    .collect {
                        binding.progressBar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                    }
            }
        }

        val chatActions = viewModel.destinations
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatActions
                    .collect {
                        // Only Finished (the chat is ready) is acted on; any other action is ignored.
                        if (it == QiwiChatEvent.Finished) {
                            showChatFragment()
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Intent extra key for the prefilled chat message read in onCreate.
         */
        const val EXTRA_PREFIELD_CHAT_MESSAGE = "extra_prefield_chat_message"
    }
}
