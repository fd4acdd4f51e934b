/*
 * Wraps a list of records as one template. getName shows the title of the record named by
 * DISPLAYABLE_EXTRA_NAME. toProtocol copies every record into a PaymentRequest as an extra,
 * pairing each record's name with its title.
 */
package ru.mw.objects;

import java.io.Serializable;
import java.util.ArrayList;

import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.mw.utils.Utils;

public class LeaderTemplateItem implements Serializable {

    private static final String DISPLAYABLE_EXTRA_NAME = "rec_name_shablon";

    /**
     * The empty initial list is replaced by the constructor argument, so the caller's own list
     * object is held.
     */
    private ArrayList<RecordCollector.Record> mPayableExtras = new ArrayList<>();

    public LeaderTemplateItem( ArrayList<RecordCollector.Record> payableExtras ) {
        mPayableExtras = payableExtras;
    }

    public RecordCollector.Record getPayableExtraByName(String name ) {
        for ( RecordCollector.Record field : mPayableExtras ) {
            // Returns the first record whose name matches, so later duplicates are never found;
            // null means no record has that name.
            if ( field.getName().equals( name ) ) {
                return field;
            }
        }
        return null;
    }

    public String getName(){
        RecordCollector.Record data = getPayableExtraByName( DISPLAYABLE_EXTRA_NAME );
        // Yields an empty string rather than null when the template has no display record.
        return data!=null? data.getTitle() : "";
    }

    public void toProtocol( PaymentRequest request ) {
        for ( RecordCollector.Record field : mPayableExtras ) {
            // Extras are added in list order, each using the record's title as the value.
            request.addExtra( field.getName(), field.getTitle() );
        }
    }


    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null ) return false;
        if ( getClass() != o.getClass() ) return false;

        LeaderTemplateItem that = (LeaderTemplateItem) o;

        if ( !Utils.equal( mPayableExtras, that.mPayableExtras ) ) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mPayableExtras.hashCode();
    }
}
