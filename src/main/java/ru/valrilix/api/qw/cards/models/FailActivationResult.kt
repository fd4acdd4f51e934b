/*
 * The activation outcome for status FAIL, holding a required errorCode plus optional error text
 * and an optional CardInfoDto card.
 */
package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonTypeName
import io.swagger.annotations.ApiModel

@ApiModel(parent = ActivationResult::class)
@JsonTypeName("FAIL")
public class FailActivationResult(
    val errorCode: String,
    val error: String?,
    val card: CardInfoDto?
) : ActivationResult()
