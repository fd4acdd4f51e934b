package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonTypeName
import q.d.a.e

/**
 * Deserialized when status is "FAIL". The errorCode is required, while error and card may be null.
 */
@e(parent = ActivationResult::class)
@JsonTypeName("FAIL")
public class FailActivationResult(
    val errorCode: String,
    val error: String?,
    val card: CardInfoDto?
) : ActivationResult()
