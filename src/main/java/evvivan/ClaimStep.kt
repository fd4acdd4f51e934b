/*
 * Groups the form's field ids into two steps. The ids must match the keys in ClaimFormStore's
 * field map, because filterByStep selects fields by these keys.
 */
package evvivan

enum class ClaimStep(
    fieldIds: List<String>,
) {
    ADDITIONAL_DATA(
        listOf(
            "email",
            "employmentWorkPosition",
            "employmentOrganizationName",
        ),
    ),
    ATTACH_PASSPORT(
        listOf(
            "passportPhotoMainPage",
            "passportPhotoRegistrationPage",
            "agreementSendDataKZIdent",
        ),
    ),
    ;

    internal val fieldIds: List<String>

    init {
        this.fieldIds = fieldIds
    }
}
