/*
 * Wraps one LogoFieldData as a FieldGroup2 entity.
 */
package ru.mw.sinaprender.hack.sbp.field

import ru.mw.sinaprender.entity.FieldGroup2

class LogoFieldEntity(data: LogoFieldData) : FieldGroup2<LogoFieldData>(data)
