package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class SwitchDataHolder(itemView: View, root: ViewGroup, private val checkedListener: (Boolean) -> Unit) :
        ViewHolder<CheckableTextData>(itemView, root) {

    override fun performBind(data: CheckableTextData) {
        super.performBind(data)
        (itemView as? ThreeTitlesWithSwitcher)?.apply{
            // Detached before isChecked is set so that binding does not fire checkedListener with
            // a stale value.
            switcher.setOnCheckedChangeListener(null)
            setTitle(data.title)
            switcher.isChecked = data.isChecked
            switcher.isEnabled =  data.isEnabled
            switcher.setOnCheckedChangeListener{ buttonView, isChecked ->
                checkedListener.invoke(isChecked)
                AccessibilityDescription.setDescription(switcher, isChecked.toString())
            }
            // When subTitle is null, the subtitle is left as it was. When subTitleTemplate is also
            // set, the text is passed as the template's format argument.
            data.subTitle?.let {
                data.subTitleTemplate?.let { template -> formatSubTitle(template, it) }?.let { newText ->
                    setSubTitle(newText)
                } ?: run {
                    setSubTitle(it)
                }
            }

            // A null description leaves the current one in place.
            data.description?.let {
                setDescription(it)
            }
            AccessibilityDescription.setDescription(itemView, data.title)
            AccessibilityDescription.setDescription(switcher, data.isChecked.toString())
        }
    }

    /**
     * template is a string resource id that takes one string argument. For example, "Until %s"
     * with "Friday" gives "Until Friday".
     */
    private fun formatSubTitle(template: Int, text: String): String {
        return itemView.context.getString(template,  text)
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.switch_holder
    }

}
