package ru.mw.base_android_compose

import screen.BaseScreen

/**
 * The screens that the shared compose components (ErrorDialog, ScreenLoading) tag their nodes with
 * through screen.screenTag, so that tests can find them by screen name.
 */
object Destinations {
    object Loading : BaseScreen()

    object Home {
        object Cards : BaseScreen()
        object Payments : BaseScreen()
        object Profile : BaseScreen()
        object Settings2 : BaseScreen()
    }
}
