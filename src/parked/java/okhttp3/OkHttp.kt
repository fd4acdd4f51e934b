package okhttp3

/**
 * Exposes a library version string as a compile-time constant.
 */
public object OkHttp {
  const val VERSION = "4.9.1"
}
