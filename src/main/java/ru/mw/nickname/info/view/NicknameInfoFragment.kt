/*
 * A screen that shows the user's nickname and how it can be used. It looks up its views in
 * onCreateView and subscribes to the presenter's view-state stream in onViewCreated. Each state
 * passes through updateViewState into applyViewState, which switches between the anonymous,
 * expired and active layouts. Clicks either start a share through the presenter's analytics stream
 * or open another screen for a result. Those results come back through onActivityResult as a
 * refresh or a reload.
 */
package ru.mw.nickname.info.view

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nickname.DisplayType
import app.nickname.NicknameInfoViewState
import com.valrilix.kit.ui.widget.PromoBlock.PromoBlock
import com.valrilix.kit.ui.widget.button.QiwiButton
import com.valrilix.kit.ui.widget.text.QiwiText
import ru.mw.R
import ru.mw.R.id as ViewIds
import ru.mw.analytics.ShareChooseListener
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper.ErrorKind
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.IdentificationLinks
import ru.mw.nickname.change.view.NicknameChangeActivity
import ru.mw.nickname.di.NicknameInfoComponent
import ru.mw.nickname.di.NicknameScopeHolder
import ru.mw.nickname.info.presenter.NicknameInfoPresenter
import ru.mw.utils.Utils
import rx.subscriptions.CompositeSubscription

open class NicknameInfoFragment : QiwiPresenterControllerFragment<NicknameInfoComponent, NicknameInfoPresenter>() {

    lateinit var mNickname: TextView
    lateinit var mBirdImageView: ImageView
    /**
     * Read by shareNickname as the shared text. It is set only by setShareNickname, so the
     * active-nickname state must have been applied first, or the lateinit read throws.
     */
    lateinit var mShareNicknameUrl: String
    lateinit var mPromoBlock: PromoBlock
    lateinit var mChangeButton: ImageView
    lateinit var mIdentificationBtn: QiwiButton
    /**
     * In each branch of applyViewState, at most one of the good, anonymous and expired containers
     * is left visible.
     */
    lateinit var mGoodContainer: LinearLayout
    lateinit var mAnonymousContainer: LinearLayout
    /**
     * These two fields are separate views that share the id nickname_share_number, so each is
     * looked up inside its own parent container.
     */
    lateinit var mTopUpByPhoneContainerAnon: LinearLayout
    lateinit var mTopUpByPhoneContainerExpired: LinearLayout
    lateinit var mExpiredContainer: LinearLayout
    lateinit var mBtnRefreshExpiredPassport: QiwiButton
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var mContent: LinearLayout
    lateinit var mPlaceHolder: LinearLayout
    lateinit var mScrollView: NestedScrollView

    lateinit var mNicknameFaqRecycler: FrameLayout
    lateinit var mNicknameFAQTitle: View

    /**
     * Holds the view-state subscription. Because newInstance retains the instance, this object
     * outlives the views and is cleared at both ends of each view's life.
     */
    val subscriptions = CompositeSubscription()


    /**
     * Builds a fresh NicknameScopeHolder on the authenticated application and binds it to obtain
     * the info component.
     */
    override fun onCreateNonConfigurationComponent(): NicknameInfoComponent {
        return NicknameScopeHolder(AuthenticatedApplication.from(context)).bind().infoComponent()
    }

    override fun createErrorResolver(): ErrorResolver {
        // EDGE_GENERAL_EXCEPTION shows a generic error dialog whose listener finishes the
        // activity. NO_AUTH_ERROR is handled with an empty lambda. Other kinds fall through to the
        // callback, which shows the error's own message and also finishes the activity.
        return ErrorResolver.ErrorResolverBuilder.create(activity)
                .addHandler({ _, activity ->
                    ErrorDialog.forMessageWithListener(
                            activity.getString(R.string.errorUnknownError)
                    ) { activity.finish() }.show(activity.supportFragmentManager, "error")
                }, ErrorKind.EDGE_GENERAL_EXCEPTION)
                .setCallback { errorInfo, activity ->
                    ErrorResolver.createDialogWithMessage(errorInfo.getMessage(activity)) { activity.finish() }.show(fragmentManager)
                }
                .addHandler({ _, _ -> }, ErrorKind.NO_AUTH_ERROR)
                .build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 is the one openIdentification uses. Only result code -2 triggers a
        // refresh, and any other result is ignored.
        if (requestCode == 8) {
            if (resultCode == -2) {
                presenter.onRefreshClick()
            }
        } else if (requestCode == REQUEST_CHANGE_NICKNAME) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the successful change on to the host activity's own result before
                // reloading this screen's data.
                activity!!.setResult(Activity.RESULT_OK)
                presenter.onReloadClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls unbind on a newly created holder for the same application, after super.onCreate
        // has run.
        NicknameScopeHolder(AuthenticatedApplication.from(context)).unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_info_nickname, container, false)

