/*
 * Callbacks for loaded ref data, and for a ref that is changed or removed.
 */
package ru.mw.sinaprender.model;

import ru.mw.sinaprender.entity.Ref;

public interface FieldsProviderLoadRefProvider {
    void onRefDataLoaded(Ref.RefData refData);

    void onRefChanged(Ref ref);

    void onRefRemoved(Ref ref);
}
