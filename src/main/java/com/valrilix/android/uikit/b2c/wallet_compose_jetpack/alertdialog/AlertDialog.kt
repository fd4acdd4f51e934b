package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.alertdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.ProvideTextStyle
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

/**
 * The kit's alert dialog: [title] and [text] over the buttons, [dismissButton] before
 * [confirmButton] at the end of the row, on the theme's surface with its large shape. Written from
 * its users (the app's error dialogs); a tap outside or Back calls [onDismissRequest].
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier
                .background(Theme.colors.surface, Theme.shapes.large)
                .padding(24.dp)
        ) {
            CompositionLocalProvider(LocalContentColor provides Theme.colors.onSurface) {
                if (title != null) {
                    ProvideTextStyle(Theme.typography.H3) { title() }
                }
                if (text != null) {
                    Column(Modifier.padding(top = 16.dp)) {
                        ProvideTextStyle(Theme.typography.BodyM400) { text() }
                    }
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End),
                ) {
                    dismissButton?.invoke()
                    confirmButton()
                }
            }
        }
    }
}

/**
 * A text button of the alert dialog, in the theme's accent colour.
 */
@Composable
fun AlertDialogButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        color = Theme.colors.accent,
        style = Theme.typography.BodyM500,
    )
}
