/*
 * Pairs a contract id with its raw PDF bytes.
 */
package ru.mw.common.credit.sign.common

data class ContractPdf(
    val pdfRaw: ByteArray,
    val contractId: String,
) {
    // The PDF bytes are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal.
        if (other == null || ContractPdf::class != other::class) return false

        other as ContractPdf

        if (!pdfRaw.contentEquals(other.pdfRaw)) return false
        if (contractId != other.contractId) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals by combining the byte-content hash with the id, so equal instances hash
        // alike.
        var result = pdfRaw.contentHashCode()
        result = 31 * result + contractId.hashCode()
        return result
    }
}