        mNickname = rootView.findViewById(ViewIds.text_view_nickname)
        mContent = rootView.findViewById(ViewIds.nickname_info_content)
        mPlaceHolder = rootView.findViewById(ViewIds.nickname_info_placeholder)
        mAnonymousContainer = rootView.findViewById(ViewIds.nickname_not_identificated_content)
        mGoodContainer = rootView.findViewById(ViewIds.nickname_identificated_content)
        mBirdImageView = rootView.findViewById(ViewIds.bird_view)
        mPromoBlock = rootView.findViewById(ViewIds.promo_block)
        mChangeButton = rootView.findViewById(ViewIds.btn_edit_nickname)
        mIdentificationBtn = rootView.findViewById(ViewIds.btn_go_to_identification)

        // The lookup runs inside mAnonymousContainer rather than rootView, because the expired
        // container holds a view with the same id.
        mTopUpByPhoneContainerAnon = mAnonymousContainer.findViewById(ViewIds.nickname_share_number)

        mBtnRefreshExpiredPassport = rootView.findViewById(ViewIds.btn_nickname_refresh_expired_passport)
        mExpiredContainer = rootView.findViewById(ViewIds.nickname_expired_content)
        mTopUpByPhoneContainerExpired = mExpiredContainer.findViewById(ViewIds.nickname_share_number)
        mSwipeRefreshLayout = rootView.findViewById(ViewIds.nickname_swipe_refresh)
        mScrollView = rootView.findViewById(ViewIds.nickname_scroll)
        mNicknameFaqRecycler = rootView.findViewById(ViewIds.nicknameFragment)
        mNicknameFAQTitle = rootView.findViewById(ViewIds.nicknameFAQTitle)

