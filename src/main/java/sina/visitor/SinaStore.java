/*
 * A store contract: register filters, look up FieldGroup2 sets by key, and store a FieldNode under
 * a content string.
 */
package sina.visitor;

import java.util.Set;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;

public interface SinaStore {
    void addFilter(ElementFilter filter);

    Set<FieldGroup2> getElements(String key);
    void putEntity(String content, FieldNode entity);
}
