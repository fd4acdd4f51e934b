/*
 * Immutable snapshot of the wheel screen's display state. Every field defaults to null, so a
 * partial state can be built and then extended with copy().
 */
package ru.mw.common.fortune.wheel

import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * The buttons and the error alert are typed with ValvaTroAction, not ValvaTroAction2.
 */
data class ValvaTroViewState(
    val isLoading: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val aboutLinkText: String? = null,
    val wheelImageUrl: String? = null,
    val birdImageUrl: String? = null,
    val arrowImageUrl: String? = null,
    val triesTitle: String? = null,
    val triesSubtitle: String? = null,
    val valvaTroProgressBar: ValvaTroProgressBar? = null,
    val mainButton: ActionableButton<ValvaTroAction>? = null,
    val mainButtonEnabled: Boolean? = null,
    val crossButton: ActionableButton<ValvaTroAction>? = null,
    val questionButton: ActionableButton<ValvaTroAction>? = null,
    val error: ActionableAlert<ValvaTroAction>? = null,
)
