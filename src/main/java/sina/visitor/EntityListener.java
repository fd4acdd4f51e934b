/*
 * Callbacks for a ReferenceField being created, removed, or having one load-context part changed.
 */
package sina.visitor;

import ru.mw.sinaprender.entity.ReferenceField;

public interface EntityListener {
    void onEntityCreated(ReferenceField field);

    void onEntityPartChanged(ReferenceField.LoadContext key);

    void onEntityRemoved(ReferenceField field);
}
