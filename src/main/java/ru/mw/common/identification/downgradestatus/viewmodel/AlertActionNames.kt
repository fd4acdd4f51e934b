package ru.mw.common.identification.downgradestatus.viewmodel

/**
 * The downgrade screens name the alert actions by these names too: AlertAction3 is the error
 * alert's actions (Retry, ShowError, HideError) and AlertAction2 the general alert actions.
 */
typealias AlertAction3 = ErrorAlertAction
typealias AlertAction2 = AlertAction
