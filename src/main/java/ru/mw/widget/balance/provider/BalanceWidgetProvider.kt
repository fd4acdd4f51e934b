/*
 * Keeps a home-screen balance widget current. System update callbacks and the provider's own
 * broadcast actions end in one of three displays: a prompt to log in, a balance (first from cache,
 * then fresh), or an error text. Each display is rendered into RemoteViews for every instance of
 * the running provider class. The companion sends balance, error and refresh broadcasts to all
 * three provider classes, and onReceive routes each action to its handler. Paths that read the
 * lateinit fields must call injectDependencies first.
 */
package ru.mw.widget.balance.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import account.model.BalancePojo
import app.widget.WidgetCache
import app.widget.model.CacheBalance
import app.widget.auth.WidgetCryptoKeysStorage
import app.dateformat.formatRussian
import javax.inject.Inject
import javax.inject.Named
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.generic.QiwiApplication
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.splashScreen.view.SplashScreenActivity
import ru.mw.utils.Utils
import ru.mw.widget.balance.analytics.BalanceWidgetAnalytics
import splash.SplashRoute
import java.util.Currency
import java.util.Date

open class BalanceWidgetProvider : AppWidgetProvider() {

    /**
     * Each theme picks its own layout, and its toString text forms the per-theme preferences key
     * in lastUpdateTimeKey, so renaming a string resets that theme's analytics throttle.
     */
    enum class Theme constructor(@LayoutRes val layoutRes: Int) {
        ORANGE(R.layout.widget_balance_orange) {
            override fun toString(): String {
                return "Orange"
            }
        },
        DARK(R.layout.widget_balance_black) {
            override fun toString(): String {
                return "Dark"
            }
        },
        WHITE(R.layout.widget_balance_white) {
            override fun toString(): String {
                return "White"
            }
        }
    }

    /**
     * These four lateinit fields are filled only by injectDependencies or the same inject call in
     * handleShowBalance; reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var accountStorage: AuthSession
    @Inject @Named("WidgetCryptoKeysStorage") lateinit var widgetCryptoKeysStorage: WidgetCryptoKeysStorage
    @Inject lateinit var balanceRepository: BalanceRepository
    @Inject lateinit var balanceWidgetCache: WidgetCache
    /**
     * Analytics is built lazily rather than injected, so onEnabled, onDisabled and clicks can
     * track events without running injection.
     */
    val analytics by lazy { BalanceWidgetAnalytics() }

    /**
     * The click goes back as a broadcast to the same runtime class and ends in openMainScreen, so
     * the tap is tracked before the activity starts. It differs from updatePendingIntent only by
     * action, which keeps the two PendingIntents distinct despite sharing request code 0.
     */
    private fun clickPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = CLICK_ACTION
        // FLAG_IMMUTABLE exists only from API 23, so older devices get no flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    private fun updatePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = UPDATE_WIDGET_ACTION
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    private fun mainActivityPendingIntent(context: Context): PendingIntent {
        val intent = Utils.createMainIntent(context)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    /**
     * The layout comes from theme, so overriding theme alone changes which layout is inflated.
     */
    @LayoutRes
    fun getLayoutId(): Int {
        return theme.layoutRes
    }

    protected open val theme: Theme
        get() = Theme.ORANGE

    // Reports the widget state at most once a day per theme.
    private fun trackAnalyticsThrottled(context: Context, state: BalanceWidgetAnalytics.AnalyticsState, theme: Theme) {
        // Every theme shares the "widget" preferences file but writes its own key, so each theme
        // is throttled separately.
        val sharedPreferences = context.getSharedPreferences("widget", Context.MODE_PRIVATE)
        val lastUpdateTime = sharedPreferences.getLong(lastUpdateTimeKey, 0)
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a first run reads 0, so the difference is huge and the event is tracked. A last
        // write 86,340,000 ms ago is below 86,400,000 and is skipped. A clock moved backwards
        // gives a negative difference, which also skips.
        if (currentTimeMillis - lastUpdateTime >= ONE_DAY) {
            analytics.trackShow(state, theme)
            sharedPreferences.edit().putLong(lastUpdateTimeKey, currentTimeMillis).apply()
        }
    }

    private fun showBalanceWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, balance: BalancePojo, lastUpdated: String) {
        // When Utils.isIntegerValue accepts the amount it is formatted with no fraction digits,
        // otherwise with two.
        val decimalCount = if (Utils.isIntegerValue(balance.amount)) 0 else 2
        // Currency.getInstance throws IllegalArgumentException for a code it does not know, which
        // aborts this update.
        val balanceString = Utils.formatCurrencyWithDigits(Currency.getInstance(CurrencyUtils.getAlphaCode(balance.getCurrency())), balance.getAmount(), decimalCount)
        trackAnalyticsThrottled(context, BalanceWidgetAnalytics.AnalyticsState.BALANCE, this.theme)
        showWidget(context, appWidgetManager, appWidgetIds, balanceString, lastUpdated) { views -> views.setOnClickPendingIntent(R.id.widget_container, this@BalanceWidgetProvider.clickPendingIntent(context)) }
    }

