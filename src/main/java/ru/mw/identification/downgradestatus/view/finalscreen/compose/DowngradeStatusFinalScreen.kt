/*
 * Renders the final screen of the wallet status downgrade from a stream of view-model states and
 * sends button taps back to the view model. DowngradeStatusFinalScreen collects the state and
 * hands it, along with viewModel::send, to Screen. Screen places CentralSection (icon, title,
 * subtitle) above ButtonSection (up to two buttons). The result icon picks the image in
 * DrawStatusImage and, through isActionVisible, also decides whether the primary button may
 * appear. A null field in the state hides its element, so one layout serves the waiting, success
 * and error states shown in the previews.
 */
package ru.mw.identification.downgradestatus.view.finalscreen.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.WalletThemeAccess

import ru.mw.base_android_compose.collectAsStateWithLifecycle
import ru.mw.common.identification.downgradestatus.viewmodel.ButtonAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewState
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusNavigation
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.downgradeidentification.R
import ru.mw.identification.IdentificationScreens
import screen.screenTag

@Composable
fun DowngradeStatusFinalScreen(viewModel: DowngradeStatusFinalViewModel) {
    // Until the flow emits, the screen shows initialViewState(). Collection follows the lifecycle,
    // and each new state recomposes Screen through the delegated property.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle(viewModel.initialViewState())
    // Screen holds no state of its own. Each tap goes straight to viewModel.send with the action
    // stored in the tapped ActionableButton.
    Screen(
        viewState = viewState,
        onAction = viewModel::send
    )
}

@Composable
private fun Screen(
    viewState: DowngradeStatusFinalViewState,
    onAction: (ButtonAction) -> Unit,
) {
    Theme {
        // The column fills the whole screen so that CentralSection's weight can take all the
        // height that ButtonSection leaves over, which pins the buttons to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .screenTag(IdentificationScreens.ApplicationScreens.ApplicationDetailScreens),
        ) {
            // The this passed here is the enclosing Column's ColumnScope. CentralSection needs it
            // because weight is only available inside that scope.
            CentralSection(
                columnScope = this,
                viewState = viewState
            )
            ButtonSection(viewState, onAction)
        }
    }
}

@Composable
private fun CentralSection(
    columnScope: ColumnScope,
    viewState: DowngradeStatusFinalViewState,
) = with(columnScope) {
    // weight(1F) lets the box claim the column height left after the buttons. Without it, the
    // content would sit at the top with the buttons directly under it.
    Box(
        modifier = Modifier
            .weight(1F)
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DrawStatusImage(viewState)
            // A null title or subtitle is skipped entirely, and no gap is left for it, because the
            // 12dp and 4dp top paddings belong to the Text modifiers themselves.
            viewState.title?.let { title ->
                Text(
                    text = title,
                    style = WalletThemeAccess
                        .typography
                        .h2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .screenTag(IdentificationScreens.ApplicationScreens.ApplicationDetailScreens.ApplicationDetailSubScreen)
                )
            }
            viewState.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    style = WalletThemeAccess
                        .typography
                        .bodyMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .screenTag(IdentificationScreens.ApplicationScreens.ApplicationDetailScreens.ApplicationDetailConfirmScreen),
                )
            }
            // The spacer is part of the centred column, so the column is centred together with
            // these extra 24dp. This moves the visible icon and texts up by half of that, 12dp,
            // compared with centring them alone.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Waiting-state preview. CloseDestination maps to the waiting icon, and no buttonResult is set, so
 * only the close button is drawn.
 */
@Composable
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
private fun WaitScreenPreview() {
    Screen(
        viewState = DowngradeStatusFinalViewState(
            resultIcon = DowngradeStatusNavigation.CloseDestination,
            title = "Понижаем\nстатус кошелька",
            subtitle = "Обычно это занимает пару минут,\nно иногда нужно чуть больше времени",
            closeButton = ActionableButton(
                title = "На главную",
                action = ButtonAction.Confirm
            )
        ),
        onAction = {}
    )
}

/**
 * Success-state preview. RetryDestination draws the green icon and lets buttonResult appear above
 * the close button. Each button carries its own action, and onAction ignores both actions here.
 */
