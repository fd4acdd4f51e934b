/*
 * Supplies a QrScannerHandler: createDefault returns DefaultQrScannerHandler and createFeature
 * returns SbpC2BQrScannerHandler, without reading the toggle's contents.
 */
package app.qrscanner

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.QrScannerFeatureToggle

class QrScannerHandlerFactory : FeatureFactory<QrScannerHandler, QrScannerFeatureToggle>() {
    override fun createDefault(): QrScannerHandler {
        return DefaultQrScannerHandler()
    }

    override fun createFeature(flag: QrScannerFeatureToggle): QrScannerHandler {
        return SbpC2BQrScannerHandler()
    }
}
