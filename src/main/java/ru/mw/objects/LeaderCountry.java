/*
 * Holds a country name and code, and builds the list of available countries from an XML resource.
 * getAvailableCountries walks the parse events. Inside each countries element, it turns every
 * country start tag into an instance built from its name and code attributes. Equality and hashing
 * use both fields.
 */
package ru.mw.objects;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import ru.mw.utils.Utils;

public class LeaderCountry implements Serializable {

    private static final String TAG_COUNTRY = "country";
    private static final String TAG_COUNTRIES = "countries";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_CODE = "code";


    private String mName;
    private String mCode;

    public LeaderCountry( String name, String code ) {
        setName( name );
        setCode( code );
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public void setName( String name ) {
        this.mName = name;
    }

    public void setCode( String code ) {
        this.mCode = code;
    }

    public final static ArrayList<LeaderCountry> getAvailableCountries( Context context ) {
        // The parser is closed after the loops even when parsing throws, because the catch below
        // handles the exception first.
        XmlResourceParser parser = context.getResources().getXml( 2131099659 );
        ArrayList<LeaderCountry> countries = new ArrayList<LeaderCountry>();
        try {
            while ( parser.getEventType() != XmlResourceParser.END_DOCUMENT ) {
                if ( parser.getEventType() == XmlResourceParser.START_TAG && TAG_COUNTRIES.equals( parser.getName() ) ) {
                    // The inner loop runs until the matching countries end tag, so country tags
                    // outside a countries element are never collected.
                    while ( parser.getEventType() != XmlResourceParser.END_TAG || !TAG_COUNTRIES.equals( parser.getName() ) ) {
                        if ( parser.getEventType() == XmlResourceParser.START_TAG && TAG_COUNTRY.equals( parser.getName() ) ) {
                            // getAttributeValue returns null for a missing attribute, so a country
                            // may end up with a null name or code.
                            LeaderCountry country = new LeaderCountry( parser.getAttributeValue( null, ATTR_NAME ), parser.getAttributeValue( null, ATTR_CODE ) );
                            countries.add( country );
                        }
                        parser.next();
                    }
                }
                // Both loops advance only through next, so each parse event is visited once before
                // the document end stops the outer loop.
                parser.next();
            }
        } catch ( Exception e ) {
            // A parse error is logged, and the countries read so far are returned instead of the
            // error being thrown.
            Utils.logException( e );
        }
        parser.close();
        return countries;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null ) return false;
        if ( getClass() != o.getClass() ) return false;

        LeaderCountry that = (LeaderCountry) o;

        if ( !Utils.equal( mName, that.mName ) ) return false;
        if ( !Utils.equal( mCode, that.mCode ) ) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode tolerates null elements, so a country with a null name or code still
        // hashes, consistent with the field-by-field equals.
        return Arrays.hashCode( new Object[]{mName, mCode} );
    }
}
