/*
 * Shows a LogoFieldData in the field_holder_logo layout. The base FieldViewHolder binding runs
 * first, then the image gets the data's logo resource and the caption gets the value.
 */
package ru.mw.sinaprender.hack.sbp.field

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.databinding.FieldHolderLogoBinding
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import rx.Observer

class LogoFieldHolder(
        itemView: View, root: ViewGroup, adapter: FieldsAdapter, changeListener: Observer<UserInputEvent>
) : FieldViewHolder<LogoFieldData>(itemView, root, adapter, changeListener) {

    private val binding = FieldHolderLogoBinding.bind(itemView)

    companion object {
        @LayoutRes
        @JvmField
        val layoutId = R.layout.field_holder_logo
    }

    override fun onBind(data: LogoFieldData) {
        super.onBind(data)
        binding.imageLogoHolder.setImageResource(data.logoResource)
        // A blank or whitespace-only value hides the caption with GONE so it takes no space. The
        // explicit VISIBLE branch matters because a reused holder may have been hidden by an
        // earlier bind.
        if (!data.value.isBlank()) {
            binding.textLogoHolder.apply {
                text = data.value
                visibility = View.VISIBLE
            }
        } else {
            binding.textLogoHolder.visibility = View.GONE
        }
    }
}
