/*
 * Shows a title row: the view binding is created once from the item view, and each bind copies the
 * item's title into it, so a null item leaves the text empty.
 */
package ru.mw.mydata.view.holder

import android.view.View
import android.view.ViewGroup
import ru.mw.databinding.MyDataTitleBinding
import ru.mw.mydata.presenter.PersonalDataScreenState
import ru.mw.utils.ui.adapters.ViewHolder

class MyDataTitleHolder(itemView: View, root: ViewGroup) :
        ViewHolder<PersonalDataScreenState.TitleItem>(itemView, root) {

    private val binding = MyDataTitleBinding.bind(itemView)

    override fun performBind(item: PersonalDataScreenState.TitleItem?) {
        super.performBind(item)
        binding.title.text = item?.title
    }
}
