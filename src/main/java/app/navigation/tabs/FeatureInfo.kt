package app.navigation.tabs

/**
 * Аннотация для документирования особенностей фичей
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FeatureInfo(val description: String = "", val group: String = "")
