package orderevents;

import viewevents.ViewEvent;

/**
 * Asks the card order screen to open the embossed name dialog with the given name.
 */
public class EmbossedNameEditEvent extends ViewEvent {
    private final String embossedName;

    public EmbossedNameEditEvent(String embossedName) {
        this.embossedName = embossedName;
    }

    public String getEmbossedName() {
        return embossedName;
    }
}
