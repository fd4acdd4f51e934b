package analytics

/**
 * What ProviderFactory.getAnalyticsFactory supplies for the device's mobile services. Nothing
 * reads more than the type yet.
 */
interface AnalyticsFactory
