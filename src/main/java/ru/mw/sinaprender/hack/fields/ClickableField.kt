/*
 * Turns a payment field into a tappable styled text row that emits a P2PUserAction when pressed.
 * convertToNewField defers buildField until subscription. buildField styles a StyledTextField with
 * bold amber text and 16 dp spacing, then registers a FieldBinder. Through that binder, each view
 * holder bound to the field gets a click listener, and the click pushes the action into that
 * holder's inputObserver.
 */
package ru.mw.sinaprender.hack.fields

import android.view.View
import androidx.core.content.ContextCompat
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.R
import ru.mw.sinaprender.entity.fields.dataTypes.StyledTextField
import ru.mw.sinaprender.model.P2P.P2PUserAction
import ru.mw.sinaprender.model.delegates.FieldBinder
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.Observable

class ClickableField(name: String, title: String) : BaseField(name, title) {
    override fun convertToNewField(): Observable<FieldGroup2<StyledTextField>> {
        // fromCallable runs buildField on each subscription, so every subscriber gets a new
        // StyledTextField and delegate list.
        return Observable.fromCallable<FieldGroup2<StyledTextField>> { ClickableField.buildField(this) }
    }

    companion object {

        private fun buildField(field: ClickableField): FieldGroup2<StyledTextField> {
            val styledTextField = StyledTextField(field.name, field.title, "")
            // 16 dp converted to pixels for the application's screen density; reused for left
            // padding and bottom margin.
            val desiredPadding = Utils.dpToPx(16.0f, AppHolder.getApplication())
            styledTextField.setTextColor(ContextCompat.getColor(AppHolder.getApplication(), R.color.amber_700))
                    .setBold(true)
                    .setPaddingRight(R.color.white_100)
                    .setPaddingLeft(desiredPadding)
                    .setMarginBottom(desiredPadding)
            // The binder runs whenever a view holder is bound to this field, attaching the click
            // handling to that holder.
            styledTextField.getDelegates(styledTextField).add(FieldBinder { styledField, viewHolder, deepSearch -> ClickableField.bindHolder(styledField, viewHolder, deepSearch) })
            return FieldGroup2(styledTextField)
        }

        private fun bindHolder(field: StyledTextField, holder: FieldViewHolder<*>, deepSearch: Boolean) {
            // Setting the listener on each bind replaces any earlier one on a recycled item view.
            holder.itemView.setOnClickListener { view -> onFieldClick(holder, view) }
        }

        private fun onFieldClick(holder: FieldViewHolder<*>, view: View) {
            // Each click sends a new P2PUserAction into the holder's input stream.
            holder.inputObserver.onNext(P2PUserAction())
        }
    }
}
