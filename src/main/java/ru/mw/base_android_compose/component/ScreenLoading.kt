/*
 * Shows a loading overlay only while show is true: a full-screen box tinted black at 60% opacity,
 * with a circular progress indicator centred inside it. When show is false, nothing is composed.
 */
package ru.mw.base_android_compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress.CircularProgressIndicator
import ru.mw.base_android_compose.Destinations
import screen.screenTag

@Composable
fun ScreenLoading(
    show: Boolean
) {
    if (show) {
        // Full-screen translucent overlay with a centered progress indicator
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0.0f, 0.0f, 0.0f, 0.6f)),
        ) {
            // The indicator is 48 dp wide with a 4 dp stroke and is tagged with the loading
            // destination through screenTag.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp).screenTag(Destinations.Loading),
                strokeWidth = 4.dp,
            )
        }
    }
}
