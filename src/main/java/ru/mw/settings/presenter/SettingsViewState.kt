package ru.mw.settings.presenter

import ru.mw.objects.FCMSettingsItem
import ru.mw.settings.view.holder.PushSwitchData
import ru.mw.utils.ui.adapters.Diffable

/**
 * The settings screen's state (written from its users: SettingsPresenter, which folds the
 * sections' partial states into [All], SettingsFragment.accept, which shows [items], and the use
 * cases of this package, which each give one section; some of them name it PresenterStates).
 * Each section keeps its rows in its own [Data] class, so [All.replaceSection] finds its slot.
 */
sealed class SettingsViewState(
    open val items: List<Diffable<*>>,
    open val fullLoading: Boolean = false,
    open val error: Throwable? = null,
    open val progressVisible: Boolean = false
) {

    /** A state with no rows: the SMS notification load (loading, idle or failed). */
    data class EmptyState(
        val loading: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(Data(), loading, error) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The default balance row. */
    data class DefaultBalance(
        val data: Data = Data(),
        val progress: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(data, false, error, progress) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The SBP (fast payments) row. */
    data class Sbp(
        val data: Data = Data(),
        override val error: Throwable? = null
    ) : SettingsViewState(data, false, error) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The priority package rows. */
    data class Priority(
        val data: Data = Data(),
        val loading: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(data, false, error, loading) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The web master package rows (WebMasterPackageInteractor). */
    data class Placeholder(
        val data: Data = Data()
    ) : SettingsViewState(data) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The paid SMS notification rows. */
    data class SmsSettings(
        val data: Data = Data(),
        val isLoading: Boolean = false,
        val isFullLoading: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(data, isFullLoading, error, isLoading) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The e-mail and e-mail promo rows; isLocked keeps the switch from being used. */
    data class EmailPromo(
        val data: Data = Data(),
        val isLoading: Boolean = false,
        val isLocked: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(data, false, error, isLoading) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** Whether the system lets the app show notifications; it has no rows of its own. */
    data class PushHowToEnable(
        val notificationsEnabled: Boolean = false
    ) : SettingsViewState(Data()) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** A switch row for each push notification setting. */
    data class PushSettings(
        val data: List<FCMSettingsItem> = emptyList(),
        val notificationsEnabled: Boolean = false,
        val progress: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(Data().apply { data.forEach { add(PushSwitchData(it, notificationsEnabled)) } }, false, error, progress) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The automatic replenishment switch (and the analytics switch that shares its type). */
    data class CupisAutoReplenishmentSettings(
        val data: Data = Data(),
        val progress: Boolean = false,
        val refreshing: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(data, refreshing, error, progress) {
        class Data : ArrayList<Diffable<*>>()
    }

    /** The delete wallet row. */
    data class DeleteWallet(
        val data: Data = Data()
    ) : SettingsViewState(data) {
        class Data : ArrayList<Diffable<*>>()
    }

    /**
     * The whole screen: the sections in screen order, and the latest partial state of each kind.
     */
    data class All(
        val sections: List<List<Diffable<*>>> = listOf(
            DefaultBalance.Data(),
            Sbp.Data(),
            Priority.Data(),
            Placeholder.Data(),
            SmsSettings.Data(),
            EmailPromo.Data(),
            CupisAutoReplenishmentSettings.Data(),
            PushHowToEnable.Data(),
            PushSettings.Data(),
            DeleteWallet.Data()
        ),
        val stateModels: List<SettingsViewState> = emptyList(),
        override val fullLoading: Boolean = false,
        override val error: Throwable? = null
    ) : SettingsViewState(sections.flatten(), fullLoading, error, stateModels.any { it.progressVisible }) {

        /** The section whose list is of clazz gets value; with no such section nothing changes. */
        fun replaceSection(value: List<Diffable<*>>, clazz: Class<out List<Diffable<*>>>): All {
            val index = sections.indexOfFirst { clazz.isInstance(it) }
            val list = ArrayList(sections)
            if (index >= 0) list[index] = value
            return copy(sections = list)
        }

        /** The inner state of clazz is replaced by value, or added when there is none yet. */
        fun <T : SettingsViewState> replaceInner(value: T, clazz: Class<out T>): All {
            if (value is All) return this
            val index = stateModels.indexOfFirst { clazz.isInstance(it) }
            val list = ArrayList(stateModels)
            if (index >= 0) list[index] = value else list.add(value)
            return copy(stateModels = list)
        }
    }
}