        mTopUpByPhoneContainerAnon.setOnClickListener { shareByLink() }
        mTopUpByPhoneContainerExpired.setOnClickListener { shareByLink() }
        mBtnRefreshExpiredPassport.setOnClickListener { openIdentification(InfoReason.EXPIRED) }
        mPromoBlock.setOnClickListener { shareNickname() }
        mChangeButton.setOnClickListener { openChangeNickname() }
        mIdentificationBtn.setOnClickListener { openIdentification(InfoReason.LOW_STATUS) }
        mSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once, so the swipe gesture only forwards a refresh request
            // to the presenter.
            mSwipeRefreshLayout.isRefreshing = false
            presenter.onRefreshClick()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first ensures that a retained instance with a recreated view holds only one
        // live subscription. Without it, old views would also receive updates.
        subscriptions.clear()
        subscriptions.add(presenter.getViewState().subscribe { updateViewState(it) })
    }

    override fun onDestroyView() {
        // Stops view-state delivery before the view references become stale.
        subscriptions.clear()
        super.onDestroyView()
    }

    fun setShareNickname(nickname: String) {
        // For a nickname like alice, the share text ends with the link for alice, and the promo
        // block shows only that link.
        mShareNicknameUrl = "Привет! Мой Примерпэй легко пополнить по этой ссылке https://pay.example/n/$nickname"
        mPromoBlock.setLinkText("https://pay.example/n/$nickname")
    }

    /**
     * Both views are made visible first, then exactly one is hidden depending on the flag. The
     * scroll position is reset to the top both before and after.
     */
    open fun setContentVisible(visible: Boolean) {
        mPlaceHolder.setVisibility(View.VISIBLE)
        mContent.setVisibility(View.VISIBLE)
        mScrollView.scrollTo(0, 0)
        if (visible) {
            mContent.setVisibility(View.GONE)
        } else if (!visible) {
            mPlaceHolder!!.visibility = View.GONE
        }

        mScrollView.scrollTo(0, 0)
    }

    private fun applyViewState(viewState: NicknameInfoViewState) {
        // DO_NOT_SHOW hides every section. A state with an empty nickname that has canUse or
        // canChange set matches no branch, so visibilities stay as the previous state left them.
        if (viewState.type == DisplayType.DO_NOT_SHOW) {
            mGoodContainer!!.visibility = View.GONE
            mAnonymousContainer!!.visibility = View.GONE
            mExpiredContainer!!.visibility = View.GONE
            mNicknameFaqRecycler.visibility = View.GONE
            mNicknameFAQTitle.visibility = View.GONE

        } else if (TextUtils.isEmpty(viewState.nickname) && !viewState.canUse && !viewState.canChange) {
            // This is the anonymous case: no nickname, and it can be neither used nor changed. The
            // share block shows the account name with the by-number text.
            mGoodContainer!!.visibility = View.GONE
            mExpiredContainer!!.visibility = View.GONE
            mNicknameFaqRecycler.visibility = View.VISIBLE
            mNicknameFAQTitle.visibility = View.VISIBLE

            setBirdImage(true)

            mAnonymousContainer!!.visibility = View.VISIBLE
            setShareText(mTopUpByPhoneContainerAnon, viewState.accountName, getString(R.string.nickname_share_by_number_text))

        } else if (!TextUtils.isEmpty(viewState.nickname) && !viewState.canUse) {

            // This is the expired case: a nickname exists but cannot be used. The expired text is
            // first filled with accountName, then setExpiredNickname overwrites it with the bolded
            // nickname, so that call must stay last.
            mGoodContainer!!.visibility = View.GONE
            mAnonymousContainer!!.visibility = View.GONE
            mNicknameFaqRecycler.visibility = View.VISIBLE
            mNicknameFAQTitle.visibility = View.VISIBLE

            (mExpiredContainer!!.findViewById<View>(ViewIds.nickname_expired_text) as QiwiText).text = resources.getString(R.string.nickname_expired_text, viewState.accountName)

            setBirdImage(false)

            mExpiredContainer!!.visibility = View.VISIBLE

            setShareText(mTopUpByPhoneContainerExpired, viewState.accountName, getString(R.string.nickname_share_by_number_text_expired))

            setExpiredNickname(viewState.nickname!!)

        } else if (!TextUtils.isEmpty(viewState.nickname)) {

            // This is the active case: a nickname exists and canUse is true. Only here does the
            // promo link, and with it mShareNicknameUrl, get set.
            mAnonymousContainer!!.visibility = View.GONE
            mExpiredContainer!!.visibility = View.GONE
            mNicknameFaqRecycler.visibility = View.VISIBLE
            mNicknameFAQTitle.visibility = View.VISIBLE
            mGoodContainer!!.visibility = View.VISIBLE

            setBirdImage(true)

            showGoodNickname(viewState.nickname!!)
        }
    }

    /**
     * A true value selects the coloured drawable and a false value selects the grey one.
     */
    private fun setBirdImage(active: Boolean) {
        if (active) {
            mBirdImageView!!.setImageDrawable(resources.getDrawable(R.drawable.ava_nametag))
        } else if (!active) {
            mBirdImageView!!.setImageDrawable(resources.getDrawable(R.drawable.ava_nametag_gray))
        }
    }

    /**
     * Redoes the visibility and bird image already set by the expired branch of applyViewState, so
     * it also works when called on its own.
     */
    private fun setExpiredNickname(nickname: String) {
        val nicknameText = mExpiredContainer!!.findViewById<View>(ViewIds.nickname_expired_text) as QiwiText
        val text = resources.getString(R.string.nickname_expired_text, nickname)
        val nickBuilder = SpannableStringBuilder(text)
        // This finds the first occurrence. The formatted resource must contain the nickname,
        // because otherwise indexOf gives -1 and setSpan rejects the negative start. For example,
        // with nickname bob at index 12, the span covers characters 12 to 15.
        val startPosition = text.indexOf(nickname)
        nickBuilder.setSpan(StyleSpan(Typeface.BOLD), startPosition, startPosition + nickname.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nicknameText.setText(nickBuilder)
        setBirdImage(false)
        mExpiredContainer!!.visibility = View.VISIBLE
    }

    private fun showGoodNickname(nickname: String) {
        mGoodContainer!!.visibility = View.VISIBLE
        setBirdImage(true)
        setShareNickname(nickname)
    }

    /**
     * Registers the nickname-share event with the presenter before building a plain-text
     * ACTION_SEND that carries mShareNicknameUrl.
     */
    private fun shareNickname() {
        presenter.subscribeShareByNickname()
        val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareNicknameUrl)
        var choose: Intent
        // From API 23 up, the chooser opens only after personStatusAnalytics emits a status. If
        // that stream errors, the error is logged and nothing is shown.
        // PendingIntent.FLAG_IMMUTABLE exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            presenter.personStatusAnalytics.subscribe({ status ->
                val intent = Intent(context, ShareChooseListener::class.java)
                intent.putExtra("IDENTIFICATION_STATUS", status)
                intent.putExtra("share_source", "nickname_share")
                // The request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, so each share
                // reuses one PendingIntent with the latest status extra. The chooser notifies
                // ShareChooseListener through its IntentSender.
                val sender = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                choose = Intent.createChooser(shareIntent, getString(R.string.general_postpay_choose), sender.intentSender)
                startActivity(choose)
            }) { throwable -> Utils.logThrowable(throwable) }
        } else {
            // On older versions, no status is fetched, and presenter.shareLink is called directly
            // before the chooser starts.
            choose = Intent.createChooser(shareIntent, getString(R.string.general_postpay_choose))
            presenter.shareLink()
            startActivity(choose)
        }
    }

    /**
     * Shares the presenter's short link rather than the nickname text, and is used by both
     * top-up-by-phone containers.
     */
    private fun shareByLink() {
        presenter.subscribeShareByLink()
        // From API 22 up, the intent comes from Utils.createShareIntent and carries the
        // identification status. Below that, a plain chooser is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            presenter.personStatusAnalytics.subscribe({ status ->
                startActivity(Utils.createShareIntent(context,
                        getString(R.string.shortlink_p2p_share_description),
                        presenter.getShareLink(),
                        "nickname_short_link_share",
                        status
                ))
            }) { throwable -> Utils.logThrowable(throwable) }
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
            shareIntent.putExtra(Intent.EXTRA_TEXT, presenter.getShareLink())
            startActivity(Intent.createChooser(shareIntent, getString(R.string.general_postpay_choose)))
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CHANGE_NICKNAME.
     */
    private fun openChangeNickname() {
        presenter.subscribeChangeNickname()
        startActivityForResult(Intent(context, NicknameChangeActivity::class.java), REQUEST_CHANGE_NICKNAME)
    }

    /**
     * The presenter is told the reason before the deep link is chosen.
     */
    private fun openIdentification(reason: InfoReason) {
        presenter.loadForReason(reason)
        // The when is used as an expression over the enum, so adding an InfoReason value stops
        // compilation until it is mapped here.
        val deeplink: Uri = when (reason) {
            InfoReason.LOW_STATUS -> IdentificationLinks.DEFAULT_PLACE_URI
            InfoReason.EXPIRED -> IdentificationLinks.EXPIRED_PLACE_URI
        }

        val url = with(IdentificationLinks) { deeplink.withStartsFrom("Никнейм") }
        val intent = Intent(Intent.ACTION_VIEW, url)
        // Request code 8 is the value onActivityResult checks to decide whether to refresh.
        startActivityForResult(intent, 8)
    }

    /**
     * Sets the title and description views inside the given share container. Both callers pass
     * viewState.accountName as the nickname argument.
     */
    private fun setShareText(anonContainerTopUpByPhone: ViewGroup, nickname: String, title: String) {
        (anonContainerTopUpByPhone.findViewById<View>(ViewIds.title) as TextView).text = title
        (anonContainerTopUpByPhone.findViewById<View>(ViewIds.description) as TextView).text = getString(R.string.share_topup_link, nickname)
    }

    private fun updateViewState(viewState: NicknameInfoViewState) {
        applyViewState(viewState)
        mChangeButton!!.visibility = if (viewState.canChange) View.VISIBLE else View.GONE
        // Runs on every state, including DO_NOT_SHOW, so a null nickname clears the text.
        mNickname!!.text = viewState.nickname
    }


    /**
     * The description strings are not read anywhere in this class. The constant names are what
     * drive openIdentification.
     */
    enum class InfoReason(val description: String) {
        LOW_STATUS("lowStatus"),
        EXPIRED("expired");
    }

    companion object {

        @JvmField
        val REQUEST_CHANGE_NICKNAME = 10

        /** The request code NicknameInfoActivity starts this screen with for a result. */
        const val ACTIVATION_NICKNAME = 11

        /**
         * retainInstance keeps the fragment and its presenter across configuration changes, while
         * the views are recreated.
         */
        fun newInstance(): NicknameInfoFragment =
                NicknameInfoFragment().also { it.retainInstance = true }

    }
}
