/*
 * View holder that draws a UserRatingField from the field_holder_user_rating layout. It shows the
 * message and turns taps on the details view into OpenUriEvents.
 */
package ru.mw.rating.paymentform

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.databinding.FieldHolderUserRatingBinding
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import rx.Observer

public class UserRatingHolder(itemView : View, root : ViewGroup, adapter : FieldsAdapter, changeListener : Observer<UserInputEvent>)
    : FieldViewHolder<UserRatingField>(itemView, root, adapter, changeListener) {

    private val binding : FieldHolderUserRatingBinding
            = FieldHolderUserRatingBinding.bind(itemView)

    public companion object {
        @JvmField
        @LayoutRes
        val LAYOUT: Int = R.layout.field_holder_user_rating
    }

    /**
     * The click listener is replaced on each bind and captures this data, so a tap emits the link
     * of the field bound last.
     */
    override fun onBind(data : UserRatingField) {
        super.onBind(data)
        binding.message.text = data.info.message
        binding.details.setOnClickListener{ inputObserver.onNext(OpenUriEvent(data.info.uri)) }
    }

}
