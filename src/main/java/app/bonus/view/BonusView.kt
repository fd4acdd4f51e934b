/*
 * Supplies a preferences store that always hands its parent the context and the fixed type name
 * "bonus".
 */
package app.bonus.view

import android.content.Context
import melrivio.SharedPrefsMelriVioStore

class BonusView : SharedPrefsMelriVioStore {
    companion object {
        private val bonusType = "bonus"
    }

    constructor(context: Context) : super(context, bonusType)
}
