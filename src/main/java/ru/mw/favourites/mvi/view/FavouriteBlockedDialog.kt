/*
 * Shows a bottom modal for a favourite whose payment is unavailable. show stores a
 * FavouriteBlocked in the fragment arguments. The dialog later reads it lazily to fill the
 * provider logo, a fixed title, and the given message or a default body text. The opening is
 * logged once the view is created, and the pending logo load is cancelled by tag when the dialog
 * is destroyed.
 */
package ru.mw.favourites.mvi.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import java.io.Serializable
import ru.mw.R
import ru.mw.favourites.mvi.analytics.FavouriteAnalytics
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation

class FavouriteBlockedDialog : ModalBottomDialog() {

    /**
     * A private object used only as a Picasso tag, so cancelTag in onDestroy stops just this
     * dialog's request.
     */
    private val imageLoadTag = Any()
    
    private val analytics = FavouriteAnalytics()

    /**
     * requireArguments throws when no arguments were set, so instances are expected to come from
     * show; the cast also fails if another type is stored under the key.
     */
    private val favouriteBlocked by lazy {
        requireArguments().getSerializable(ARG_FAVOURITE_ENTITY) as FavouriteBlocked
    }

    /**
     * Serializable so it can be put into the arguments Bundle.
     */
    data class FavouriteBlocked(val favouriteId: String, val logoUrl: String, val userMessage: String?) : Serializable

    private fun loadLogo(logoUrl: String, view: ImageView) {
        ImageLoader.getPicasso().load(Uri.parse(logoUrl)).transform(ImageTransformation())
            .tag(imageLoadTag)
            .into(view)
    }

    override fun getContentView(): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_favourite_blocked, null)

        // favouriteId is skipped here; it is used only for the analytics call in onViewCreated.
        val (_, logoUrl, userMessage) = favouriteBlocked
        val providerLogo = rootView.findViewById<ImageView>(R.id.favouriteProviderLogo)
        loadLogo(logoUrl, providerLogo)

        val dialogTitle = rootView.findViewById<HeaderText>(R.id.favouriteBlockedTitle)
        dialogTitle.text = getString(R.string.inactive_fav_title_default)

        val dialogText: TextView = rootView.findViewById<BodyText>(R.id.favouriteBlockedBody)
        // A null message falls back to the default body string.
        userMessage?.let { dialogText.text = it } ?: run {
            dialogText.text = getString(R.string.inactive_fav_body_default)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageLoader.getPicasso().cancelTag(imageLoadTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackOpenBlockedFavourite(favouriteBlocked.favouriteId)
    }

    override fun calculateMaxHeight(): Int {
        // Passes the full-height layout constant to the base dialog's height calculation.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {

        const val ARG_FAVOURITE_ENTITY = "favourite_entity"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, favouriteEntity: FavouriteBlocked) {
            val modalBottomDialog = FavouriteBlockedDialog()
            val favBundle = Bundle().apply {
                putSerializable(ARG_FAVOURITE_ENTITY, favouriteEntity)
            }
            modalBottomDialog.arguments = favBundle
            // Shown without a tag, so the fragment manager holds no tag by which to look the
            // dialog up.
            modalBottomDialog.show(fragmentManager, null)
        }
    }
}
