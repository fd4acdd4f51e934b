package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import evvivan.ClaimStep

/**
 * The attach-passport step is complete when each of its fields (both passport photos and the
 * agreement checkbox) holds a value, and the agreement is checked.
 */
internal fun isFormComplete(store: ClaimFormStore): Boolean =
    ClaimStep.ATTACH_PASSPORT.fieldIds.all { id ->
        when (val value = store.currentState.fields[id]?.value) {
            is Boolean -> value
            else -> value != null
        }
    }
