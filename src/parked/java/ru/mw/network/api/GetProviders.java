/*
 * Requests the provider catalogue ("get-providers") and writes the parsed response into the
 * account's content providers. Each parseResponse call handles the one element the parser sits on.
 * A prv or prvpin element becomes a single provider row, a prvgrp tree is flattened into rows and
 * bulk-inserted, and a prvfgrp field set is deduplicated by id and bulk-inserted. parseGroup
 * recurses into nested groups and passes its own id down as each child's group_id. parseField can
 * insert an extra enum or const row as a side effect before it returns the field row.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.ConstFieldUris;
import ru.mw.database.EnumFieldUris;
import ru.mw.database.FieldSetUris;
import ru.mw.database.ProviderUris;
import ru.mw.network.Request;
import ru.mw.utils.Transliterator;

public class GetProviders extends Request {
	/**
	 * Builds one provider row from the element the parser sits on, with group_id taken from the
	 * caller and is_folder set to 0. It reads until the end tag whose name matches the start tag,
	 * so prv and prvpin elements are handled the same way.
	 */
	private static ContentValues parseProvider(
			int groupId, XmlPullParser parser) throws IOException, XmlPullParserException {
		String startTagName = parser.getName();
		ContentValues provider = new ContentValues();
		provider.put("group_id", groupId);
		provider.put("is_folder", 0);
		do {
			if (parser.getEventType() == XmlPullParser.END_TAG && startTagName.equals(parser.getName())) {
				break;
			}
			// Attributes are read only from the provider's own start tag, and unknown attributes
			// are ignored. pn and pln each store the raw name together with a transliterated copy
			// used for the _lat columns.
			if (parser.getEventType() == XmlPullParser.START_TAG && startTagName.equals(parser.getName())) {
				int attrCount = parser.getAttributeCount();
				for (int i = 0; i < attrCount; ++i) {
					String attrName = parser.getAttributeName(i);
					if ("pid"   .equals(attrName)) provider.put("_id", parser.getAttributeValue(i));
					if ("pos"   .equals(attrName)) provider.put("position", parser.getAttributeValue(i));
					if ("deft"  .equals(attrName)) provider.put("account_field_title", parser.getAttributeValue(i));
					if ("url"   .equals(attrName)) provider.put("url", Uri.decode(parser.getAttributeValue(i)));
					if ("pn"    .equals(attrName)) {
						provider.put("short_name", parser.getAttributeValue(i));
						provider.put("short_name_lat",
								Transliterator.transliterate(provider.getAsString("short_name")));
					}
					if ("pln"   .equals(attrName)) {
						provider.put("long_name", parser.getAttributeValue(i));
						provider.put("long_name_lat",
								Transliterator.transliterate(provider.getAsString("long_name")));
					}
				}
			} else if (parser.getEventType() == XmlPullParser.START_TAG && "fgrp".equals(parser.getName())) {
				// The fgrp text links the provider to a field set by id. nextText leaves the
				// parser on the fgrp end tag, so the next() below moves on.
				provider.put("extras_id", parser.nextText());
			} else if (parser.getEventType() == XmlPullParser.START_TAG && "sum".equals(parser.getName())) {
				provider.put("fixed_pay_value", parser.nextText());
			}
			parser.next();
		} while (true);
		return provider;
	}

	/**
	 * Builds a field row from the attributes of the current field tag, with fieldset_id set to the
	 * id of the enclosing prvfgrp.
	 */
	private static ContentValues parseField(int extrasId, XmlPullParser parser, Context ctx, String account) throws IOException, XmlPullParserException {
		ContentValues field = new ContentValues();
		
		ContentValues additional = new ContentValues();
        // Attributes are scanned in order, so if both elabel and prv_id appear, whichever comes
        // later decides the type; with neither, the field stays DEFAULT_TYPE.
        final int SELECTOR_TYPE = 1, CONST_TYPE = 0, DEFAULT_TYPE = 2;
		int specialFieldType = DEFAULT_TYPE;
		
		field.put("fieldset_id", extrasId);

		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; ++i) {
			if ("id"        .equals(parser.getAttributeName(i))) field.put("_id", parser.getAttributeValue(i)); else
			if ("fjm"       .equals(parser.getAttributeName(i))) field.put("input_mask", parser.getAttributeValue(i)); else
			if ("fl"        .equals(parser.getAttributeName(i))) field.put("max_length", parser.getAttributeValue(i)); else
			if ("fm"        .equals(parser.getAttributeName(i))) field.put("mask", parser.getAttributeValue(i)); else
			if ("fn"        .equals(parser.getAttributeName(i))) field.put("name", parser.getAttributeValue(i)); else
			if ("ft"        .equals(parser.getAttributeName(i))) field.put("title", parser.getAttributeValue(i)); else
            if ("elabel"    .equals(parser.getAttributeName(i))) {
                specialFieldType = SELECTOR_TYPE;
                additional.put("title", parser.getAttributeValue(i));
            } else if ("prv_id".equals(parser.getAttributeName(i))) {
                specialFieldType = CONST_TYPE;
                additional.put("provider_id", parser.getAttributeValue(i));
            }
        }

        switch (specialFieldType) {
            case DEFAULT_TYPE:
                break;
            case SELECTOR_TYPE:
                // For a selector, the element's text becomes extra_value in an enum row tied to
                // this field's id. The field itself gets type "e" and a group id equal to its own
                // _id, which is null when the id attribute is missing.
                additional.put("complex_field_group_id", field.getAsLong("_id"));
                // nextText reads the element text and leaves the parser on the field's end tag;
                // the DEFAULT_TYPE path reads no text at all.
                additional.put("extra_value", parser.nextText());
                field.put("complex_field_type", "e");
                field.put("complex_field_group_id", field.getAsLong("_id"));
                ctx.getContentResolver().insert(EnumFieldUris.getContentUri(account), additional);
                break;
            case CONST_TYPE:
                // The const variant does the same with type "const" and inserts into the
                // const-field table, carrying the prv_id value as provider_id.
                additional.put("complex_field_group_id", field.getAsLong("_id"));
                additional.put("extra_value", parser.nextText());
                field.put("complex_field_type", "const");
                field.put("complex_field_group_id", field.getAsLong("_id"));
                ctx.getContentResolver().insert(ConstFieldUris.getContentUri(account), additional);
                break;

        }

		return field;
	}	

	/**
	 * Returns the rows for the group and for everything nested in it, with children listed before
	 * the group's own row.
	 */
	private ArrayList parseGroup(
			Account account, int parentId, XmlPullParser parser, Context ctx) throws IOException, XmlPullParserException {
		ArrayList providers = new ArrayList();

		// If the id attribute is missing, id stays 0 and every child gets group_id 0.
		int id = 0;
		
		ContentValues group = new ContentValues();
		group.put("group_id", parentId);
		group.put("is_folder", 1);

		int attrCount = parser.getAttributeCount();
		String attrName;
		for (int i = 0; i < attrCount; ++i) {
			attrName = parser.getAttributeName(i);
			if ("id"   .equals(attrName)) {
				id = Integer.valueOf(parser.getAttributeValue(i));
				group.put("_id", id);
			} else if ("pos"  .equals(attrName)) {
				group.put("position", parser.getAttributeValue(i));
			} else if ("name" .equals(attrName)) {
				group.put("short_name", parser.getAttributeValue(i));
				group.put("short_name_lat",
						Transliterator.transliterate(group.getAsString("short_name")));
			}
		}
		
		// Stepping off the group's own start tag first matters: otherwise the loop would meet this
		// prvgrp start tag and recurse into itself.
		parser.next();
		do {
			if (parser.getEventType() == XmlPullParser.END_TAG && "prvgrp".equals(parser.getName())) {
				break;
			}
			if (parser.getEventType() == XmlPullParser.START_TAG && "prvgrp".equals(parser.getName())) {
				// The recursive call returns with the parser on the nested group's end tag, and
				// next() steps past it. For group 5 holding provider 7 and then group 6 with
				// provider 8, the rows come out as 7, 8, 6, 5.
				providers.addAll(parseGroup(account, id, parser, ctx));
			} else if (parser.getEventType() == XmlPullParser.START_TAG &&
					("prv".equals(parser.getName()) || "prvpin".equals(parser.getName()))) {
				boolean pin = "prvpin".equals(parser.getName());
				providers.add(parseProvider(id, parser));
			}
			parser.next();
		} while (true);

		providers.add(group);
		return providers;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context ctx) throws IOException, XmlPullParserException {

		// Any other element name, or a non-start event, inserts nothing.
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			if ("prv".equals(parser.getName())) {
				// A provider outside any group is stored with group_id 0, for both prv and prvpin.
				ctx.getContentResolver().insert(ProviderUris.getContentUri(account), parseProvider(0, parser));
			} else if ("prvpin".equals(parser.getName())) {
				ctx.getContentResolver().insert(ProviderUris.getContentUri(account), parseProvider(0, parser));
			} else if ("prvgrp".equals(parser.getName())) {
				// The whole group tree is written with a single bulkInsert.
				ArrayList providers = parseGroup(account, 0, parser, ctx);
				ContentValues[] rows = new ContentValues[providers.size()];
				providers.toArray(rows);
				ctx.getContentResolver().bulkInsert(ProviderUris.getContentUri(account), rows);
			} else
			if ("prvfgrp".equals(parser.getName())) {
				String accountName = account.name;
				// The id attribute is required here; Integer.valueOf throws NumberFormatException
				// when it is missing or not numeric.
				int id = Integer.valueOf(parser.getAttributeValue(null, "id"));
				ArrayList fieldSet = new ArrayList();
				do {
					if (parser.getEventType() == XmlPullParser.END_TAG && "prvfgrp".equals(parser.getName())) {
						break;
					}
					if (parser.getEventType() == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
						fieldSet.add(parseField(id, parser, ctx, accountName));				
					}
					parser.next();
				} while (true);

                // drop fields whose id was already seen
                ArrayList<Long> usedIds = new ArrayList<Long>();
                // The first row for each _id is kept. After a removal, i-- makes the loop recheck
                // the row that shifted into slot i; ids 3, 4, 3, 5 leave 3, 4, 5. Enum and const
                // rows already inserted by parseField are not touched by this step.
                for (int i = 0; i < fieldSet.size(); i++) {

                    ContentValues cv = (ContentValues) fieldSet.get(i);
                    Long id2 = cv.getAsLong("_id");

                    if (usedIds.contains(id2)) {

                        fieldSet.remove(i);
                        i--;

                    } else {
                        usedIds.add(id2);
                    }
                }

				ContentValues[] cv = new ContentValues[fieldSet.size()];
				fieldSet.toArray(cv);
				ctx.getContentResolver().bulkInsert(FieldSetUris.getContentUri(account.name), cv);
			}
		}
	}

	@Override
	public final String getRequestBody(Account account, Context ctx) {
		// Both values go through wrapValue before being sent.
		String client = Request.buildParameter("Full", Request.wrapValue("11"));
		client += Request.buildParameter("with_folder", Request.wrapValue("1")); // with_folder => 1
		return client;
	}

	@Override
	public final String getRequestType() {
		return "get-providers";
	}
	
	@Override
	public final boolean isSecure() {
		return true;
	}

	/**
	 * Passes a null account to the superclass.
	 */
	protected GetProviders() {
		super(null);
	}
}
