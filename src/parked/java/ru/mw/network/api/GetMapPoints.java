/*
 * Asks the server for payment terminals near a GPS position and turns the reply into a list of
 * MapPoint objects. The caller sets the position, precision, radius, point limit and owner ids,
 * then getRequestBody writes them into an <update>/<gps> element and a <terminals> element.
 * parseResponse runs when the parser sits on the <terminals> start tag and reads every nested
 * <terminal> until the matching end tag. For each terminal's owner id it looks up a display name
 * in the per-account owner-type table that GetMapTypes fills. Results go into the list that
 * getPoints returns.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.MapTypeUris;
import ru.mw.network.Request;
import ru.mw.objects.MapPoint;

public class GetMapPoints extends Request
{
    /**
     * Filled only by parseResponse. getPoints hands out this same list, so callers see it change
     * when a later parse clears and refills it.
     */
    private ArrayList points = new ArrayList();
    /**
     * Stays null until setOwnerIds is called. getRequestBody walks it without a null check, so the
     * setter must run before the body is built.
     */
    private ArrayList ownerIds;
    /**
     * These search settings are written into the body with String.valueOf and are never read back
     * from the response; a setter that is never called leaves 0 or 0.0.
     */
    private int altitude;
    private int maxPoints;
    private int precision;
    private int radius;
    private double latitude;
    private double longitude;
    
    
    @Override
    public final String getRequestType()
    {
        return "geoapi-get-update-coords";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetMapPoints(Account account)
    {
        super(account);
    }
    
    /**
     * Returns the live list, so it is empty until a response has been parsed.
     */
    public final ArrayList getPoints()
    {
        return this.points;
    }
    
    public final void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }
    
    public final void setAltitude(int altitude)
    {
        this.altitude = altitude;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        // Event type 2 is XmlPullParser.START_TAG and 3 is END_TAG. The method does nothing unless
        // the parser is on the <terminals> start tag, so any other element passes through
        // untouched.
        if(parser.getEventType() == 2 && "terminals".equals(parser.getName()))
        {
            // Clearing first means a second parse replaces the earlier results instead of adding
            // to them.
            this.points.clear();
            // The first pass sees the <terminals> tag itself, which does not match "terminal", and
            // parser.next() then moves forward. The loop stops only at the </terminals> end tag.
            while(parser.getEventType() != 3 || !"terminals".equals(parser.getName()))
            {
                if(parser.getEventType() == 2 && "terminal".equals(parser.getName()))
                {
                    MapPoint point = new MapPoint();
                    // lat and lng start at 0.0, so a terminal with no coordinate attributes is
                    // placed at 0,0. They are scaled only after every attribute is read; the int
                    // cast truncates toward zero, e.g. lat 55.7512449 becomes 55751244 and
                    // -37.1234567 becomes -37123456.
                    double lng = 0.0D;
                    double lat = 0.0D;
                    int count = parser.getAttributeCount();
                    // Attributes are matched by name and their order does not matter. Names not
                    // listed below are ignored.
                    for(int index = 0; index < count; ++index)
                    {
                        // The card and cash flags are true only for the exact value "1"; "true",
                        // "yes" or "0" all give false.
                        if("card".equals(parser.getAttributeName(index)))
                            point.setCanPayWithCards("1".equals(parser.getAttributeValue(index)));
                        else if("cash".equals(parser.getAttributeName(index)))
                            point.setCanPayWithCash("1".equals(parser.getAttributeValue(index)));
                        else if("commission".equals(parser.getAttributeName(index)))
                            point.setComission(parser.getAttributeValue(index));
                        else if("comment".equals(parser.getAttributeName(index)))
                            point.setComment(parser.getAttributeValue(index));
                        else if("id".equals(parser.getAttributeName(index)))
                            point.setPointId(parser.getAttributeValue(index));
                        else if("lng".equals(parser.getAttributeName(index)))
                            lng = Double.parseDouble(parser.getAttributeValue(index));
                        else if("lat".equals(parser.getAttributeName(index)))
                            lat = Double.parseDouble(parser.getAttributeValue(index));
                        else if("address".equals(parser.getAttributeName(index)))
                            point.setAddress(parser.getAttributeValue(index));
                        else if("owner-id".equals(parser.getAttributeName(index)))
                        {
                            // Long.valueOf throws NumberFormatException on a non-numeric owner-id,
                            // which ends the whole parse.
                            point.setOwnerId(Long.valueOf(parser.getAttributeValue(index)));
                            // look up the owner's display name in the stored owner types
                            Cursor cursor = context.getContentResolver().query(MapTypeUris.getUri(account), null, "type_id = \'" + point.getOwnerId() + "\'", null, null);
                            // If no stored owner type has this type_id, the owner name stays
                            // unset. Only the first matching row is read.
                            if(cursor.moveToFirst())
                                point.setOwnerName(cursor.getString(cursor.getColumnIndex("name")));
                            cursor.close();
                        }
                    }
                    // coordinates are passed as microdegrees
                    point.setPoint((int)(1000000.0D * lat), (int)(1000000.0D * lng));
                    // The point is added once all of its attributes have been applied, including
                    // the coordinates.
                    this.points.add(point);
                }
                // Moves to the next event each time, so both plain text and the end tags of single
                // terminals are skipped.
                parser.next();
            }
        }
    }
    
    public final void setOwnerIds(ArrayList ownerIds)
    {
        this.ownerIds = ownerIds;
    }
    
    @Override
    public final String getRequestBody(Account account, Context context)
    {
        // Builds two sibling elements: <update> wrapping <gps> with prc, alt, lt and ln
        // attributes, then <terminals> carrying radius and max-points and wrapping <owners>.
        // Attributes come from a HashMap, so their order follows its iteration and is not fixed.
        StringBuilder builder = new StringBuilder();
        HashMap gps = new HashMap();
        gps.put("prc", String.valueOf(this.precision));
        gps.put("alt", String.valueOf(this.altitude));
        gps.put("lt", String.valueOf(this.latitude));
        gps.put("ln", String.valueOf(this.longitude));
        builder.append(Request.element("update", null, null, elementWithAttributes("gps", gps, null)));
        HashMap terminals = new HashMap();
        terminals.put("radius", String.valueOf(this.radius));
        terminals.put("max-points", String.valueOf(this.maxPoints));
        StringBuilder owners = new StringBuilder();
        // Writes one <id> child per owner id, e.g. ids [3, 7] give <id>3</id><id>7</id>. An empty
        // list gives an empty <owners> element.
        for(int index = 0; index < this.ownerIds.size(); ++index)
            owners.append(Request.element("id", null, null, String.valueOf(this.ownerIds.get(index))));
        builder.append(elementWithAttributes("terminals", terminals, Request.element("owners", null, null, owners.toString())));
        return builder.toString();
    }
    
    public final void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }
    
    public final void setPrecision(int precision)
    {
        this.precision = precision;
    }
    
    public final void setRadius(int radius)
    {
        this.radius = radius;
    }
    
    public final void setMaxPoints(int maxPoints)
    {
        this.maxPoints = maxPoints;
    }
}
