/*
 * Renders the downgrade-status screen in Jetpack Compose from a DowngradeStatusMainViewState that
 * the view model emits. DowngradeStatusMainScreen collects the view model's state and hands it to
 * Screen, which builds the close icon, CentralSection and ButtonSection, then the loading and
 * error overlays. Every element is optional and appears only when its state field is non-null.
 * Each tap sends the element's own Action back through a single onAction callback into
 * viewModel.send, so new state only arrives through viewState.
 */
package ru.mw.identification.downgradestatus.view.mainscreen.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.BrandButton
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.SimpleButton
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.icon.PainterIcon
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme
import ru.mw.base_android_compose.collectAsStateWithLifecycle
import ru.mw.base_android_compose.component.ErrorDialog
import ru.mw.base_android_compose.component.ScreenLoading
import ru.mw.common.identification.downgradestatus.viewmodel.Action
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.AlertAction
import ru.mw.downgradeidentification.R
import ru.mw.identification.IdentificationScreens
import screen.screenTag

@Composable
fun DowngradeStatusMainScreen(
    viewModel: DowngradeStatusMainViewModel
) {
    // The first composition uses initialViewState() as its state, so the screen has content to
    // draw before viewState emits anything.
    val state by viewModel.viewState.collectAsStateWithLifecycle(
        initialValue = viewModel.initialViewState()
    )
    // Screen receives only plain state and a lambda, which lets the previews below call it without
    // a view model.
    Screen(
        state = state,
        onAction = { viewModel.send(it) }
    )
}

/**
 * The body is an expression passed to Theme, so the Column and the overlays after it are sibling
 * children of that Theme content.
 */
@Composable
private fun Screen(
    state: DowngradeStatusMainViewState,
    onAction: (Action) -> Unit
) = Theme {
    // With fillMaxSize, CentralSection's weight later expands to take all the height left over by
    // the close icon and ButtonSection.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .screenTag(IdentificationScreens.ApplicationScreens.ConfirmationScreens),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon appears only when closeButton is set, and only its action is used,
        // not its title. Padding comes before clickable, so the 16dp inset is not part of the tap
        // area.
        state.closeButton?.let { button ->
            PainterIcon(
                painter = painterResource(
                    id = R.drawable.ic_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = 16.dp,
                        top = 16.dp
                    )
                    .clickable(
                        onClick = {
                            onAction.invoke(button.action)
                        }
                    )
                    .screenTag(IdentificationScreens.ApplicationScreens.ConfirmationScreens.ConfirmationStatusScreen)
            )
        }
        // CentralSection must come before ButtonSection: its weight takes the free space and
        // pushes the buttons to the bottom of the screen.
        CentralSection(state = state)
        ButtonSection(
            state = state,
            onAction = onAction
        )
    }
    // The loading overlay and error dialog come after the Column inside Theme, so they draw over
    // the content. A null isLoading skips ScreenLoading entirely, while false still calls it
    // with show = false.
    state.isLoading?.let { show ->
        ScreenLoading(show = show)
    }
    // The alert is passed whole to ErrorDialog together with onAction, so its buttons send their
    // actions through the same path as the screen's own buttons.
    state.error?.let { alert ->
        ErrorDialog(
            actionableAlert = alert,
            sendAction = onAction
        )
    }
}

/**
 * This lays out the bottom action buttons, each shown only if its state field is set.
 */
@Composable
private fun ButtonSection(
    state: DowngradeStatusMainViewState,
    onAction: (Action) -> Unit
) {
    // spacedBy adds 16dp only between buttons that are actually present. With one button there is
    // no gap, and with neither button the Column still keeps its 28dp bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 28.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The about button is declared first, so it sits above the downgrade button.
        state.buttonAbout?.let { about ->
            SimpleButton(
                text = about.title,
                onClick = { onAction(about.action) },
                modifier = Modifier.screenTag(IdentificationScreens.ApplicationScreens.ConfirmationScreens.ConfirmationDetailScreen)
            )
        }
        // Only the downgrade button uses BrandButton, which sets it apart visually from the
        // SimpleButton above.
        state.buttonDowngrade?.let { downgrade ->
            BrandButton(
                text = downgrade.title,
                onClick = { onAction(downgrade.action) },
                modifier = Modifier.screenTag(IdentificationScreens.ApplicationScreens.ConfirmationScreens.ConfirmationSubScreen)
            )
        }
    }
}

/**
 * This is a ColumnScope extension because weight is only available inside a Column.
 */
@Composable
private fun ColumnScope.CentralSection(
    state: DowngradeStatusMainViewState
) {
    // The padding calls stack. The Box reserves 70dp at its bottom and 20dp on each side, and
    // centres its content in the area that remains.
    Box(
        modifier = Modifier
            .weight(1f)
            .padding(
                bottom = 70.dp
            )
            .padding(
                horizontal = 20.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Everything is centred horizontally, so the 128dp image, the title and the subtitle line
        // up on one vertical axis.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image always appears, even when title and subtitle are both null.
            Image(
                painter = painterResource(id = R.drawable.downgrade_status_image),
                contentDescription = null,
                modifier = Modifier
                    .size(128.dp)
            )
            // The title has no top padding, so it sits directly under the image.
            state.title?.let { title ->
                Text(
                    text = title,
                    style = Theme.typography.H2
                )
            }
            // The 8dp top padding is applied even when the title is null, which leaves the
            // subtitle 8dp below the image.
            state.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        top = 8.dp
                    ),
                    textAlign = TextAlign.Center,
                    style = Theme.typography.BodyM400
                )
            }
        }
    }
}

/**
 * At 480 dpi the density is 3, so 1080×1920 px previews as 360×640 dp.
 */
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
@Composable
private fun ScreenPreview() {
    // Here every optional element is populated except error, and onAction ignores taps, so the
    // actions given to the buttons have no effect in the preview.
    Screen(
        state = DowngradeStatusMainViewState(
            isLoading = false,
            title = "Понижение статуса кошелька",
            subtitle = "Статус изменится с\u00a0Профессионального на\u00a0Основной. Лимиты снизятся в\u00a0соответствии\u00a0со\u00a0статусом",
            buttonAbout = ActionableButton(
                title = "Об основном статусе",
                action = Action.Close
            ),
            buttonDowngrade = ActionableButton(
                title = "Понизить статус",
                action = Action.Retry
            ),
            closeButton = ActionableButton(
                title = "",
                action = Action.Load
            )
        ),
        onAction = {}
    )
}

/**
 * This preview adds error to show the error dialog drawn over the full screen.
 */
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
@Composable
private fun ScreenPreview2() {
    // The error alert has both leftAction and rightAction, so the dialog is shown with two
    // buttons.
    Screen(
        state = DowngradeStatusMainViewState(
            isLoading = false,
            title = "Понижение статуса кошелька",
            subtitle = "Статус изменится с\u00a0Профессионального на\u00a0Основной. Лимиты снизятся в\u00a0соответствии\u00a0со\u00a0статусом",
            buttonAbout = ActionableButton(
                title = "Об основном статусе",
                action = Action.Close
            ),
            buttonDowngrade = ActionableButton(
                title = "Понизить статус",
                action = Action.Retry
            ),
            closeButton = ActionableButton(
                title = "",
                action = Action.Load
            ),
            error = ActionableAlert(
                title = "Error!!!",
                subTitle = "Error message",
                leftAction = AlertAction(
                    title = "LEFT",
                    action = Action.Submit
                ),
                rightAction = AlertAction(
                    title = "RIGHT",
                    action = Action.Submit
                )
            )
        ),
        onAction = {}
    )
}
