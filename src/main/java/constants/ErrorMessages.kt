/*
 * Russian user-facing texts for an invalid QR code and for a QR code the seller has not yet
 * activated.
 */
package constants

object ErrorMessages {
    const val INVALID_QR_MESSAGE = "Неправильный QR-код"
    const val TRY_AGAIN_MESSAGE = "Попробуйте отсканировать еще раз\nили попросите другой"
    const val NOT_ACTIVATED_MESSAGE = "QR-код ещё не активирован"
    const val ACTIVATE_HINT_MESSAGE = "Убедитесь, что продавец активировал его,\nи\u00a0нажмите «Обновить», чтобы продолжить оплату"
}
