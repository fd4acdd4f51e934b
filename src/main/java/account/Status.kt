/*
 * Enumerates three states, LOADING, OK and ERROR, used by SetDefaultAccountState's status field.
 */
package account

enum class Status {
	LOADING,
	OK,
	ERROR
}
