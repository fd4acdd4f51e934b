package account.state

/** The balance, offers and account states' status under the name their readers use. */
typealias Status2 = account.Status
