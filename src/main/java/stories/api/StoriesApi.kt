package stories.api

/** The stories service under the name the module and repositories use. */
typealias StoriesApi = history.AccountHistoryStore
