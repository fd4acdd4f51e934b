/*
 * Assembles AlertDialogData step by step: each with method stores one value and returns the same
 * builder, and build copies the current values into a new AlertDialogData.
 */
package alert.dialog

import android.view.View
import ru.mw.utils.asView.DialogContainer
import kotlin.Function2 as ButtonClickAction

class AlertDialogDataBuilder {

    /**
     * The fields are public, so values may also be assigned directly before build is called.
     */
    var title: String? = null
    var listData: AlertDialogListData? = null
    var leftButtonTitle: String? = null
    var rightButtonTitle: String? = null
    var leftButtonCallback: ButtonClickAction<View, DialogContainer, Unit>? = null
    var rightButtonCallback: ButtonClickAction<View, DialogContainer, Unit>? = null

    /**
     * Can be called repeatedly; each call yields a separate data object, though listData and the
     * callbacks are shared by reference.
     */
    fun build(): AlertDialogData = AlertDialogData(
        title,
        listData,
        leftButtonTitle,
        rightButtonTitle,
        leftButtonCallback,
        rightButtonCallback
    )

    /**
     * Every with method accepts null, which clears a value set earlier.
     */
    fun withTitle(title: String?): AlertDialogDataBuilder {
        this.title = title
        return this
    }

    fun withListData(listData: AlertDialogListData?): AlertDialogDataBuilder {
        this.listData = listData
        return this
    }

    fun withLeftButtonTitle(leftButtonTitle: String?): AlertDialogDataBuilder {
        this.leftButtonTitle = leftButtonTitle
        return this
    }

    fun withRightButtonTitle(rightButtonTitle: String?): AlertDialogDataBuilder {
        this.rightButtonTitle = rightButtonTitle
        return this
    }

    fun withLeftButtonCallback(leftButtonCallback: ButtonClickAction<View, DialogContainer, Unit>?): AlertDialogDataBuilder {
        this.leftButtonCallback = leftButtonCallback
        return this
    }

    fun withRightButtonCallback(rightButtonCallback: ButtonClickAction<View, DialogContainer, Unit>?): AlertDialogDataBuilder {
        this.rightButtonCallback = rightButtonCallback
        return this
    }


}
