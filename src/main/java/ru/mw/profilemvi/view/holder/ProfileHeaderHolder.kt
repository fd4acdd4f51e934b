/*
 * Binds a ProfileHeaderData into the profile header row. It finds the icon-with-text container and
 * the header text view inside the item view. It gives the container a fixed caption, a matching
 * accessibility description and a gray user icon on a round light background. It then writes the
 * account into the header text.
 */
package ru.mw.profilemvi.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class ProfileHeaderHolder(item: View, root: ViewGroup) : ViewHolder<ProfileHeaderData>(item, root) {

    var holderView: View = item

    override fun performBind(data: ProfileHeaderData) {
        // Views are looked up again on every bind rather than kept in fields.
        val container = holderView.findViewById<VerticalItemWithIcon>(R.id.verical_item_with_icon)
        AccessibilityDescription.setDescriptionJson(container, hashMapOf("title" to "Номер QIWI кошелька"))
        container.setText("Номер QIWI кошелька")
        // CENTER scaling keeps the icon at its own size inside the round background set below.
        container.image.scaleType = ImageView.ScaleType.CENTER
        container.setImage(ResourcesCompat.getDrawable(container.resources, R.drawable.user_icon_gray, null))
        container.image.setBackgroundResource(R.drawable.placeholder_element_round_light)
        holderView.findViewById<HeaderText>(R.id.header_text).text = data.account
    }
}
