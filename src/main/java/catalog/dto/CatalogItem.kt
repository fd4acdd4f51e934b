package catalog.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An entry of a provider catalog: a provider or a category (which holds more entries). The JSON
 * "type" picks the kind, as in the providers catalogue: PROVIDER or CATEGORY; another type is read
 * as null.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = Void::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = ProviderDto::class, name = "PROVIDER"),
    JsonSubTypes.Type(value = CategoryDto::class, name = "CATEGORY")
)
abstract class CatalogItem
