/*
 * Shows the support chat screen and drives it from the presenter's view states. The presenter,
 * built from the account-scope ChatComponent, pushes ChatViewState values into accept. accept
 * switches between the chat container and the preload panel. On InitChatViewState it also sets up
 * the chat library user and style, then adds a ChatFragment under FRAGMENT_TAG. onCreate registers
 * fragment callbacks, so each ChatFragment view is restyled when it is created, including a
 * restored one. Support notifications are off between onStart and onStop, and back presses go to
 * the fragment first.
 */
package ru.mw.chat.view

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import chat3.ChatComponent
import im.threads.ChatStyle
import im.threads.ThreadsLib
import im.threads.UserInfoBuilder
import im.threads.internal.utils.ColorsHelper
import im.threads.view.ChatFragment
import java.io.File
import support.notification.SupportNotifier
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.chat.models.ChatTokenData
import ru.mw.chat.presenter.ChatInitPresenter
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.EmptyViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.LoadingViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.ErrorViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.InitChatViewState
import ru.mw.databinding.ActivitySupportChatBinding
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterActivity
import ru.mw.logger.getQLogger
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class SupportChatActivity : QiwiPresenterActivity<ChatComponent, ChatInitPresenter>(), ChatView {

    private val binding: ActivitySupportChatBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Assigned in onCreate, which runs before the onStart and onStop calls that use it.
     */
    private lateinit var notificationManager: SupportNotifier

    /**
     * Set only by openChat when it creates a new fragment. A fragment reattached by
     * restoreChatFragment leaves this null, so back presses then use the default handling.
     */
    private var chatFragment: ChatFragment? = null

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme_Material
    }

    override fun createPresenter(): ChatComponent {
        return (application as AuthenticatedApplication)
            .accountScopeHolder
            .chatComponentBuilder()
            .build()
    }

    /**
     * Returns null when the intent lacks the extra. The deep link's intent never sets it, so a
     * deep-linked chat opens with no prefilled message.
     */
    override fun getPrefilledMessage(): String? {
        return intent.getStringExtra(EXTRA_PREFILLED_MESSAGE)
    }

    fun onViewReady() = Unit

    /**
     * For InitChatViewState, showLoading makes the chat container visible before openChat puts the
     * fragment into it. For ErrorViewState, the resolver's callback ends in showError.
     */
    override fun accept(viewState: ChatViewState) {
        when (viewState) {
            is InitChatViewState -> {
                getQLogger().logMessage("Chat event: TOKEN RECEIVED", emptyMap())
                showLoading()
                openChat(viewState.data, viewState.prefilledMessage)
            }
            is EmptyViewState -> showEmptyState()
            is LoadingViewState -> showLoading()
            is ErrorViewState -> {
                getQLogger().logError("Chat event: ERROR", "Token request error", viewState.error)
                errorResolver.resolveThrowable(viewState.error)
            }
        }
    }

    override fun createErrorResolver(): ErrorResolver {
        // The callback ignores its activity argument and shows the exception message in this
        // activity's preload panel.
        return ErrorResolver.ErrorResolverBuilder(this).setCallback { exception, activity -> showError(exception.getMessage(this)) }.build()
    }

    override fun onBackPressed() {
        // The if has no else, so let returns Unit rather than null. The elvis branch therefore
        // runs only when chatFragment is null. When the fragment's onBackPressed returns false,
        // nothing more happens. When it returns true, a task-root activity restarts the app
        // instead of finishing.
        chatFragment?.let {
            if (it.onBackPressed()) {
                if (isTaskRoot) {
                    Utils.restartApp(this)
                } else {
                    super.onBackPressed()
                }
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        notificationManager = AppHolder.getApplication().applicationComponent.supportNotifier()
        // Hides the action bar with no elevation; the chat library and the preload panel bring
        // their own back controls.
        supportActionBar?.let {
            it.elevation = 0F
            it.hide()
        }
        // Restyles the chat library's views as soon as the chat fragment has a view.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    // Runs for every fragment, but the safe cast skips anything that is not a
                    // ChatFragment. The false flag passed below keeps nested fragments from
                    // triggering it.
                    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                        (f as? ChatFragment)?.view?.let { chatFragmentView ->
                            val topLayout = chatFragmentView.findViewById<LinearLayout>(R.id.copy_controls)
                            val toolbar = chatFragmentView.findViewById<Toolbar>(R.id.toolbar)
                            // The listener is never removed, so the white toolbar background is
                            // set again after each layout pass of topLayout.
                            topLayout.viewTreeObserver.addOnGlobalLayoutListener {
                                ColorsHelper.setBackgroundColor(this@SupportChatActivity, toolbar, R.color.white_100)
                            }
                            val swonRefreshLayout = chatFragmentView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                            swonRefreshLayout.setColorSchemeResources(R.color.amber_700)
                            val scrollDownBtn = chatFragmentView.findViewById<ImageView>(R.id.scroll_down_button)
                            scrollDownBtn.setBackgroundResource(R.drawable.chat_scroll_down_shape)
                            scrollDownBtn.setImageResource(R.drawable.chat_scroll_down_btn_back)
                            scrollDownBtn.scaleType = ImageView.ScaleType.CENTER

                        }
                    }
                }, false
        )
        // Reattaches a ChatFragment that the fragment manager already holds under FRAGMENT_TAG,
        // for example after recreation.
        restoreChatFragment()
        // Runs on every onCreate, so the ch_open flag is written true each time the screen is
        // created.
        markChatOpened()
        // The preload panel's back button uses the same fragment-first back logic.
        binding.chatPreload.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        // Paired with enable() in onStop, so support notifications are muted only while this
        // screen is visible.
        notificationManager.disable()
    }

    override fun onStop() {
        super.onStop()
        notificationManager.enable()
    }

    private fun restoreChatFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ChatFragment
        if (fragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.chat_container, fragment, FRAGMENT_TAG).commit()
        }
    }

    private fun markChatOpened() {
        getQLogger().logMessage("Open chat", emptyMap())
        // apply() writes the preference in the background; the call does not wait for the disk
        // write.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ch_open", true).apply()
    }

    private fun openChat(tokenData: ChatTokenData, message: String?) {
        initUser(tokenData)
        applyChatStyle()
        // initUser and applyChatStyle run on every InitChatViewState. Only when no tagged fragment
        // exists is a new one added and the prefilled message sent, so a restored chat does not
        // resend it.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            val newFragment = ChatFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.chat_container, newFragment, FRAGMENT_TAG).commit()
            chatFragment = newFragment
            // The message goes through ThreadsLib right after commit(), which only schedules the
            // transaction, not through the fragment.
            message?.let {
                sendPrefilledMessage(it)
            }
        }
    }

    private fun initUser(tokenData: ChatTokenData) {
        // Identifies the user by tokenData.clientId, marked as encrypted, with no user name and
        // with clientData attached.
        ThreadsLib.getInstance().initUser(UserInfoBuilder(tokenData.clientId)
                .setClientIdEncrypted(true)
                .setUserName(null)
                .setAppMarker("appMarkerQiwi")
                .setData(tokenData.clientData))
    }

    /**
     * Hides the chat and shows the info panel instead of the loading bar. Retry sends
     * PrefilledMessageHolderProvider(null), so a retried load carries no prefilled message.
     */
    private fun showError(message: String) {
        binding.chatContainer.visibility = View.GONE
        binding.chatPreload.root.visibility = View.VISIBLE
        binding.chatPreload.infoContainer.visibility = View.VISIBLE
        binding.chatPreload.loadingBar.visibility = View.GONE
        binding.chatPreload.infoTitle.text = "Ошибка"
        binding.chatPreload.infoBody.text = message
        binding.chatPreload.updateButton.setOnClickListener {
            presenter.send(ChatView.PrefilledMessageHolderProvider(null))
        }

    }

    /**
     * Despite its name, this shows the chat container and hides the whole preload panel; any
     * progress shown comes from the chat library's own views.
     */
    private fun showLoading() {
        binding.chatContainer.visibility = View.VISIBLE
        binding.chatPreload.root.visibility = View.GONE
    }

    /**
     * Shows the preload panel with only its loading bar, hiding both the chat and the info area.
     */
    private fun showEmptyState() {
        binding.chatContainer.visibility = View.GONE
        binding.chatPreload.root.visibility = View.VISIBLE
        binding.chatPreload.infoContainer.visibility = View.GONE
        binding.chatPreload.loadingBar.visibility = View.VISIBLE
    }

    private fun sendPrefilledMessage(message: String) {
        // The typed null selects the sendMessage overload that takes a File, here with no file
        // attached.
        ThreadsLib.getInstance().sendMessage(message, null as File?)
    }

    /**
     * A fresh ChatStyle is built and applied on each openChat call.
     */
    private fun applyChatStyle() {
        val chatStyle = ChatStyle()
        chatStyle.showChatBackButton(true)
        chatStyle.toolbarTitleFont = "fonts/Roboto-Medium.ttf"
        chatStyle.setCanShowSpecialistInfo(false)
        chatStyle.setShowConsultSearching(true)
        chatStyle.setInputEnabledDuringQuickReplies(true)
        chatStyle.emptyStateProgressBarColorResId = R.color.orange_500
        chatStyle.quickReplyButtonBackground = R.drawable.support_chat_quick_reply_background
        ThreadsLib.getInstance().applyChatStyle(chatStyle)
    }

    companion object {
        /**
         * Both restoreChatFragment and openChat look up the fragment by this tag.
         */
        const val FRAGMENT_TAG = "chatFragment"
        /**
         * getPrefilledMessage reads this key, so any intent carrying a prefilled message must use
         * this constant.
         */
        const val EXTRA_PREFILLED_MESSAGE = "extra_prefield_chat_message"
    }
}
