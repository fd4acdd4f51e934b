/*
 * Offers the phone number held in the clipboard as one paste contact. loadItems wraps
 * buildContactsList in an Observable. The clipboard is read on the main thread while the caller
 * blocks, and non-numeric text yields an empty list. A numeric value is formatted with
 * AccountFormatter, added under the paste label, and a Show event is tracked. Any exception is
 * logged and turned into an empty list.
 */
package clipboard.contacts

import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.ContactsLoader
import ru.mw.utils.Utils
import ru.mw.utils.formatting.AccountFormatter
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers

class ClipboardContactsSource(private val accountPhone: String) : PaymentItemSource {

    /**
     * Subscribe off the main thread: fetchClipboardText blocks the caller until a main-thread task
     * runs, so on the main thread it would wait on itself.
     */
    override fun loadItems(): Observable<ContactsLoader.ContactList> = Observable
        .fromCallable { buildContactsList() }
        .onErrorReturn { e -> emptyContactsOnError(e) }

    private fun buildContactsList(): ContactsLoader.ContactList {
        val list = ContactsLoader.ContactList()

        val clipboardText = fetchClipboardText()
        // Non-numeric text returns before any formatting or tracking happens.
        if (!Utils.isNumericPhone(clipboardText)) {
            return list
        }

        val formatter = AccountFormatter(
            accountPhone,
            AppHolder.getApplication(),
            Utils.getEnabledCountryResIds()
        )

        list.add(
            ContactsLoader.Contact2(
                -9831,
                PASTE_LABEL,
                formatter.format(clipboardText),
                AppHolder.getApplication(),
                -1L
            )
        )

        // Runs only after a paste entry was added; the event value carries the raw clipboard text.
        AnalyticsHolder.getTracker()
            .trackEvent(
                AppHolder.getApplication(), "Show",
                mapOf(
                    TrackingParam.ACTIVITY_CLASSNAME to "Форма p2p",
                    TrackingParam.EVENT_ACTION to "Show",
                    TrackingParam.EVENT_CATEGORY to "Button",
                    TrackingParam.EVENT_LABEL to "Вставить",
                    TrackingParam.EVENT_VALUE to clipboardText
                )
            )

        return list
    }

    /**
     * ClipboardManager is read on the main thread, and toBlocking().value() holds the calling
     * thread until that read returns.
     */
    private fun fetchClipboardText(): String = Single
        .fromCallable { readClipboardText() }
        .subscribeOn(AndroidSchedulers.mainThread())
        .toBlocking()
        .value()

    /**
     * Only the first clip item is used; a missing service, clip or text gives "".
     */
    private fun readClipboardText(): String = ContextCompat.getSystemService(
        AppHolder.getApplication(),
        ClipboardManager::class.java
    )
        ?.primaryClip
        ?.getItemAt(0)
        ?.text
        ?.toString() ?: ""

    /**
     * The stream still emits one (empty) list instead of failing.
     */
    private fun emptyContactsOnError(e: Throwable): ContactsLoader.ContactList {
        Utils.logThrowable(e)
        return ContactsLoader.ContactList()
    }

    companion object {
        const val PASTE_LABEL = "Вставить скопированный номер"
    }
}
