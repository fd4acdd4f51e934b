/*
 * A ViewAction subclass that DummyViewModel returns from defaultViewAction(); it overrides the
 * analytics event, hint, order position and the default, success and snackbar image and text hooks
 * that ViewAction declares, and holds no state of its own.
 */
package ru.mw.history.model.action.ActionViewModels

import ru.mw.analytics.custom.EventData
import ru.mw.postpay.model.ViewActions.ViewAction

public class DummyViewAction : ViewAction() {
    override fun getActionAnalytics(): EventData {
        TODO("Not yet implemented")
    }

    override fun getDefaultImage(): Int {
        TODO("Not yet implemented")
    }

    override fun getDefaultText(): Int {
        TODO("Not yet implemented")
    }

    override fun getHintForAnalytics(): String {
        TODO("Not yet implemented")
    }

    override fun getOrderPosition(): Byte {
        TODO("Not yet implemented")
    }

    override fun getSnackbarText(): Int {
        TODO("Not yet implemented")
    }

    override fun getSuccessImage(): Int {
        TODO("Not yet implemented")
    }

    override fun getSuccessText(): Int {
        TODO("Not yet implemented")
    }
}
