/*
 * Carries a survey uid and type name alongside the shared ChatEvent fields.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

/**
 * All six properties are required.
 */
data class SurveyStartEvent(
        override val action: String,
        override val createdAt: Date,
        override val productUid: String?,
        override val recipient: RoleData,

        val surveyUid: String,
        val typeName: String
) : ChatEvent()
