package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

/**
 * The data of the botAssigned and chatOpened socket events (BotAssignedEvent, ChatOpenedEvent).
 * Written from its users: neither maps anything from it to the domain event, so no field is read
 * here; the parser ignores the keys it holds.
 */
@Serializable
class DataWithBotInfo
