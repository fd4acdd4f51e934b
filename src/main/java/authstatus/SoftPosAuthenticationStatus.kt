package authstatus

/**
 * The point-of-sale authentication status under the name the authenticators use (Success there is
 * PosStatus.Completed).
 */
typealias SoftPosAuthenticationStatus = app.pelnelin.model.PosStatus
