/*
 * Groups a single DescriptionItem so it can be inserted into the screen's entity list as one
 * entry.
 */
package ru.mw.sinaprender.hack.termsdescription;

import ru.mw.sinaprender.entity.FieldGroup2;

public class DescriptionItemWrapper extends FieldGroup2<DescriptionItem>
{
    public DescriptionItemWrapper(DescriptionItem fieldItem)
    {
        super(fieldItem);
    }
}
