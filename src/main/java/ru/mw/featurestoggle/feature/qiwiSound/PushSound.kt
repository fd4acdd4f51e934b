/*
 * Selectable push sounds. DEFAULT carries 0, which QiwiSoundFactory never turns into a resource
 * URI.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import ru.mw.R

enum class PushSound(val soundRes: Int) {
    DEFAULT(0),
    QIWI04(R.raw.coin1),
    QIWI05(R.raw.quick2_coin1),
    QIWI06(R.raw.quick3_coin1)
}
