package stories

/** The stories service under the name the onboarding features use. */
typealias AccountHistoryStore = history.AccountHistoryStore
