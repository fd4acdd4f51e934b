/*
 * Forwards each destination a CommonViewModel emits to navigate. Collection runs on the
 * composition's coroutine scope while the composable stays in composition.
 */
package ru.mw.widget.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import ru.mw.common.viewmodel.CommonViewModel

@SuppressLint("ComposableNaming")
@Composable
fun <Destination : Any> CommonViewModel<*, *, Destination>.onNavigation(navigate: (Destination) -> Unit) {
    val scope = rememberCoroutineScope()
    // The constant key starts collection once, so a navigate lambda passed on a later
    // recomposition is not picked up.
    DisposableEffect(true) {
        val navigationJob = scope.launch {
            destinations.collect { navigate(it) }
        }
        onDispose { navigationJob.cancel() }
    }
}
