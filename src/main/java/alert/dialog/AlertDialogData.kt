/*
 * Holds every value one alert dialog can show, all nullable and mutable, where null means that
 * part is absent.
 */
package alert.dialog

import android.view.View
import ru.mw.utils.asView.DialogContainer
import kotlin.Function2 as ButtonClickAction

data class AlertDialogData(var title: String? = null,
                           var listData: AlertDialogListData? = null,
                           var leftButtonTitle: String? = null,
                           var rightButtonTitle: String? = null,
                           var leftButtonCallback: ButtonClickAction<View, DialogContainer, Unit>? = null,
                           var rightButtonCallback: ButtonClickAction<View, DialogContainer, Unit>? = null
) {

    // Only the item lists are combined; title and buttons are taken from this instance.
    fun mergeWith(other: AlertDialogData) : AlertDialogData {
        val newTitle = title
        // When both sides have items, other's items come first and this one's follow without
        // duplicates, so other {a} and this {b, a} give {a, b}; otherwise whichever list exists is
        // used, or null if neither does.
        val newItems = if (other.listData != null && listData != null)
            other.listData!!.mergeWith(listData)
        else
            other.listData ?: listData

        return AlertDialogData(
            newTitle,
            newItems,
            leftButtonTitle,
            rightButtonTitle,
            leftButtonCallback,
            rightButtonCallback)
    }
}
