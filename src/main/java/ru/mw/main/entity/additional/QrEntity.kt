/*
 * Fixed Provider2 entry with its own negative id, the QR icon, the "QR" alias and a title from
 * QrTitle.
 */
package ru.mw.main.entity.additional

import app.banner.Provider2
import ru.mw.utils.Utils

class QrEntity : Provider2(
        -123456L,
    QrTitle.title,
        Utils.getDrawableUri("qr_icon"), false, "QR"
)
