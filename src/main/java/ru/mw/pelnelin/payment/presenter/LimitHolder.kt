/*
 * Holds a nullable LimitDto in a mutable property so several objects can share one reference.
 */
package ru.mw.pelnelin.payment.presenter

import ru.mw.velteFen.model.limits.LimitDto

class LimitHolder(var limit: LimitDto? = null)
