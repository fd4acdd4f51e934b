/*
 * Collects alert dialog content into one mutable AlertDialogData through chained setters, then
 * inflates it into a view. Each setter writes to data and returns the same builder, so calls can
 * be chained. setItems and setItem replace the item set, while addItem appends to it. createView
 * reads data only when it is called, so later changes do not reach a view that is already built.
 * The title, buttons and items become visible or appear only when their values are set.
 */
package alert.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.util.Locale
import resources.R
import ru.mw.base_android.databinding.AlertDialogQiwiBinding
import ru.mw.utils.asView.DialogContainer
import kotlin.Function2 as ButtonClickAction

class AlertDialogBuilder(var data: AlertDialogData = AlertDialogData()) {

    /**
     * A duplicate item leaves the set unchanged and first-insertion order is kept, so adding a, b,
     * a yields {a, b}.
     */
    fun addItem(item: String): AlertDialogBuilder {
        
        data.apply {
            if (listData == null) {
                listData = AlertDialogListData(setOf(item))
            } else {
                listData = AlertDialogListData(listData!!.itemList + item)
            }
        }
        
        return this
    }

    fun createView(viewContext: Context, dialogAsView: DialogContainer): View {
        data.apply {

            // The view is inflated anew on every call, so each call returns a separate view tree
            // with its own listeners.
            val dialogView = AlertDialogQiwiBinding.inflate(LayoutInflater.from(viewContext))

            title
                ?.let {
                    dialogView.title.text = it
                    dialogView.title.visibility = View.VISIBLE
                }

            // The left button's title and click handler are applied to the view named body, which
            // is shown as soon as either of them is set.
            leftButtonTitle
                ?.let {
                    dialogView.body.text = it
                    dialogView.body.visibility = View.VISIBLE
                }

            rightButtonTitle
                ?.let {
                    dialogView.rightButton.text = it
                    dialogView.rightButton.visibility = View.VISIBLE
                }

            leftButtonCallback?.let {
                // Handlers receive the clicked view together with the dialogAsView container
                // passed to createView.
                dialogView.body.setOnClickListener { view ->
                    it(view, dialogAsView)
                }

                dialogView.body.visibility = View.VISIBLE
            }

            rightButtonCallback?.let {
                dialogView.rightButton.setOnClickListener { view ->
                    it(view, dialogAsView)
                }

                dialogView.rightButton.visibility = View.VISIBLE
            }

            listData?.let {

                // Bullets are added only when there are two or more items: {x} renders as x, and
                // {x, y} renders as • x and • y.
                it.itemList.map { value ->
                    if (it.itemList.size > 1) {
                        "\u2022 $value"
                    } else {
                        value
                    }
                }.map { value ->
                    (View.inflate(viewContext, R.layout.alert_dialog_item_qiwi, null) as TextView).apply {
                        text = value
                    }
                }.forEach { viewItem ->
                    dialogView.list.addView(viewItem)
                }

            }

            return dialogView.root
        }
    }

    fun setLeftButton(title : String,
                      clickHandler: ButtonClickAction<View, DialogContainer, Unit>): AlertDialogBuilder {
        // Titles are upper-cased with Locale.ROOT, so the result does not depend on the device
        // language.
        data.leftButtonTitle = title.uppercase(Locale.ROOT)
        data.leftButtonCallback = clickHandler
        return this
    }

    fun setRightButton(title : String,
                       clickHandler: ButtonClickAction<View, DialogContainer, Unit>): AlertDialogBuilder {
        data.rightButtonTitle = title.uppercase(Locale.ROOT)
        data.rightButtonCallback = clickHandler
        return this
    }

    fun setItems(itemList: Set<String>) : AlertDialogBuilder {

        data.listData = AlertDialogListData(itemList)

        return this
    }

    /**
     * Replaces data with a merged copy: the current title and buttons stay, and the item lists
     * from both sides are joined.
     */
    fun mergeData(alertDialogData: AlertDialogData): AlertDialogBuilder {

        data = data.mergeWith(alertDialogData)

        return this
    }

    fun setItem(text: String): AlertDialogBuilder {

        data.listData = AlertDialogListData(setOf(text))

        return this
    }

    fun setTitle(title: String): AlertDialogBuilder {

        data.title = title

        return this
    }

}
