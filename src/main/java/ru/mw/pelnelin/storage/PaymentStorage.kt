/*
 * Holds a current payment and email in mutable fields, both starting null.
 */
package ru.mw.pelnelin.storage

import app.di2.Bindable
import app.marker2.RuntimeMarkerA
import ru.mw.pelnelin.data.entity.PaymentDTO

@RuntimeMarkerA
class PaymentStorage @Bindable constructor() {
    var payment: PaymentDTO? = null
    var email: String? = null
}
