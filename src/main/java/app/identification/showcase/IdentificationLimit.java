/*
 * Wraps a Feature's type and description. isAllowed reports false for a null type, while getStatus
 * parses the type with no null guard, so its null handling rests on Feature.parseStatus.
 */
package app.identification.showcase;

import ru.mw.identification.api.status.pojo.Feature;

public class IdentificationLimit {
    public String type;
    public String limitType;

    public IdentificationLimit(Feature feature) {
        this.type = feature.type;
        this.limitType = feature.description;
    }

    public Boolean isAllowed() {
        return type == null ? false : Feature.parseStatus(type) == Feature.AccessStatus.ALLOWED;
    }

    public String getValue() { return limitType; }

    public Feature.AccessStatus getStatus() { return Feature.parseStatus(type); }
}
