/*
 * Turns incoming push payloads into system notifications once the feature toggle load has finished
 * or failed, and reports each notification to analytics. The constructor waits up to three seconds
 * for the toggle and records the outcome in resultSubject. handleMessage subscribes to that
 * subject, so an early message waits until the outcome is known. showNotification then normalises
 * chat routes, refreshes the balance and bills, looks up a contact for the account, builds a body
 * when none was sent, and posts the notification.
 */
package ru.mw.gcm

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.SpannableStringBuilder
import android.text.TextUtils
import analytics2.AnalyticsTracker
import accounts2.accountLoader
import events.BillsUpdatedEvent
import typographpush.TeldevikPushFlagKey
import io.reactivex.subjects.BehaviorSubject
import java.io.InputStream
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import ru.mw.R
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2
import ru.mw.featurestoggle.FeatureUtil
import ru.mw.featurestoggle.feature.customPushSound.PushSoundChannels
import ru.mw.featurestoggle.feature.customPushSound.findPushType
import ru.mw.featurestoggle.feature.customPushSound.getSoundUri
import ru.mw.logger.qLogger
import ru.mw.notification.BaseNotification
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.push.api.PushAnalytics
import ru.mw.utils.push.api.PushEventType

@SuppressLint("CheckResult")
class PushMessageHandler(private val onPushHandledCallback: (PushAnalytics) -> Unit,
                         private val onPushShownCallback: (PushAnalytics) -> Unit
) : PushHandler(onPushHandledCallback, onPushShownCallback) {
    /**
     * Holds the latest toggle outcome: true after the channels are created, false after an error
     * or timeout. As a BehaviorSubject it replays that value to later subscribers, so messages
     * that arrive after loading are handled at once.
     */
    var resultSubject = BehaviorSubject.create<Boolean>()

    init {
        val featureManager = AppHolder.getApplication().featureToggle
        // The timeout turns a load longer than 3 seconds into an error, which goes to
        // onFeatureToggleError, so messages are not held while loading hangs.
        FeatureUtil.run { featureManager.awaitFullLoadingSingle }
                .timeout(3, TimeUnit.SECONDS)
                .subscribe({ onFeatureToggleReady() }, { e ->
                    onFeatureToggleError(e)
                })
    }

    private fun onFeatureToggleReady() {
        // Notification channels exist only from API 26, so older devices go straight to emitting
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (channelType in PushSoundChannels.Channels.getChannels()) {
                val channels = PushSoundChannels.Channels
                channels.createChannel(
                        channelType.channelId,
                        AppHolder.getApplication(),
                        channelType.soundRes,
                        channelType.channelName
                )
            }
        }
        // Emitted after the channels are created, so notifications posted in response use channels
        // that already exist.
        resultSubject.onNext(true)
    }

    private fun onFeatureToggleError(e: Throwable) {
        Utils.logThrowable(e)
        // Emits false instead of an error, so waiting subscribers still get a value;
        // showNotification runs in either case.
        resultSubject.onNext(false)
    }

    /**
     * Only links with the checked scheme, host nps and path /vote are filtered, and they pass only
     * when both scenarioName and requestId are present. Example: a vote link with scenarioName but
     * no requestId returns false; any other link returns true.
     */
    private fun shouldShowUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return "qiwi" != uri.scheme
                || "nps" != uri.host
                || "/vote" != uri.path
                || uri.getQueryParameter("scenarioName") != null
                && uri.getQueryParameter("requestId") != null
    }

    private fun showNotification(
            data: MutableMap<String, String>,
            handler: PushMessageHandler,
            context: Context,
            messageType: String?,
            value: Boolean?
    ) {
        // Nothing is shown without a current account name. The name also goes into the analytics
        // record at the end.
        val accountName = accountLoader.getCurrentAccountName()
        if (TextUtils.isEmpty(accountName)) {
            return
        }
        val dataTitle = data.get("title")
        var dataBody = data.get("body")
        val dataUrl = data.get("url")
        val dataSound = data.get("sound")
        // Strips the extension, so "coin.mp3" becomes "coin". The result goes to BaseNotification
        // and analytics.
        val sound = dataSound?.replace(".mp3", "")
        if (dataUrl != null) {
            // The url is checked before applyChatOrigin and applyQChatRoute can replace it.
            if (!shouldShowUrl(dataUrl)) {
                return
            }
        }
        PushDataUtils.applyChatOrigin(data)

        PushDataUtils.applyQChatRoute(data)
        // Title and url are read again because the two calls above may have rewritten them.
        var title = data["title"]
        val url = data["url"]

        var ccy = data["ccy"]
        // The defaults RUB and 0 let the amount formatting below work when ccy or sum is missing.
        if (TextUtils.isEmpty(ccy)) {
            ccy = "RUB"
        }
        var sum = data["sum"]
        if (TextUtils.isEmpty(sum)) {
            sum = "0"
        }
        val prvName = data["prv-name"]
        val account = data["account"]
        val txnId = data["txn-id"]
        val type = data["type"]

        val pushId = data["push-id"]
        val creationDate = data["creation-date"]
        // A missing or empty push-id is only logged, and the notification still goes ahead.
        if (pushId == null) {
            FeatureUtil.getFeature(AnalyticsTracker::class.java)
                    .logEvent("Notification Exception", mapOf("description" to "Push ID not exist"))
        } else {
            if (pushId.isEmpty()) {
                FeatureUtil.getFeature(AnalyticsTracker::class.java)
                        .logEvent("Notification Exception", mapOf("description" to "Push ID is empty"))
            }
        }
        // The match ignores case, so "PAYMENT" also sends statistics.
        if ("payment".equals(type, true)) {
            FeatureUtil.getFeature(AnalyticsTracker::class.java)
                    .sendPushStatistics(pushId, creationDate, txnId, context)
        }
        // hasComponent gates work that needs account-scoped services. The result is also passed to
        // BaseNotification.
        val hasAccount = AppHolder.getApplication().hasComponent()
        if (hasAccount) {
            AppHolder.getApplication().accountScopeHolder.balanceStorage().requestLoad(true, true)
        }

        if (!TextUtils.isEmpty(type)) {
            val lowerType = type!!.toLowerCase()
            // Only the bills type gets extra handling: an event posted for listeners, and a bill
            // refresh when account services exist.
            when (lowerType) {
                "bills" -> {
                    EventBus.getDefault().post(BillsUpdatedEvent())
                    if (hasAccount) {
                        AppHolder.getApplication().accountScopeHolder.billService().update()
                    }
                }
            }
        }

        var contactName: String? = null
        var accountString: String? = null
        var titleBitmap: Bitmap? = null

        if (!TextUtils.isEmpty(account)) {
            // The formatted phone text is the fallback label when no contact name is found.
            val ssb = SpannableStringBuilder(account)
            PhoneNumberUtils2.getInstance(AppHolder.getApplication()).format(ssb)
            accountString = ssb.toString()

            val uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(account)
            )

            // Lookup errors are swallowed. contactName and id then stay null, and the formatted
            // account is used.
            var id: Long? = null
            try {
                val cursor = AppHolder.getApplication().getContentResolver().query(
                        uri,
                        arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_ID),
                        null, null, null
                )!!
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                    id = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
                }
                try {
                    cursor.close()
                } catch (e: Exception) {
                }

            } catch (e: Exception) {
            }

            if (id != null) {
                val contactUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        id
                )
                var stream: InputStream? = null
                try {
                    val method = ContactsContract.Contacts::class.java.getMethod(
                            "openContactPhotoInputStream",
                            ContentResolver::class.java,
                            Uri::class.java,
                            Boolean::class.javaPrimitiveType
                    )
                    // The reflective call asks for the high-resolution photo through the overload
                    // that takes a Boolean. Any failure is logged, and the plain overload below is
                    // tried instead.
                    stream = method.invoke(null, context.getContentResolver(), contactUri, true) as InputStream
                } catch (e: Exception) {
                    Utils.logThrowable(e)
                }

                if (stream == null) {
                    stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri)
                }

                // use closes the stream after decoding. When there is no photo, the bitmap stays
                // null.
                titleBitmap = stream?.use { BitmapFactory.decodeStream(it) }
            }
        }
        // The category comes from the message type. It matters only when the payload has no body.
        val category = PushTypeMapper.categoryOf(messageType);
        if (TextUtils.isEmpty(dataBody)) {
            // When no body is sent, the title always becomes the app name, even if the payload had
            // one.
            title = AppHolder.getApplication().getString(R.string.app_name)

            // Categories 2 to 5 build the body from amount, provider and account. Any other
            // category leaves the body empty, so the check below returns without posting.
            when (category) {
                // When an account is present, a contact name that was found replaces the formatted
                // number.
                2 -> dataBody = if (TextUtils.isEmpty(account)) {
                    AppHolder.getApplication().getString(
                            R.string.ntBalanceBodyNoAccount,
                            Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum)),
                            prvName
                    )
                } else {
                    AppHolder.getApplication().getString(
                            R.string.ntBalanceBodyWithAccount,
                            if (TextUtils.isEmpty(contactName)) accountString else contactName,
                            Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum))
                    )
                }
                3 -> dataBody = AppHolder.getApplication().getString(
                        R.string.ntPaymentSuccessBody,
                        prvName,
                        Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum))
                )
                4 -> dataBody = AppHolder.getApplication().getString(
                        R.string.ntPaymentFailureBody,
                        prvName,
                        Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum))
                )
                5 -> {
                    dataBody = if (TextUtils.isEmpty(account)) {
                        AppHolder.getApplication().getString(
                                R.string.ntBillsBodyNoAccount,
                                prvName,
                                Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum))
                        )
                    } else {
                        AppHolder.getApplication().getString(
                                R.string.ntBillsBodyWithAccount,
                                if (TextUtils.isEmpty(contactName)) accountString else contactName,
                                Utils.formatCurrencyTwoDigits(Currency.getInstance(ccy), BigDecimal(sum))
                        )
                    }
                }
            }
        }
        // Both title and body are required; without them nothing is posted or reported.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(dataBody)) {
            return
        }
        val mNotificationManager = AppHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var intent: Intent? = null
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            intent = Intent(Intent.ACTION_VIEW, uri)
        }


        val userNotificationId = data["user-notification-id"]
        // If teldevik formatting fails, the body is kept unformatted.
        try {
            val featureString = AppHolder.getApplication()
                    .featureToggle
                    .getFeature(TeldevikPushFlagKey::class.java)
            // This runs after the body is chosen, so generated bodies are formatted too.
            dataBody = featureString.apply(dataBody!!)
        } catch (e: Exception) {
            Utils.logThrowable(e)
        }
        // The channel is picked from the push type, and its sound resource is turned into a URI
        // for the notification.
        val pushChannel = findPushType(type)

        val baseNotification =
                BaseNotification.create(
                        AppHolder.getApplication(),
                        titleBitmap,
                        title,
                        dataBody,
                        intent,
                        pushChannel.channelId,
                        hasAccount,
                        userNotificationId,
                        pushId,
                        getSoundUri(context, pushChannel.soundRes),
                        sound
                )
        // Every push is posted under id 0, the same id that is checked below.
        mNotificationManager.notify(0, baseNotification)

        var pushEventType = PushEventType.DELIVERED
        var pushIdnumber : Long = 0
        if (pushId != null) {
            try {
                // A non-numeric push-id leaves the analytics id at 0: "abc" gives 0, and "42"
                // gives 42.
                pushIdnumber = pushId.toLong()
            }catch (e:Exception){}
        }
        val digitsOnly = Utils.digitsOnly(accountName)

        handler.reportHandled(PushAnalytics(digitsOnly, pushEventType, userNotificationId, pushIdnumber, dataBody!!,sound))

        // SHOWN is reported only while a notification with id 0 is active, which cannot be
        // detected before API 23.
        if (NotificationHelper.isNotificationActive(mNotificationManager, 0)) {
            pushEventType = PushEventType.SHOWN
            handler.reportShown( PushAnalytics(digitsOnly, pushEventType, userNotificationId, pushIdnumber, dataBody!!,sound))
        }
    }

    override fun onMessagesDeleted() {
        qLogger().logMessage("Notification Exception", mapOf("description" to "onDeletedMessages"))
    }

    /**
     * These return the constructor's own callbacks, which are the same ones passed to PushHandler.
     */
    override fun getOnPushHandled(): (PushAnalytics) -> Unit = onPushHandledCallback

    override fun getOnPushShown(): (PushAnalytics) -> Unit = onPushShownCallback

    @SuppressLint("Range")
    override fun handleMessage(
            data: MutableMap<String, String>,
            messageType: String?,
            context: Context
    ): Boolean {
        // Each call adds a subscriber, and it receives the subject's current or next value, so the
        // notification appears once the toggle outcome is known.
        resultSubject
                .subscribe { value -> showNotification(data,this, context, messageType, value)}

        // Returns true for every message, whether or not a notification is shown later.
        return true
    }

    override fun onRegistered(registrationId: String?) = Utils.sendPushToken("register", registrationId)

    override fun onRegistrationError(errorString: String?, exception: Exception?) {
        qLogger().logError("Notification Exception", "onSendErrorString=$errorString", exception!!)
    }
}
