/*
 * Fixed Provider2 entry with a reserved negative id, the default logo and an empty alias.
 */
package ru.mw.main.entity.additional

import app.banner.Provider2
import ru.mw.utils.Utils

class AllEntity : Provider2(
    -12345L,
    "Все",
    Utils.getDrawableUri("default_logo"), false, ""
)
