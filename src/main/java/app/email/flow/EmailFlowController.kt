package app.email.flow

import android.app.Activity
import android.content.Intent
import ru.mw.email.api.BindingStatus
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.view.EnterEmailActivity
import ru.mw.email.view.FinalScreenActivity

/**
 * Класс позволяет определяет следующий экран, настраивать параметры для отображения и запуска
 * экранов. Класс собирает extras.
 * Этапы работы: [FlowExtras] -> [EmailFlowController.applyStatus].
 */
class EmailFlowController {

    /**
     * Starts with no deletion, no flag and a null step, so EnterEmailActivity opens until a
     * SUCCESS status is applied.
     */
    var extras: FlowExtras = FlowExtras(false, null)

    constructor()

    constructor(extras: FlowExtras) {
        this.extras = extras
    }

    /**
     * Перейти на следующий экран в зависимости от этапа(шага) работы с биндингом.
     * SUCCESS - привязан успешно, открывается FinalScreenActivity; иначе открывается
     * EnterEmailActivity с текущим шагом.
     */
    fun openNextScreen(activity: Activity) {
        if ("SUCCESS" == extras.step) {
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
            // FinalScreenActivity, so its result reaches whoever started this flow.
            val intent = Intent(activity, FinalScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, EnterEmailActivity::class.java)
            intent.putExtra("EXTRA_STEP", extras.step)
            activity.startActivity(intent)
        }
    }

    /**
     * Открыть экран для переданного шага; для SUCCESS передаются признаки удаления и флага безопасности.
     */
    fun openScreenForStep(step: String, activity: Activity) {
        if ("SUCCESS" == step) {
            val intent = Intent(activity, FinalScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            intent.putExtra("EXTRA_IS_DELETE", extras?.delete)
            // The security extra is put only for the security flag key; for any other flag the
            // screen gets no such extra.
            if (extras.hasSecurityFlag()) intent.putExtra("EXTRA_IS_SECURITY_ON", extras?.isSecurityOn())
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, EnterEmailActivity::class.java)
            intent.putExtra("EXTRA_STEP", step)
            activity.startActivity(intent)
        }
    }

    /**
     * Конвертация enum статуса в строку изменений [EmailFlowController] класса.
     */
    fun statusToString(response: EmailBindingResponse): String {
        // The when has no else branch, so a new BindingStatus will not compile here until it is
        // mapped.
        return when (response.status) {
            BindingStatus.NEED_CONFIRMATION -> "NEED_CONFIRMATION"
            BindingStatus.NEED_VERIFICATION -> "NEED_VERIFICATION"
            BindingStatus.SUCCESS           -> "SUCCESS"
        }
    }

    /**
     * Применить новый статус ответа сервера биндинга к экстрам.
     */
    fun applyStatus(response: EmailBindingResponse) {
        // The stored string must equal the "SUCCESS" literal that both screen-opening methods
        // compare against.
        extras.step = statusToString(response)
    }
}
