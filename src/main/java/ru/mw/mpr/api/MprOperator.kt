/*
 * Holds a mobile operator read from JSON by Jackson and passed between Android components as a
 * Parcelable, and converts it into a ProviderRemote.
 */
package ru.mw.mpr.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import ru.mw.contentproviders.ProviderRemote

@Keep
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class MprOperator(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("shortName")
        val name: String?,
        @JsonProperty("logoUrl")
        val logoUrl: String?
) : Parcelable {

    /**
     * Copies only the id, as its decimal string such as 42 becoming "42", and the short name;
     * logoUrl is not carried into the ProviderRemote.
     */
    fun toProviderRemote(): ProviderRemote {
        val providerRemote = ProviderRemote()
        providerRemote.id = id.toString()
        providerRemote.shortName = name

        return providerRemote
    }
}
