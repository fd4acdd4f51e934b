/*
 * Supplies fixed content for the redirecting screen: the ic_need_update_app icon, a title, a
 * subtitle, and a visible action button with its label.
 */
package redirecting.feature

import android.view.View
import resources.R2

class RedirectingFeatureProviderImpl : RedirectingViewProvider {

    /**
     * The getter builds a new instance on every read, but data class equality makes them compare
     * equal.
     */
    override val view: RedirectingFeatureView
        get() = RedirectingFeatureView(
            redirectingImageIcon = R2.drawable.ic_need_update_app,
            redirectingTitle = "Хм, привязка пока недоступна",
            redirectingSubtitle = "Давайте обновим приложение",
            redirectingActionButtonVisible = View.VISIBLE,
            redirectingActionButtonText = "Обновить приложение"
        )
}
