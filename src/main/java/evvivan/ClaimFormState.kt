package evvivan

/** The claim form's state as ClaimFormStore publishes it, under the name the use cases use. */
typealias ClaimFormState = EvviVanReplicatedClameState
