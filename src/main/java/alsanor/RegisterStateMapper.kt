package alsanor

import profile.dto.EmailDto
import ru.mw.identification.model.IdentificationPerson
import ru.mw.pelnelin.auth.view.AuthViewState

/**
 * Builds the PelneLin registration form from the wallet identification, the profile e-mail and
 * the formatted phone. The bind-e-mail card shows while no e-mail is marked for security use,
 * the same condition under which RegisterUseCase skips registration.
 */
object RegisterStateMapper {

    fun build(idList: List<IdentificationPerson>, email: EmailDto, phone: String): AuthViewState {
        val person = idList.firstOrNull { it.bankAlias == "QIWI" }
        val fio = listOfNotNull(person?.lastName, person?.firstName, person?.middleName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        val needBindEmail = email.email == null ||
            email.flags[EmailDto.Flag.USE_FOR_SECURITY.key] != "true"
        return AuthViewState.Form.Register(
            fio = fio,
            phone = phone,
            email = email.email ?: "",
            needBindEmail = needBindEmail,
            bindEmailTitle = "Привяжите email",
            bindEmailSubtitle = "Он нужен для входа в приложение приема платежей"
        )
    }
}
