/*
 * Binds a provider tile: its name, a debounced click that fires the selection and analytics
 * callbacks, and an icon loaded through Picasso. A missing icon URL shows a default icon directly.
 * A present URL shows a placeholder while loading and the same default icon on failure.
 */
package ru.mw.main.view.holders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner.Provider2
import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon
import ru.mw.R
import ru.mw.main.util.DebouncedClickListener
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.ViewHolder

class MainItemProviderHolder(itemView: View, root: ViewGroup,
                             val clickListener: (Provider2) -> Unit, var clickItemAnalytic: (Provider2) -> Unit) :
        ViewHolder<Provider2>(itemView, root) {


    private val imageRequestTag = Any()
    private var providerButton: VerticalItemWithIcon = itemView.findViewById(R.id.provider_item)


    private fun loadImage(imageUrl: String?, target: ImageView) {
        if (imageUrl != null) {
            ImageLoader.getPicasso()
                    .load(Uri.parse(imageUrl))
                    .transform(ImageTransformation())
                    .placeholder(R.drawable.shape_action_circle_filled)
                    .tag(imageRequestTag)
                    .error(R.drawable.ic_group_default)
                    .into(target)

        } else {
            // Cancels any load still aimed at this ImageView, so an earlier bind's image can't
            // replace the default icon set below.
            ImageLoader.getPicasso().cancelRequest(target)
            target.setImageDrawable(
                    target.getContext().getResources().getDrawable(R.drawable.ic_group_default)
            )
        }
    }

    override fun performBind(data: Provider2) {
        super.performBind(data)

        // A null or empty name clears the text.
        if (!data.name.isNullOrEmpty()) {
            providerButton.setText(data.name)
        } else {
            providerButton.setText("")
        }

        // Clicks go through DebouncedClickListener, whose onThrottledClick runs the selection
        // callback and then the analytics callback.
        providerButton.setOnClickListener(object : DebouncedClickListener() {

                  override fun onThrottledClick(view: View?) {
                          clickListener.invoke(data)
                          clickItemAnalytic.invoke(data)
                  }
              }
        )

        loadImage(data.iconUrl, providerButton.image)
    }
}
