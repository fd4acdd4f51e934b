/*
 * Models search hits as a sealed hierarchy. Every hit has a title, a uri and the DelegateType of
 * the source that produced it. The three variants add, in turn, provider data, nothing further, or
 * a subtitle with autofill suggestions. Each variant overrides the data-class toString, passing
 * strings through quoteString and printing the source type behind a PlumpSearchDelegateType.
 * prefix.
 */
package ru.mw.common.searchPlump.repository.model

import ru.mw.common.credit.claim.screen.claim_common.listLiteral
import ru.mw.common.credit.claim.screen.claim_common.quoteString
import ru.mw.common.search.model.ProviderHitDto
import ru.mw.common.searchPlump.repository.DelegateType

/**
 * subTitle defaults to null and only DeeplinkPlumpHit forwards one, so ProviderPlumpHit and
 * ChipPlumpHit always report null.
 */
sealed class PlumpHit(open val title: String, open val uri: String, open val sourceType: DelegateType, open val subTitle: String? = null) {

    /**
     * Generated equals and hashCode cover id, description and data as well as title, uri and
     * sourceType.
     */
    data class ProviderPlumpHit(override val title: String,
                                override val uri: String,
                                val id: Long,
                                val description: String?,
                                val data: ProviderHitDto,
                                override val sourceType: DelegateType) : PlumpHit(title, uri, sourceType) {

        /**
         * Writes name=value without spaces, while the other two variants write name = value.
         */
        override fun toString(): String =
            "ProviderPlumpHit(title=" + quoteString(title) + ", uri=" + quoteString(uri) + ", id=" + id + ", description=" +
                quoteString(description) + ", data=" + data + ", sourceType=PlumpSearchDelegateType." + sourceType + ")"
    }

    data class ChipPlumpHit(override val title: String,
                            override val uri: String,
                            override val sourceType: DelegateType) : PlumpHit(title, uri, sourceType) {

        override fun toString(): String =
            "ChipPlumpHit(title = " + quoteString(title) + ", uri = " + quoteString(uri) +
                ", sourceType = PlumpSearchDelegateType." + sourceType + ")"
    }

    /**
     * Built with only title, uri and sourceType, it has a null subtitle and an empty suggestion
     * list.
     */
    data class DeeplinkPlumpHit(override val title: String,
                                override val uri: String,
                                override val sourceType: DelegateType,
                                override val subTitle: String? = null,
                                val autoFillSuggest: List<String> = emptyList()) : PlumpHit(title, uri, sourceType, subTitle) {

        /**
         * The suggestion list is rendered through listLiteral rather than the list's own toString.
         */
        override fun toString(): String =
            "DeeplinkPlumpHit(title = " + quoteString(title) + ", uri = " + quoteString(uri) +
                ", sourceType = PlumpSearchDelegateType." + sourceType + ", subTitle = " + quoteString(subTitle) +
                ", autoFillSuggest = " + listLiteral(autoFillSuggest) + ")"
    }

}
