/*
 * Declares the wallet kit's fixed color constants as private vals and exposes each one through a
 * public read-only getter with the same name in lower camel case. The values are built once, when
 * the object is first touched, and never change afterwards. Reading them therefore involves no
 * composition state and never triggers recomposition. Callers reach the colors only as
 * Palette.name, because the private fields themselves are out of reach.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.ui.graphics.Color

/**
 * Nothing in this object refers to ThemeColors or to the Theme composable. These colors therefore
 * do not follow a theme change unless a caller copies them into a ThemeColors instance.
 */
object Palette {

    /**
     * Compose's Color(Long) reads an eight-digit literal as 0xAARRGGBB, with alpha in the top
     * byte. So 0xFFFFFFFF is alpha FF with red, green and blue all FF, which is a fully opaque
     * white.
     */
    private val White: Color = Color(0xFFFFFFFF)

    private val Blue1: Color = Color(0xFFF2FFFFFF)
    private val Blue2: Color = Color(0xFFE6FFFFFF)
    private val Blue3: Color = Color(0xFFCCFFFFFF)
    private val Blue4: Color = Color(0xFFB3FFFFFF)
    private val Blue5: Color = Color(0xFFA6FFFFFF)
    private val Blue6: Color = Color(0xFF99FFFFFF)
    private val Blue7: Color = Color(0xFF80FFFFFF)
    private val Blue8: Color = Color(0xFF66FFFFFF)

    private val Black: Color = Color(0xFF000000)

    private val Teal1: Color = Color(0xFFE6000000)
    private val Teal2: Color = Color(0xFFD9000000)

    private val Green1: Color = Color(0xFFB3000000)
    private val Green2: Color = Color(0xFF9A000000)
    private val Green3: Color = Color(0xFF8C000000)
    private val Green4: Color = Color(0xFF80000000)
    private val Green5: Color = Color(0xFF73000000)
    private val Green6: Color = Color(0xFF66000000)
    private val Green7: Color = Color(0xFF59000000)
    private val Green8: Color = Color(0xFF4D000000)
    private val Green9: Color = Color(0xFF40000000)
    private val Green10: Color = Color(0xFF33000000)
    private val Green11: Color = Color(0xFF26000000)
    private val Green12: Color = Color(0xFF19000000)
    private val Green13: Color = Color(0xFF0D000000)

    /**
     * Within this group the channel bytes rise steadily from 4C in Red1 to F5 in Red10, so a
     * higher suffix gives larger channel values.
     */
    private val Red1: Color = Color(0xFF4C4C4C)
    private val Red2: Color = Color(0xFF666666)
    private val Red3: Color = Color(0xFF7A7A7A)
    private val Red4: Color = Color(0xFF8C8C8C)
    private val Red5: Color = Color(0xFF999999)
    private val Red6: Color = Color(0xFFB2B2B2)
    private val Red7: Color = Color(0xFFCCCCCC)
    private val Red8: Color = Color(0xFFE0E0E0)
    private val Red9: Color = Color(0xFFE6E6E6)
    private val Red10: Color = Color(0xFFF5F5F5)

    private val Yellow1: Color = Color(0xFFFFB800)
    private val Yellow2: Color = Color(0xFFCC7F01)

    private val Orange2: Color = Color(0xFFFFA002)
    private val Cyan1: Color = Color(0xFF40FF9F02)
    private val Amber1: Color = Color(0xFFFEA826)
    private val Amber2: Color = Color(0xFFFC6D00)
    private val Amber3: Color = Color(0xFFFF8C00)
    private val Amber4: Color = Color(0xFFFFF4E6)
    private val Amber5: Color = Color(0xFFFF8200)
    private val Amber6: Color = Color(0xFFE7492E)
    private val Pink1: Color = Color(0xFFF4511E)
    private val Pink2: Color = Color(0xFFD0021B)
    private val Pink3: Color = Color(0xFFFF4343)
    private val Pink4: Color = Color(0xFFFAE6E8)

    private val Gray1: Color = Color(0xFFE5160B00)
    private val Gray2: Color = Color(0xFF4BBD5C)
    private val Gray3: Color = Color(0xFF009688)
    private val Gray4: Color = Color(0xFF02985F)
    private val Gray5: Color = Color(0xFF33B5E5)
    private val Gray6: Color = Color(0xFF1D4C83)
    private val Gray7: Color = Color(0xFF0055BB)

    /**
     * Each of the 56 private constants has exactly one getter here. The getters are listed in no
     * particular order, so find one by name rather than by position. Each getter simply returns
     * its backing val. A newly added private color needs a matching getter here, or it cannot be
     * used outside the object.
     */
    val red9: Color get() = Red9
    val red8: Color get() = Red8
    val red7: Color get() = Red7
    val red6: Color get() = Red6
    val red5: Color get() = Red5
    val red10: Color get() = Red10
    val red4: Color get() = Red4
    val red3: Color get() = Red3
    val red2: Color get() = Red2
    val red1: Color get() = Red1
    val gray5: Color get() = Gray5
    val amber4: Color get() = Amber4
    val amber3: Color get() = Amber3
    val amber2: Color get() = Amber2
    val amber5: Color get() = Amber5
    val pink4: Color get() = Pink4
    val pink3: Color get() = Pink3
    val pink2: Color get() = Pink2
    val gray4: Color get() = Gray4
    val gray3: Color get() = Gray3
    val white: Color get() = White
    val blue8: Color get() = Blue8
    val blue7: Color get() = Blue7
    val blue6: Color get() = Blue6
    val blue5: Color get() = Blue5
    val blue4: Color get() = Blue4
    val amber1: Color get() = Amber1
    val black: Color get() = Black
    val orange2: Color get() = Orange2
    val blue3: Color get() = Blue3
    val blue2: Color get() = Blue2
    val cyan1: Color get() = Cyan1
    val blue1: Color get() = Blue1
    val yellow1: Color get() = Yellow1
    val yellow2: Color get() = Yellow2
    val green12: Color get() = Green12
    val green11: Color get() = Green11
    val green10: Color get() = Green10
    val green9: Color get() = Green9
    val green8: Color get() = Green8
    val green7: Color get() = Green7
    val green6: Color get() = Green6
    val green5: Color get() = Green5
    val green13: Color get() = Green13
    val green4: Color get() = Green4
    val green3: Color get() = Green3
    val green2: Color get() = Green2
    val green1: Color get() = Green1
    val teal2: Color get() = Teal2
    val teal1: Color get() = Teal1
    val gray7: Color get() = Gray7
    val gray6: Color get() = Gray6
    val gray1: Color get() = Gray1
    val pink1: Color get() = Pink1
    val amber6: Color get() = Amber6
    val gray2: Color get() = Gray2
}
