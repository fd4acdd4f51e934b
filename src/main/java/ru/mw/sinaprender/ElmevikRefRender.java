/*
 * Renders one referenced part of a form, marked Ref with its number, into maps and a store passed
 * in by the caller. The constructor hands the listener, node and element maps, store, terms map
 * and conversion flag to the inherited fields and only then renders the content, so rendering
 * already sees that shared state. The results stay readable through three getters that return the
 * inherited node, group and element collections themselves. Logging prefixes each rendered line
 * with the ref marker.
 */
package ru.mw.sinaprender;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.ReferenceField;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.foosinap.ElmevikFullApi;

import sina.visitor.EntityListener;
import sina.visitor.SinaStore;

public class ElmevikRefRender extends FieldsRenderer {

    private final int refNumber;

    public ElmevikRefRender(final Content elmevikData, final FieldNode item, final int refNumber,
            final EntityListener loaderListener,
            final HashMap<String, Set<FieldNode>> recyclableNodes, final HashMap<String, Set<ReferenceField>> recyclableElements,
            final Map<Terms, TermsProvider> termsToBeUpdated,
            final SinaStore sinaStore, final Account account, final ElmevikFullApi jsonApi, boolean shouldConvertTermsToPayments) {
        super(null, account, jsonApi);
        this.loaderListener = loaderListener;
        this.nodesByName = recyclableNodes;
        this.elementsByName = recyclableElements;
        this.nodeRegistry = sinaStore;
        this.termsToEntity = termsToBeUpdated;
        this.autoConvertRefs = shouldConvertTermsToPayments;

        this.refNumber = refNumber;

        renderContent(elmevikData, item);
    }

    @Override
    protected void logTree(ArrayList<String> renderedLines) {
        // Marks the first line with the ref number and pads the rest to the same width
        String sub = " <-- Ref" + refNumber;
        // Spaces as wide as the marker: for refNumber 12 the marker " <-- Ref12" has 10
        // characters, so each later line gets 10 spaces and stays aligned.
        final String newLine = new String(new char[sub.length()]).replace('\0', ' ');
        for (int i = 0; i < renderedLines.size(); i++) {
            renderedLines.set(i, (i == 0 ? sub : newLine) + renderedLines.get(i));
        }
        super.logTree(renderedLines);
    }

    public Set<FieldNode> getTerms4() {
        return nodes;
    }

    public CopyOnWriteArrayList<FieldGroup2> getCommissionList() {
        return fields;
    }

    public Set<ReferenceField> getPaymentSet() {
        return elements;
    }

}
