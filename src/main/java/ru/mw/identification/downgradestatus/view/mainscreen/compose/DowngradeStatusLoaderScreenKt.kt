/*
 * Shows a full-screen loader for the downgrade-status flow, driven by a view model. The public
 * entry point collects the view model's state stream in a lifecycle-aware way and unwraps it. It
 * then passes the plain state to a private layout, along with a callback that sends alert actions
 * back to the view model. The layout shows a centered spinner while loading and an error dialog
 * whenever the state carries an alert. Two previews render each case.
 */
package ru.mw.identification.downgradestatus.view.mainscreen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress.CircularProgress
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme
import ru.mw.base_android_compose.collectAsStateWithLifecycle
import ru.mw.base_android_compose.component.ErrorDialog
import ru.mw.common.identification.downgradestatus.viewmodel.ErrorAlertAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.identification.IdentificationScreens
import screen.screenTag

@Composable
public fun DowngradeStatusLoaderScreen(
    viewModel: DowngradeStatusLoaderViewModel
) {
    // initialViewState() supplies the value used before the stream first emits, so the first
    // composition already has a state to draw.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle(viewModel.initialViewState())
    // readState reads the State's value during composition, which subscribes this composable, so
    // each new emission recomposes Screen.
    Screen(readState(viewState), { it ->
        viewModel.send(it)
    })
}

@Composable
private fun Screen(state: DowngradeStatusLoaderViewState, onAction: (ErrorAlertAction) -> Unit) {
    Theme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The spinner is shown only while loading is true
            if (state.isLoading == true) {
                CircularProgress(
                    Modifier.size(48.dp).screenTag(IdentificationScreens.ApplicationScreens.ApplicationStatusScreens.ApplicationStatusDetailScreen),
                    strokeWidth = 4.dp
                )
            }
        }
        // The dialog sits inside Theme but outside the Box, so it can appear with or without the
        // spinner; a null errorAlert shows no dialog.
        state.errorAlert?.let { alert ->
            ErrorDialog(alert, onAction)
        }
    }
}

private fun readState(state: State<DowngradeStatusLoaderViewState>): DowngradeStatusLoaderViewState {
    return state.value
}

@Composable
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
private fun ScreenPreview1() {
    // The positional true fills isLoading, leaving errorAlert at its default.
    Screen(DowngradeStatusLoaderViewState(true), {})
}

@Composable
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
private fun ScreenPreview2() {
    // With isLoading false and an alert set, only the dialog renders.
    Screen(DowngradeStatusLoaderViewState(
        isLoading = false,
        errorAlert = ActionableAlert(title = "Что-то пошло не так", subTitle = "Попробуйте еще раз"
        , leftAction = AlertAction("Закрыть", ErrorAlertAction.Retry)
        , rightAction = AlertAction("Повторить", ErrorAlertAction.HideError))
    ), {})
}
