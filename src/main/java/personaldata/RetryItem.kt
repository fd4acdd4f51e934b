package personaldata

/** Shown in the carousel's place when the identifications failed to load; a click retries. */
class RetryItem : PlaceholderItem() {
    override fun getDiffId(): String = "personal_data_retry"
}
