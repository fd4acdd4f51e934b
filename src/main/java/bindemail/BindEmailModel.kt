package bindemail

/** The e-mail binding model under the name the settings presenter uses. */
typealias BindEmailModel = emailbinding.BindEmailModel
