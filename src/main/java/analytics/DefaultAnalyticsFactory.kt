package analytics

/** The analytics factory of the default (Google) mobile services. */
class DefaultAnalyticsFactory : AnalyticsFactory
