/*
 * Contract for a source that takes a CommissionModel and emits it, possibly updated.
 * P2PEngine.observeModel calls it for each source on every subscription.
 */
package ru.mw.sinaprender.model.P2P;

import ru.mw.sinaprender.entity.models.CommissionModel;

import rx.Observable;

public interface P2PSource {
    Observable<CommissionModel> fetchContacts(CommissionModel model);
}
