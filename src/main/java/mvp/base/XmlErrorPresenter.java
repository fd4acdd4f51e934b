/*
 * Presenter that stores any QiwiXmlException error as a rebuilt copy.
 */
package mvp.base;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

public class XmlErrorPresenter<K extends Refreshable> extends BasePresenter<K> {


    public XmlErrorPresenter() {
    }

    public XmlErrorPresenter(K model) {
        setModel(model);
    }

    @Override
    public void setError(Exception error) {
        if (error instanceof QiwiXmlException) {
            // Only the result code and message are carried over. The stored error is a new
            // instance, so identity checks against the original fail.
            QiwiXmlException xmlError = new QiwiXmlException(((QiwiXmlException) error).getResultCode());
            xmlError.setMessage(error.getMessage());
            super.setError(xmlError);
        } else
            super.setError(error);

    }
}
