/*
 * FieldsProvider that renders the content of one ref under a given condition. The constructor
 * calls super with null and the account, then assigns the shared lookup maps, load and search
 * providers and terms map to inherited fields. Rendering is its last step. The fields, conditions
 * and refs it produces are read back through getFieldList, drainRefData and buildDiff. These
 * return the inherited collections themselves, not copies.
 */
package ru.mw.sinaprender;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.Ref;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.model.FieldsProviderLoadRefProvider;
import ru.mw.sinaprender.model.FieldsProviderSearchProvider;

public class RefFieldsProvider extends FieldsProvider {

    private final int refIndex;

    public RefFieldsProvider(Content content,
                             Condition condition, int refIndex, FieldsProviderLoadRefProvider loadRefProvider,
                             HashMap<String, Field> fieldsByName,
                             HashMap<String, Set<Condition>> conditionsByName,
                             HashMap<String, Set<Ref>> refsByName,
                             Map<Terms, TermsProvider> termsProviderMap,
                             FieldsProviderSearchProvider searchProvider,
                             Account account) {
        // Every shared map and provider is assigned before the renderWithCondition call that ends
        // construction.
        super(null, account);
        this.fieldsByName = fieldsByName;
        this.loadRefProvider = loadRefProvider;
        this.conditionsByName = conditionsByName;
        this.refsByName = refsByName;
        this.searchProvider = searchProvider;
        this.termsProviders = termsProviderMap;
        this.refIndex = refIndex;
        renderWithCondition(content, condition);
    }

    public ArrayList<Field> getFieldList() {
        return fields;
    }

    public Set<Condition> drainRefData() {
        return conditions;
    }

    @Override
    protected void logConditionTree(ArrayList<String> logMessages) {
        // Marks the first log line with " <-- RefN" and indents the later lines by the same width.
        // For refIndex 3 the prefix has 9 characters, so each later line gets 9 spaces. An empty
        // list is passed on unchanged.
        String prefix = " <-- Ref" + refIndex;
        char[] charArray = new char[prefix.length()];
        // A new char array is filled with '\0', and replacing that with ' ' gives a run of spaces
        // as long as the prefix.
        String spaces = new String(charArray).replace('\0', ' ');
        for (int i = 0; i < logMessages.size(); i++) {
            logMessages.set(i, (i == 0 ? prefix : spaces) + logMessages.get(i));
        }
        super.logConditionTree(logMessages);
    }

    public Set<Ref> buildDiff() {
        return refs;
    }
}
