/*
 * Logs button clicks against the fragment currently shown. It reads the activity stored in
 * currentActivityReference by the lifecycle tracker and takes the simple class name of the first
 * fragment in its support fragment manager. A content provider query on an IO thread turns that
 * name into an analytics name. It then builds a Click/Button event and sends it with the activity
 * as context. Both public log methods share this lookup and differ only in the item they build.
 * The reference must be assigned before either log method runs, or reading the lateinit field
 * throws.
 */
package ru.mw.analytics

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kit.analytics.KitTracker
import app.analytics.fragment.FragmentAnalyticWorkScheduler
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class FragmentAnalytics : KitTracker() {
    /**
     * Holds the activity weakly, so get() returns null once it is collected, and then nothing is
     * logged.
     */
    lateinit var currentActivityReference: WeakReference<Activity>


    /**
     * действие по нажатию на кнопку
     */
    override fun logScreen(s: String) {
        // The type check also rejects a null (collected) activity, so no event is sent in that
        // case.
        if (currentActivityReference.get() is FragmentActivity) {
            val activity = currentActivityReference.get() as FragmentActivity
            // Only the first fragment in the list counts; with no fragments the name is null and
            // nothing is logged.
            val className = activity.supportFragmentManager.fragments.firstOrNull()?.javaClass?.simpleName
            className?.let {
                // The subscription is not stored; the event is built and sent on an IO thread
                // after the lookup emits.
                findAnalyticName(it).subscribe { analyticName -> showClickEvent(s, this, analyticName) }
            }
        }
    }

    /**
     * нажатие на кнопку с дополнительной информацией
     */
    override fun logButtonClick(title: String, contentText: String, boolean: Boolean) {
        if (currentActivityReference.get() is FragmentActivity) {
            val activity = currentActivityReference.get() as FragmentActivity
            val className = activity.supportFragmentManager.fragments.firstOrNull()?.javaClass?.simpleName
            className?.let {
                // The flag is passed on as isAuth, which decides what goes into the extra info.
                findAnalyticName(it).subscribe { analyticName -> showTitleEvent(title, boolean, contentText, this, analyticName) }
            }
        }
    }

    /**
     * Поиск имени фрагмента
     */
    private fun findAnalyticName(fragmentSimpleName: String): Observable<String> {
        // Stays null when the cursor is null or has no rows, which triggers the fallback below.
        var analyticName: String? = null
        return Observable.create<String> {
            // Selects rows whose fragmentName equals the simple class name; only the analyticName
            // column of the first row is read.
            val cursor = AppHolder.getContext()
                    .contentResolver
                    .query(
                            FragmentAnalyticWorkScheduler.contentUri,
                            null,
                            "fragmentName = ?",
                            arrayOf(fragmentSimpleName), null
                    )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    analyticName = cursor.getString(cursor.getColumnIndex("analyticName"))
                }
                cursor.close()
            }
            // Emits exactly one value and then completes; e.g. "PaymentFragment" with no matching
            // row is emitted unchanged as the analytics name.
            it.onNext(analyticName ?: fragmentSimpleName)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    /**
     * наименование кнопки
     */
    private fun showClickEvent(buttonName: String, fragmentAnalytics: FragmentAnalytics, analyticName: String?) {
        val expandedAnalyticsItem = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create().build()
        expandedAnalyticsItem.activityClassName = analyticName
        expandedAnalyticsItem.eventAction = "Click"
        expandedAnalyticsItem.eventCategory = "Button"
        expandedAnalyticsItem.eventLabel = buttonName
        fragmentAnalytics.sendEvent(expandedAnalyticsItem)
    }

    /**
     * наименование заголовка
     */
    private fun showTitleEvent(titleName: String, isAuth: Boolean, buttonName: String, fragmentAnalytics: FragmentAnalytics, analyticName: String?) {
        val expandedAnalyticsItem = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded().build()
        expandedAnalyticsItem.activityClassName = analyticName
        expandedAnalyticsItem.eventAction = "Click"
        expandedAnalyticsItem.eventCategory = "Button"
        expandedAnalyticsItem.eventLabel = titleName
        // Extra info is the text "true" when isAuth is set, otherwise the content text; e.g.
        // isAuth false with content "Pay" gives "Pay".
        expandedAnalyticsItem.setExtraInfo(if (isAuth) isAuth.toString() else buttonName)
        fragmentAnalytics.sendEvent(expandedAnalyticsItem)
    }

    /**
     * The activity is read again at send time, so it may differ from the one used for the lookup,
     * or already be null.
     */
    private fun sendEvent(journeyParams: AnalyticsParamsSource) {
        AnalyticsHolder.getTracker().trackWithContext(
                currentActivityReference
                        .get() as Context?,
                journeyParams)
    }
}
