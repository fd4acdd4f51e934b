/*
 * Groups identification screen markers as nested singletons, so each screen is referenced by a
 * path such as ApplicationScreens.ConfirmationScreens.ConfirmationStatusScreen.
 */
package ru.mw.identification

import screen.BaseScreen

object IdentificationScreens {

    object ApplicationScreens {
        object ApplicationDetailScreens : BaseScreen() {
            object ApplicationDetailSubScreen : BaseScreen()
            object ApplicationDetailConfirmScreen : BaseScreen()
            object ApplicationDetailStatusScreen : BaseScreen()
            object ApplicationDetailFailScreen : BaseScreen()
        }
        object ConfirmationScreens : BaseScreen() {
            object ConfirmationSubScreen : BaseScreen()
            object ConfirmationDetailScreen : BaseScreen()
            object ConfirmationStatusScreen : BaseScreen()
        }

        /**
         * Unlike its two sibling groups, this group object does not extend BaseScreen; only its
         * nested object does.
         */
        object ApplicationStatusScreens {
            object ApplicationStatusDetailScreen : BaseScreen()
        }
    }

}