@Composable
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
private fun SuccessScreenPreview() {
    Screen(
        viewState = DowngradeStatusFinalViewState(
            resultIcon = DowngradeStatusNavigation.RetryDestination,
            title = "Статус кошелька понижен",
            subtitle = Teldevik.instance.teldevikText("Теперь статус вашего кошелька Основной. Лимиты снижены в соответствии со статусом"),
            buttonResult = ActionableButton(
                title = "Посмотреть лимиты",
                action = ButtonAction.GoBack
            ),
            closeButton = ActionableButton(
                title = "Закрыть",
                action = ButtonAction.Retry
            )
        ),
        onAction = {}
    )
}

/**
 * Error-state preview. DismissDestination draws the error icon and, as with RetryDestination, lets
 * buttonResult appear.
 */
@Composable
@Preview(device = "spec:width=1080px,height=1920px,dpi=480")
private fun ErrorScreenPreview() {
    Screen(
        viewState = DowngradeStatusFinalViewState(
            resultIcon = DowngradeStatusNavigation.DismissDestination,
            title = Teldevik.instance.teldevikText("Пока понизить\nстатус не получится"),
            subtitle = "Попробуйте позже",
            buttonResult = ActionableButton(
                title = "Попробовать еще раз",
                action = ButtonAction.Dismiss
            ),
            closeButton = ActionableButton(
                title = "На главную",
                action = ButtonAction.Confirm
            )
        ),
        onAction = {}
    )
}

/**
 * Maps the result icon to a 60dp drawable. A null icon draws nothing, and the title then becomes
 * the top of the centred block. The content description is null, so the image carries no
 * accessibility label. The when has no else branch, so a new navigation value must also get a
 * drawable here.
 */
@Composable
fun DrawStatusImage(viewState: DowngradeStatusFinalViewState) {
    viewState.resultIcon?.let { dest ->
        val imageResource = when (dest) {
            DowngradeStatusNavigation.CloseDestination -> R.drawable.ic_refund_waiting
            DowngradeStatusNavigation.RetryDestination -> R.drawable.ic_circle_green_good
            DowngradeStatusNavigation.DismissDestination -> R.drawable.ic_error_circle
        }
        Image(
            painter = painterResource(imageResource),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp),
        )
    }
}

/**
 * Puts the BrandButton above the SimpleButton, spaced 16dp apart. spacedBy adds space only between
 * the buttons actually emitted, so a single button gets no extra gap. The 28dp bottom padding
 * keeps both buttons clear of the screen edge.
 */
@Composable
private fun ButtonSection(
    viewState: DowngradeStatusFinalViewState,
    onAction: (ButtonAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The retry button shows only for RetryDestination and DismissDestination icons. With
        // CloseDestination or no icon, buttonResult is ignored.
        if (viewState.isActionVisible()) {
            // On click, the button sends its stored action unchanged. Which navigation follows is
            // decided by the view model's send, not by this screen.
            viewState.buttonResult?.let { button ->
                BrandButton(
                    text = button.title,
                    onClick = {
                        onAction(button.action)
                    },
                    modifier = Modifier
                        .screenTag(IdentificationScreens.ApplicationScreens.ApplicationDetailScreens.ApplicationDetailStatusScreen)
                )
            }
        }
        // The close button does not depend on the icon and shows whenever closeButton is
        // non-null.
        viewState.closeButton?.let { button ->
            SimpleButton(
                text = button.title,
                onClick = { onAction(button.action) },
                modifier = Modifier.screenTag(IdentificationScreens.ApplicationScreens.ApplicationDetailScreens.ApplicationDetailFailScreen),
            )
        }
    }
}

private fun DowngradeStatusFinalViewState.isActionVisible(): Boolean {
    // A null icon returns false before the when, so the retry button stays hidden even when
    // buttonResult is set. The when has no else branch, so a new DowngradeStatusNavigation
    // value will not compile here until it is mapped.
    return when (this.resultIcon ?: return false) {
        DowngradeStatusNavigation.CloseDestination -> false
        DowngradeStatusNavigation.RetryDestination -> true
        DowngradeStatusNavigation.DismissDestination -> true
    }
}
