/*
 * Base presenter contract: a stream of item lists with errors, disposal, and user-facing notices
 * and messages.
 */
package app.identification2;

import rx.Observable;

public interface StatefulPresenter {
    Observable<IdentificationPresenter.ErrorableList> getState();
    void dispose();
    void showNotice(String notice);
    void showMessage(String message);
}
