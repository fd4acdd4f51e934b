package qrscan

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.MultiQrTestFlag

/** Makes the multi-QR handler from the multi_qr flag. */
class QrInputHandlerToggle : FeatureFactory<QrInputHandler, MultiQrTestFlag>() {
    override fun createDefault(): QrInputHandler = NoQrInputHandler()
    override fun createFeature(flag: MultiQrTestFlag): QrInputHandler = MultiQrInputHandler()
}
