/*
 * Holds the 23 color roles of a theme, each kept in its own Compose snapshot state, so a change to
 * one role recomposes only the composables that read that role. The constructor arguments are
 * plain parameters used once as initial values. After construction, a role can only be changed
 * through its internal setter, and the public getters read the current state. Theme passes an
 * instance to LocalColors, so composables under Theme reach it as Theme.colors and see in-place
 * changes.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

@Stable
class ThemeColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    background: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    onTertiary: Color,
    onBackground: Color,
    onSurface: Color,
    onError: Color,
    primaryContainer: Color,
    secondaryContainer: Color,
    tertiaryContainer: Color,
    surfaceVariant: Color,
    outline: Color,
    inverseSurface: Color,
    scrim: Color,
    shadow: Color,
    accent: Color,
    success: Color,
    warning: Color
) {
    /**
     * Each field is a MutableState delegate, and structuralEqualityPolicy compares values with ==.
     * For example, calling setPrimary with a Color equal to the current primary records no change
     * and invalidates nothing. A different Color invalidates every reader of primary.
     */
    private var _primary by mutableStateOf(primary, structuralEqualityPolicy())
    private var _secondary by mutableStateOf(secondary, structuralEqualityPolicy())
    private var _tertiary by mutableStateOf(tertiary, structuralEqualityPolicy())
    private var _background by mutableStateOf(background, structuralEqualityPolicy())
    private var _surface by mutableStateOf(surface, structuralEqualityPolicy())
    private var _error by mutableStateOf(error, structuralEqualityPolicy())
    private var _onPrimary by mutableStateOf(onPrimary, structuralEqualityPolicy())
    private var _onSecondary by mutableStateOf(onSecondary, structuralEqualityPolicy())
    private var _onTertiary by mutableStateOf(onTertiary, structuralEqualityPolicy())
    private var _onBackground by mutableStateOf(onBackground, structuralEqualityPolicy())
    private var _onSurface by mutableStateOf(onSurface, structuralEqualityPolicy())
    private var _onError by mutableStateOf(onError, structuralEqualityPolicy())
    private var _primaryContainer by mutableStateOf(primaryContainer, structuralEqualityPolicy())
    private var _secondaryContainer by mutableStateOf(secondaryContainer, structuralEqualityPolicy())
    private var _tertiaryContainer by mutableStateOf(tertiaryContainer, structuralEqualityPolicy())
    private var _surfaceVariant by mutableStateOf(surfaceVariant, structuralEqualityPolicy())
    private var _outline by mutableStateOf(outline, structuralEqualityPolicy())
    private var _inverseSurface by mutableStateOf(inverseSurface, structuralEqualityPolicy())
    private var _scrim by mutableStateOf(scrim, structuralEqualityPolicy())
    private var _shadow by mutableStateOf(shadow, structuralEqualityPolicy())
    private var _accent by mutableStateOf(accent, structuralEqualityPolicy())
    private var _success by mutableStateOf(success, structuralEqualityPolicy())
    private var _warning by mutableStateOf(warning, structuralEqualityPolicy())

    /**
     * The setters are internal, so only code in this module can change a role. Writing through
     * them, instead of building a new ThemeColors, keeps the same instance in LocalColors. The
     * change then reaches only the composables that read the altered role.
     */
    internal fun setPrimary(value: Color) { _primary = value }
    internal fun setSecondary(value: Color) { _secondary = value }
    internal fun setTertiary(value: Color) { _tertiary = value }
    internal fun setBackground(value: Color) { _background = value }
    internal fun setSurface(value: Color) { _surface = value }
    internal fun setError(value: Color) { _error = value }
    internal fun setOnPrimary(value: Color) { _onPrimary = value }
    internal fun setOnSecondary(value: Color) { _onSecondary = value }
    internal fun setOnTertiary(value: Color) { _onTertiary = value }
    internal fun setOnBackground(value: Color) { _onBackground = value }
    internal fun setOnSurface(value: Color) { _onSurface = value }
    internal fun setOnError(value: Color) { _onError = value }
    internal fun setPrimaryContainer(value: Color) { _primaryContainer = value }
    internal fun setSecondaryContainer(value: Color) { _secondaryContainer = value }
    internal fun setTertiaryContainer(value: Color) { _tertiaryContainer = value }
    internal fun setSurfaceVariant(value: Color) { _surfaceVariant = value }
    internal fun setOutline(value: Color) { _outline = value }
    internal fun setInverseSurface(value: Color) { _inverseSurface = value }
    internal fun setScrim(value: Color) { _scrim = value }
    internal fun setShadow(value: Color) { _shadow = value }
    internal fun setAccent(value: Color) { _accent = value }
    internal fun setSuccess(value: Color) { _success = value }
    internal fun setWarning(value: Color) { _warning = value }

    /**
     * Reading a getter during composition registers that composable as a reader of the one
     * underlying state. A read outside composition just returns the current value and subscribes
     * to nothing.
     */
    val primary: Color get() = _primary
    val secondary: Color get() = _secondary
    val tertiary: Color get() = _tertiary
    val background: Color get() = _background
    val surface: Color get() = _surface
    val error: Color get() = _error
    val onPrimary: Color get() = _onPrimary
    val onSecondary: Color get() = _onSecondary
    val onTertiary: Color get() = _onTertiary
    val onBackground: Color get() = _onBackground
    val onSurface: Color get() = _onSurface
    val onError: Color get() = _onError
    val primaryContainer: Color get() = _primaryContainer
    val secondaryContainer: Color get() = _secondaryContainer
    val tertiaryContainer: Color get() = _tertiaryContainer
    val surfaceVariant: Color get() = _surfaceVariant
    val outline: Color get() = _outline
    val inverseSurface: Color get() = _inverseSurface
    val scrim: Color get() = _scrim
    val shadow: Color get() = _shadow
    val accent: Color get() = _accent
    val success: Color get() = _success
    val warning: Color get() = _warning
}
