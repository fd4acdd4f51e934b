package emailmodel

/** The e-mail binding model under the name the e-mail presenters use. */
typealias BindEmailModel = emailbinding.BindEmailModel
