package okhttp3

public object a0_2 {
  /**
   * A const val, so callers get this string inlined when they compile.
   */
  const val a = "4.9.1"
}
