/*
 * Supplies a polymorphic kotlinx.serialization serializer for Field under a fixed serial name.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal object FieldSerializerProvider : () -> KSerializer<Field<*>> {
    /**
     * Each call builds a new instance, and Field.TextField is the only subclass listed, paired by
     * position with its serializer.
     */
    override fun invoke(): KSerializer<Field<*>> = SealedClassSerializer(
        "ru.mw.common.credit.claim.screen.claim_common.Field",
        Field::class,
        arrayOf(Field.TextField::class),
        arrayOf(Field.TextField.serializer())
    )
}
