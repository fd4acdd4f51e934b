package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonTypeName
import io.swagger.annotations.ApiModel as Parent

/**
 * Успешный результат активации
 */
@Suppress("MemberVisibilityCanBePrivate")
@JsonTypeName("OK")
@Parent(parent = ActivationResult::class)
class SuccessActivationResult(val cardId: Long, val card: CardInfoDto) : ActivationResult()
