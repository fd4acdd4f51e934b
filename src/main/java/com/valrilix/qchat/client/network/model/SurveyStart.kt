package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.SurveyStartEvent
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("surveyStart")
data class SurveyStart(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithSurvey? = null,
) : ChatEventDto() {
    /**
     * Although recipient, data and its fields default to null, each one used here must be present,
     * or the !! operator throws NullPointerException.
     */
    override fun toDomain(): SurveyStartEvent = SurveyStartEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy(),
        surveyUid = data!!.surveyUid!!,
        typeName = data.typeName!!,
    )
}