    /**
     * The cached time string is the one saved with the balance, so an old balance keeps its own
     * update time. With an empty cache the widget is left unchanged.
     */
    private fun refreshFromCache(context: Context) {
        val cache = balanceWidgetCache.loadBalance()
        if (cache != null) {
            withWidgetIds(context) { manager, ids ->
                showBalanceWidget(context, manager, ids, cache.balance, cache.time)
            }
        }
    }

    /**
     * A tap opens the splash screen routed to the locker with loadTokenExtra set. With no
     * subtitle, showWidget uses the smaller title size.
     */
    private fun showAuthWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val intent = lockScreenIntent2(context)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)
        trackAnalyticsThrottled(context, BalanceWidgetAnalytics.AnalyticsState.AUTH, theme)
        showWidget(context, appWidgetManager, appWidgetIds, "Здесь будет баланс кошелька", null) { views -> views.setOnClickPendingIntent(R.id.widget_container, pendingIntent) }
    }

    /**
     * Fresh RemoteViews replace the whole state of every given widget id, so anything not set
     * here, including a click handler, is lost.
     */
    internal fun showWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray,
                            top: String, bottom: String?, clicker: ((RemoteViews) -> Unit)?) {
        val newRemoteViews = RemoteViews(context.packageName, getLayoutId())
        newRemoteViews.setTextViewText(R.id.widget_balance_title, top)
        newRemoteViews.setTextViewText(R.id.widget_balance_subtitle, bottom)
        // Example: a balance with its "Обновлено в" subtitle gets 22 and the subtitle is shown.
        // Auth or error text with null gets 16 and the subtitle is hidden. The value goes to
        // TextView.setTextSize(float), which reads it as sp.
        val textSize = if (bottom != null) 22f else 16f
        newRemoteViews.setFloat(R.id.widget_balance_title, "setTextSize", textSize)
        newRemoteViews.setViewVisibility(R.id.widget_balance_subtitle, if (bottom != null) View.VISIBLE else View.GONE)
        clicker?.invoke(newRemoteViews)
        appWidgetManager.updateAppWidget(appWidgetIds, newRemoteViews)
    }

    /**
     * The passed ids matter only for the auth path. refreshBalance redraws all ids of this class
     * from cache and starts loadDefaultBalance. A fresh balance reaches the widget through
     * SHOW_BALANCE_ACTION.
     */
    private fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        injectDependencies(context)
        if (needsLogin()) {
            showAuthWidget(context, appWidgetManager, appWidgetIds)
        } else {
            refreshBalance(context)
        }
    }

    /**
     * The ids are queried for the runtime class, so each themed provider touches only its own
     * instances. The action is skipped when none are placed.
     */
    private fun withWidgetIds(context: Context, action: (AppWidgetManager, IntArray) -> Unit) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context.packageName, javaClass.name))
        if (allWidgetIds.isNotEmpty()) action(appWidgetManager, allWidgetIds)
    }

    private fun openMainScreen(context: Context) {
        analytics.trackClick(theme)
        context.startActivity(Utils.createMainIntent(context))
    }

    /**
     * The three classes share one set of widget keys, so the count spans all of them.
     */
    private fun countAllWidgets(context: Context): Int {
        val widgetDefault = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, BalanceWidgetProvider::class.java)).size
        val widgetBlack = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, BalanceBlackWidgetProvider::class.java)).size
        val widgetWhite = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, BalanceWhiteWidgetProvider::class.java)).size
        return widgetDefault + widgetBlack + widgetWhite
    }

    private fun injectDependencies(context: Context) {
        QiwiApplication.getInstance(context).accountComponent.balanceWidgetComponent().inject(this)
    }

    private fun refreshBalance(context: Context) {
        refreshFromCache(context)
        balanceRepository.loadDefaultBalance()
    }

    private fun lockScreenIntent2(context: Context): Intent =
            Intent(context, SplashScreenActivity::class.java).putExtra("SPLASH_ROUTE", SplashRoute.LOCKER).putExtra("fragment", "3").putExtra(
                    loadTokenExtra, true)

    /**
     * A login is needed when the account is missing or when either widget key is missing.
     */
    private fun needsLogin(): Boolean {
        return accountStorage.getAccount() == null || widgetCryptoKeysStorage.accountKey == null || widgetCryptoKeysStorage.encryptionKey == null
    }

    /**
     * The keys are cleared only when no widget of any theme remains. Injection happens here only
     * because clear needs the storage.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analytics.trackDelete(theme)
        val count = countAllWidgets(context)
        if (count == 0) {
            injectDependencies(context)
            widgetCryptoKeysStorage.clear()
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analytics.trackAdd(theme)
    }

    /**
     * Unmatched actions, including the system widget broadcasts, go to super, which dispatches
     * them to onUpdate, onEnabled or onDisabled.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            UPDATE_WIDGET_ACTION -> handleUpdateWidget(context)
            SHOW_BALANCE_ACTION -> handleShowBalance(context, intent)
            SHOW_ERROR_ACTION -> handleShowError(context, intent)
            CLICK_ACTION -> openMainScreen(context)
            else -> super.onReceive(context, intent)
        }
    }

    private fun cacheBalance(balance: BalancePojo, time: String) {
        balanceWidgetCache.saveBalance(CacheBalance(balance, time))
    }

    private fun handleShowBalance(context: Context, intent: Intent) {
        withWidgetIds(context) { appWidgetMgr, allWidgetIds ->
            QiwiApplication.getInstance(context).accountComponent.balanceWidgetComponent().inject(this)
            if (needsLogin()) {
                showAuthWidget(context, appWidgetMgr, allWidgetIds)
            } else {
                // The cast throws if the extra is absent or is not a BalancePojo.
                val balance = intent.getSerializableExtra(ACCOUNT_EXTRA) as BalancePojo
                val lastUpdated = lastUpdated
                // Caching comes before rendering, so a later refreshFromCache shows this same
                // balance and time.
                cacheBalance(balance, lastUpdated)
                showBalanceWidget(context, appWidgetMgr, allWidgetIds, balance, lastUpdated)
            }
        }
    }

    private fun handleShowError(context: Context, intent: Intent) {
        withWidgetIds(context) { appWidgetMgr, allWidgetIds ->
            val error = intent.getStringExtra(ERROR_EXTRA) ?: ""
            // A tap on the error widget sends UPDATE_WIDGET_ACTION and reruns the whole update.
            val pendingIntent = updatePendingIntent(context)
            val clicker: ((RemoteViews) -> Unit) = { views -> views.setOnClickPendingIntent(R.id.widget_container, pendingIntent) }
            showWidget(context, appWidgetMgr, allWidgetIds, error, null, clicker)
        }
    }

    /**
     * The time is formatted on each read, so it records when the broadcast was handled.
     */
    private val lastUpdated: String
        get() = Date(System.currentTimeMillis()).formatRussian("Обновлено в HH:mm")

    /**
     * Example: DARK gives the key "DarkLastUpdate".
     */
    private val lastUpdateTimeKey: String
        get() = theme.toString() + "LastUpdate"

    private fun handleUpdateWidget(context: Context) {
        withWidgetIds(context) { appWidgetManager, appWidgetIds -> updateWidgets(context, appWidgetManager, appWidgetIds) }
    }

    override
    fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetManager, appWidgetIds)
    }

    companion object {

        private const val UPDATE_WIDGET_ACTION = "ru.mw.UPDATE_WIDGET"
        private const val SHOW_BALANCE_ACTION = "ru.mw.SHOW_BALANCE"
        private const val SHOW_ERROR_ACTION = "ru.mw.SHOW_ERROR"
        private const val CLICK_ACTION = "ru.mw.CLICK_ACTION"
        private const val ACCOUNT_EXTRA = "account"
        private const val ERROR_EXTRA = "error"
        const val loadTokenExtra = "loadWidgetToken"
        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 ms; the L keeps the constant a Long.
         */
        const val ONE_DAY = 1000 * 60 * 60 * 24L

        /**
         * Every broadcast goes to all three classes, and each filters to its own ids through
         * withWidgetIds.
         */
        private val providerClasses: List<Class<out BalanceWidgetProvider>> = listOf(
                BalanceWidgetProvider::class.java,
                BalanceWhiteWidgetProvider::class.java,
                BalanceBlackWidgetProvider::class.java
        )

        /**
         * The intent is explicit, so only the named provider class receives it.
         */
        private fun sendBroadcastTo(context: Context, providerClass: Class<*>, action: String, setup: ((Intent) -> Unit)?) {
            context.sendBroadcast(Intent(context, providerClass).apply {
                this.action = action
                setup?.invoke(this)
            })
        }

        /**
         * handleShowBalance reads the balance with getSerializableExtra, so this putExtra must
         * take the Serializable overload.
         */
        fun sendBalanceUpdate(context: Context, balance: BalancePojo) {
            providerClasses.forEach { providerClass ->
                sendBroadcastTo(context, providerClass, SHOW_BALANCE_ACTION) { it.putExtra(ACCOUNT_EXTRA, balance) }
            }
        }

        fun sendErrorUpdate(context: Context) {
            providerClasses.forEach { providerClass ->
                sendBroadcastTo(context, providerClass, SHOW_ERROR_ACTION) {
                    it.putExtra(ERROR_EXTRA, "Виджет приболел — следите за балансом прямо в приложении")
                }
            }
        }

        /**
         * Each provider then reruns updateWidgets for all of its placed ids.
         */
        fun sendWidgetUpdate(context: Context) {
            providerClasses.forEach { providerClass ->
                sendBroadcastTo(context, providerClass, UPDATE_WIDGET_ACTION, null)
            }
        }
    }
}
