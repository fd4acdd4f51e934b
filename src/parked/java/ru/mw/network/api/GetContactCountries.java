/*
 * Turns a response body made of a list element with item children into ContactCountry objects,
 * held in one list. parseBody walks the pull parser from the list start tag to its matching end
 * tag. It builds one ContactCountry per item start tag from its index, code and name attributes.
 * createHttpClient then sorts that same list in place by index and returns it, and writeToParcel
 * appends the list after the parent's parcel data.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.ContactCountry;

public class GetContactCountries extends Request{

	private ArrayList countries = new ArrayList();
	
	@Override
	public void parseBody(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException {

		// Nothing is parsed unless the parser already sits on the list start tag, so the caller
		// must have advanced it there.
		if (parser.getEventType()==XmlPullParser.START_TAG && "list".equals(parser.getName())) {
			while(!(parser.getEventType()==XmlPullParser.END_TAG && "list".equals(parser.getName()))) {
				
				if (parser.getEventType()==XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					ContactCountry country = new ContactCountry();
					
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("index".equals(parser.getAttributeName(i))) {
							// Integer.valueOf throws NumberFormatException on a non-numeric index.
							// Attributes other than index, code and name are ignored.
							country.setIndex(Integer.valueOf(parser.getAttributeValue(i)));
						} else if ("code".equals(parser.getAttributeName(i))) {
							country.setCode(parser.getAttributeValue(i));
						} else if ("name".equals(parser.getAttributeName(i))) {
							country.setName(parser.getAttributeValue(i));
						}
					}
					
					countries.add(country);
				}
				
				parser.next();
			}
			
		}
		
	}

	public ArrayList createHttpClient() {
		// The field itself is reordered, so the list is left sorted after the call.
		Collections.sort(countries);
		return countries;
	}

	@Override
	public String validate() {
		return "get-contact-countries";
	}

	public GetContactCountries() {}

	@Override
	public boolean requiresAuth() {
		return true;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeList(countries);
	}

}
