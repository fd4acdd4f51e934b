/*
 * Builds a map of field name to title for the required, enabled and active fields of a favourite
 * screen. FavouritesDelegate stores this map as the payment's possible error fields. Terms footers
 * and switch or FieldModel groups are left out, and the favourite-name field is keyed as "title".
 */
package ru.mw.sinaprender.hack.favorites;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import fieldgroups.FieldModel;
import fieldgroups.SwitchFieldModel;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.utils.Utils;

public class FavouritesFieldsMapper {
    public static HashMap<String, String> collectFavouriteFields(CopyOnWriteArrayList<FieldGroup2> entities) {
        HashMap<String, String> result = new HashMap<>();
        Utils.forEachFiltered(entities,
                field -> isCollectableField(field),
                (index, field) -> putField(result, index, field));
        return result;
    }

    private static boolean isCollectableField(FieldGroup2 field){
        // A field must pass all of these tests, e.g. an optional field or an inactive one is
        // dropped.
        return field.getField() != null && field.getField().isRequired() && field.isEnabled() && field.getField().isActive()
                && !(field.getField() instanceof TermsFooterField)
                && !(field instanceof FieldModel)
                && !(field instanceof SwitchFieldModel);
    }

    private static void putField(HashMap<String, String> result, Iterator<FieldGroup2> index, FieldGroup2 field) {
        // A later field with the same name overwrites an earlier one.
        result.put("favourites_delegate_fav_name".equals(field.getField().getFieldName()) ? "title" : field.getField().getFieldName(), field.getField().getTitle());
    }
}
