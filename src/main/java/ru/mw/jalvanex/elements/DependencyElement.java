/*
 * Lets a block of content depend on a condition. Jackson builds it from the "content" and
 * "condition" JSON properties, and a visitor receives it through visitDependency. convert turns
 * the condition into an Observable of FieldNode. As a dependency watcher, isEnabled evaluates the
 * condition against the current fields holder. When the condition fails for a FieldSetField, it
 * also switches off the buttons nested inside that field.
 */
package ru.mw.jalvanex.elements;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.predicates.Condition;
import ru.mw.sinaprender.entity.FieldNode;

import rx.Observable;

import sina.visitor.ElementVisitor;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DependencyElement extends Element implements FieldDependancyWatcher {
    private final Condition mCondition;
    private final Content mContent;

    @JsonCreator
    public DependencyElement(@JsonProperty("content") Content content, @JsonProperty("condition") Condition condition) {
        mCondition = condition;
        mContent = content;
    }

    public Condition getCondition() {
        return mCondition;
    }

    public Content getContent() {
        return mContent;
    }

    @Override
    public void addSelf(ElementVisitor visitor, FieldNode currentLayer, int sequenceNumber) {
        visitor.visitDependency(this, currentLayer, sequenceNumber);
    }

    public Observable<? extends FieldNode> convert() {
        return getCondition().convertToNewCondition();
    }

    /**
     * Walks the tree of underlying fields depth-first and sets every ButtonField at any depth to
     * false. Fields that are neither buttons nor field sets are left as they are.
     */
    private static void uncheckUnderlyingButtons(FieldSetField field) {
        for (PaymentField underlying : field.getUnderlyingFields()) {
            if (underlying instanceof ButtonField) {
                underlying.setFieldValue(false);
            } else if (underlying instanceof FieldSetField) {
                uncheckUnderlyingButtons((FieldSetField)underlying);
            }
        }
    }

    @Override
    public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldsHolder) {
        // The condition is evaluated first, and its result is returned unchanged. Unchecking the
        // buttons is only a side effect of a false result.
        boolean b = getCondition().apply(fieldsHolder);
        // Unchecking runs only when the field is disabled and is a field set. A disabled plain
        // field, or an enabled field set, keeps its buttons.
        if (!b && field instanceof FieldSetField) {
            uncheckUnderlyingButtons((FieldSetField)field);
        }
        return b;
    }
}
