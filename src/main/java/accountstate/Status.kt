package accountstate

/** The balance, offers and account states' status under the name their readers use. */
typealias Status = account.Status
