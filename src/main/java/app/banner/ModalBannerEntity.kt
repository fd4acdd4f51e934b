/*
 * Holds a modal banner's display and action fields as an immutable Serializable value, with a
 * two-value background enum.
 */
package app.banner

import java.io.Serializable

data class ModalBannerEntity(
        val id: Long,
        val actionUri: String,
        val backgroundColor: BackgroundColor,
        val iconUrl: String,
        val title: String,
        val subtitle: String,
        val actionButtonText: String,
        val closeButtonText: String
) : Serializable {
    enum class BackgroundColor { DARK, LIGHT }
}
