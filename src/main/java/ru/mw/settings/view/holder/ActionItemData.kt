/*
 * Action row data whose diff id is its text, so two rows with equal labels count as one item.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

class ActionItemData(val text: String, val type: ActionType) : Diffable<String> {
    override fun getDiffId(): String {
        return text
    }

    enum class ActionType {
        MORE_ABOUT_SERVICE_SMS,
        BIND_EMAIL
    }
}
