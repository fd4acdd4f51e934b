/*
 * Keeps identification status models in insertion order, keyed by each model's getLimitType(), and
 * tracks one of them as selected and pending. Selection never stores the caller's model. Instead
 * it marks the stored model under the same key, or the first entry as a fallback, and copies the
 * caller's IdentificationPerson onto it. Models are changed in place, so a map copied from another
 * changes the same objects.
 */
package app.identification.showcase;

import java.util.List;

import org.apache.commons.collections4.map.LinkedMap;
import ru.mw.identification.api.status.pojo.IdentificationStatus;

public class IdentificationMap extends LinkedMap<String, IdentificationStatusModel> {
    private IdentificationStatusModel selected;

    public boolean selectIdentification(IdentificationStatusModel identification) {
        boolean selected = false;
        if (identification != null && containsKey(identification.getLimitType())) {
            selected = true;

            // withPendingChange returns the same object, and put returns the previous value, which
            // is that object, so selected becomes the stored model rather than the argument.
            this.selected = put(identification.getLimitType(), getByKey(identification.getLimitType()).withPendingChange(true));
            this.selected.setIdentification(identification.getIdentification());

        } else {
            // With no match and a non-empty map, the entry found via getValue(0) is marked pending and
            // selected instead.
            if (!keySet().isEmpty()) {
                this.selected = put(getValue(0).getLimitType(), put(getValue(0).getLimitType(),
                        getByKey(getValue(0).getLimitType()).withPendingChange(true)));
                this.selected.setIdentification(getValue(0).getIdentification());
            }
        }
        // Returns false on the fallback path even when the first entry was selected; on an empty
        // map it also returns false and leaves selected unchanged.
        return selected;
    }


    public IdentificationMap() {
        super();
    }

    public IdentificationMap(List<IdentificationStatus> items, String source) {
        super();
        for (IdentificationStatus status : items) {
            final IdentificationStatusModel identification =
                   new IdentificationStatusModel(status);
            identification.setSource(source);
            // Two statuses with the same limit type keep only the later model, at the earlier
            // one's position.
            put(identification.getLimitType(), identification);
        }

    }

    public IdentificationMap(IdentificationMap other) {
        super(other);
        selectIdentification(other.getSelected());
    }

    public IdentificationStatusModel getSelected() {
        return selected;
    }

    public IdentificationStatusModel getByKey(String identificationType) {
        return get(identificationType);
    }

    public boolean hasSelected() {
        return getSelected() != null;
    }

}
