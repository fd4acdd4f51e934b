@file:JvmName("BillKt")

package ru.mw.bill.dto

/**
 * compare Bills
 * @param other - Bill with which will be compare
 * @return true - content these Bills equal, else - remains false
 */
fun Bill.isContentEqual(other: Bill): Boolean {
    // Unlike the data-class equals, this also checks sumWithCommission, which sits outside the
    // constructor and so outside the generated equals.
    return !(this.comment != other.comment || this.creationDateTime != other.creationDateTime
            || this.expirationDateTime != other.expirationDateTime
            || this.externalId != other.externalId
            || this.id != other.id || this.payUrl != other.payUrl
            || this.provider != other.provider
            || this.repetitive != other.repetitive
            || this.status != other.status
            || this.sum != other.sum || this.type != other.type ||
            this.sumWithCommission.sum != other.sumWithCommission.sum
            || this.sumWithCommission.currency != other.sumWithCommission.currency)
}

/**
 * compare List<Bill>
 * @param other - List<Bill> with which will be compare
 * @return true - content these List<Bill> equal, else - remains false
 */
fun List<Bill>.isContentEqual(other: List<Bill>?): Boolean {
    // False for a null list or a size mismatch; two empty lists are equal. Bills are paired by
    // index, so order matters.
    var result = false
    if (other != null && this.size == other.size) {
        result = true
        for ((i, bill1) in this.withIndex()) {
            result = result && bill1.isContentEqual(other[i])
        }
    }
    return result
}
