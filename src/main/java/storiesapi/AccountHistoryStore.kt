package storiesapi

/** The stories service under the name the stories repositories use. */
typealias AccountHistoryStore = history.AccountHistoryStore
