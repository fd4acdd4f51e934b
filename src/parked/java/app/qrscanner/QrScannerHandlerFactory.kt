package app.qrscanner

import factory.BaseEventFactory
import ru.mw.featurestoggle.QrScannerFeatureToggle

/**
 * Supplies DefaultQrScannerHandler as the default and SbpC2BQrScannerHandler as the alternative.
 */
class QrScannerHandlerFactory : BaseEventFactory<QrScannerHandler, QrScannerFeatureToggle>() {
    override fun createDefault(): QrScannerHandler {
        return DefaultQrScannerHandler()
    }

    override fun createAlternative(): QrScannerHandler {
        return SbpC2BQrScannerHandler()
    }
}
