/*
 * Renders an ActionableAlert as a dialog. The right action becomes the confirm button and the left
 * action becomes the dismiss button, and each button passes its action value to sendAction when
 * clicked. The title and subtitle are drawn as text only when they are non-null. Dismiss requests
 * run a callback that does nothing.
 */
package ru.mw.base_android_compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.alertdialog.AlertDialog
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.alertdialog.AlertDialogButton
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import ru.mw.base_android_compose.Destinations
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import screen.screenTag

@Composable
fun <T> ErrorDialog(
    actionableAlert: ActionableAlert<T>,
    sendAction: (T) -> Unit
) {
    // A button whose action value is null is still rendered and clickable, but clicking it sends
    // nothing.
    var confirmButton: (@Composable () -> Unit)? =
        actionableAlert.rightAction?.let { action: AlertAction<T> ->
            val callback: () -> Unit = {
                action.action?.let(sendAction::invoke)
            }
            val button: @Composable () -> Unit = {
                AlertDialogButton(
                    action.title,
                    callback,
                    Modifier.screenTag(Destinations.Home.Cards),
                )
            }
            button
        }
    // A missing right action falls back to shared empty content rather than null, while a missing
    // left action leaves dismissButton null.
    if (confirmButton == null) {
        confirmButton = ErrorDialogSingletons.emptyContent
    }
    // Dismiss requests call NoOpAction, so dismissing the dialog never reaches sendAction.
    val dismissAction = NoOpAction
    val dismissButton: (@Composable () -> Unit)? = actionableAlert.leftAction?.let { action: AlertAction<T> ->
        val callback: () -> Unit = {
            action.action?.let(sendAction::invoke)
        }
        val button: @Composable () -> Unit = {
            AlertDialogButton(action.title,
                callback,
                Modifier.screenTag(Destinations.Home.Payments))
        }
        button
    }
    // The title slot is always passed but draws nothing when the title is null; the subtitle slot
    // below works the same way.
    val titleContent: @Composable () -> Unit = {
        actionableAlert.title?.let { text ->
            Text(text,
                Modifier.screenTag(Destinations.Home.Profile))
        }
    }
    val textContent: @Composable () -> Unit = {
        actionableAlert.subTitle?.let { text ->
            Text(text,
                Modifier.screenTag(Destinations.Home.Settings2))
        }
    }
    AlertDialog(
        onDismissRequest = dismissAction,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = titleContent,
        text = textContent,
    )
}

/**
 * Callable object whose invoke does nothing; it serves as the dialog's onDismissRequest.
 */
private object NoOpAction : () -> Unit {
    fun doNothing() {
    }

    override operator fun invoke() {
        doNothing()
    }

}
