/*
 * Result of a user root-info lookup; rootInfo defaults to PhoneRecord's default instance.
 */
package app.rootinfo

import ru.mw.PhoneRecord

data class UserRootInfoResponse(val isFound: Boolean, val rootInfo: PhoneRecord = PhoneRecord.getDefaultInstance())
