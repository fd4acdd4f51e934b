/*
 * Lists the navigation targets of the identification flow as subclasses of one sealed class,
 * grouped by stage of the flow. Each target can report its simple class name through name().
 */
package ru.mw.common.identification.megafon.common

sealed class CalnoRelDestination {


    /**
     * The nested sealed classes only group names; their members extend CalnoRelDestination
     * directly.
     */
    sealed class Navigation {

        data class NextStep(val nextStep: CalnoRelStep) : CalnoRelDestination()
        object Exit : CalnoRelDestination()
        /**
         * Two errors are equal when their messages are equal, whatever their exception types.
         * hashCode uses the same message, or 0 when it is null.
         */
        data class CalnoRelError(val error: IdentException): CalnoRelDestination() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CalnoRelError) return false
                if (error.message != other.error.message) return false
                return true
            }
            override fun hashCode(): Int {
                return error.message?.hashCode() ?: 0
            }
        }
    }

    sealed class PostingAuthCode {

        object GoBackToMethods : CalnoRelDestination()
        object Close : CalnoRelDestination()
    }

    sealed class GettingData {

        object GoToFindOffice : CalnoRelDestination()
    }

    sealed class Result {

        data class IdentGoToPay(val operationUid: String, val providerId: Long) : CalnoRelDestination()
    }

    /**
     * Gives the simple class name, e.g. "Exit", or "no name" when Kotlin has none, as for
     * anonymous classes.
     */
    fun name(): String = this::class.simpleName ?: "no name"
}
