package ru.mw.qlogger

import ru.mw.qlogger.model.Meta.Meta

/**
 * Gives the logger the meta (app, device, config) sent with each event; null when there is none.
 * Written from its users: QLoggerProd reads `meta`, its FixedMetaProvider overrides it.
 */
interface MetaProvider {
    val meta: Meta?
}
