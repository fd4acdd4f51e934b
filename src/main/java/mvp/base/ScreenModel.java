/*
 * Wraps a value with three optional info objects and exposes their strings through getters that
 * return null when the matching object is absent. Note the mappings: getPrimaryTitle reads the id
 * and getSourceId reads the title. getSourceLabel reads the body and getSourceCode the subtitle.
 * The secondary title and code come from the hint and the label.
 */
package mvp.base;

import java.util.Locale;

import app.xmlparse.ItemIdentifier;
import app.xmlparse.ItemLabels;
import app.xmlparse.ReviewTextSource;

public class ScreenModel<K> extends ValueHolder<K> {

    private ItemIdentifier primaryInfo;
    private ItemLabels secondaryInfo;
    private ReviewTextSource sourceInfo;

    public ScreenModel(ItemIdentifier primaryInfo, ItemLabels secondaryInfo, ReviewTextSource sourceInfo, K value) {
        setValue(value);
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.sourceInfo = sourceInfo;
    }

    public String getPrimaryTitle() {
        return primaryInfo == null ? null : primaryInfo.getId();
    }

    public String getSourceLabel(){
        return sourceInfo == null ? null: sourceInfo.getBody();
    }

    public String getSourceCode(){
        return sourceInfo == null ? null : sourceInfo.getSubtitle();
    }

    public String getSourceId() {
        return sourceInfo == null ? null : sourceInfo.getTitle();
    }

    public ItemLabels getSecondaryInfo(){
        return secondaryInfo;
    }

    /**
     * Not stored; it reflects the JVM default at each call.
     */
    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getSecondaryTitle(){
        return secondaryInfo == null ? null : secondaryInfo.getHint();
    }

    public String getSecondaryCode() {
        return secondaryInfo == null ? null : secondaryInfo.getLabel();
    }

}
