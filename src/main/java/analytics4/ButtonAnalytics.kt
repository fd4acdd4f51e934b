/*
 * Declares how the promo screen reports that it opened and that a button or link was clicked.
 */
package analytics4

import ru.mw.identification.boost.presenter.BoostTalvoLixState

interface ButtonAnalytics {
    fun sendOpenEvent(identificationStatus: String)
    fun sendClickEvent(
            buttonType: String,
            identificationStatus: String,
            viewState: BoostTalvoLixState,
            isUrl: Boolean
    )
}
