/*
 * Field list view holder that shows a StringField's text in the R.id.message BodyText, after
 * FieldViewHolder has done its own binding.
 */
package ru.mw.cards.ordering.model.holder

import android.view.View
import android.view.ViewGroup

import com.valrilix.kit.ui.widget.text.BodyText

import ru.mw.R
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder

import rx.Observer

class InfoCardOrderHolder(
        itemView: View,
        root: ViewGroup,
        adapter: FieldsAdapter,
        observer: Observer<UserInputEvent>
) : FieldViewHolder<StringField>(itemView, root, adapter, observer) {
    override fun bind(element: StringField?) {
        super.bind(element)
        // The view is looked up on every bind. A null element sets null as the text.
        itemView.findViewById<BodyText>(R.id.message).text = element?.text
    }
}
