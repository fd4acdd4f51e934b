/*
 * Reads the initial_menu XML resource into a map from version number to dashboard item
 * descriptors, and turns one version's entries into SQL DELETE statements. The constructor walks
 * the pull parser through nested initials, version and delete tags. Each delete tag's extraID and
 * type attributes name integer resources, which are resolved through the Context. getInstance
 * keeps the parsed cache behind a weak reference, so the XML is parsed again only after the
 * previous instance has been garbage collected.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;

public class InitialMenuCache {

	private final static String VERSION_TAG = "version";
	private final static String INITIALS_TAG = "initials";
	private final static String NAME_TAG = "name";
	private final static String DELETE_TAG = "delete";
	private final static String EXTRA_ID_TAG = "extraID";
	private final static String TYPE_TAG = "type";
	private final static String ORDER_TAG = "order";
	/**
	 * Held weakly so the parsed map can be reclaimed when no caller holds the cache; getInstance
	 * rebuilds it then.
	 */
	private static WeakReference<InitialMenuCache> instance;
	/**
	 * Keyed by the version read from each version tag's name attribute; a version gets an entry
	 * only when it has at least one delete tag.
	 */
	private final HashMap<Integer, ArrayList<MenuItem2>> itemsByVersion = new HashMap<>();

	private InitialMenuCache(Context context) {
		XmlResourceParser xPull = context.getResources().getXml(R.xml.initial_menu);
		try {
			// Each nested loop below stops on its own end tag and calls next on every pass, so the
			// parser never stays on the same event.
			while (xPull.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xPull.getEventType() == XmlResourceParser.START_TAG) {
					if (INITIALS_TAG.equals(xPull.getName())) {
						// Список версий
						// k - Версия БД : v - MenuItem2
						while (xPull.getEventType() != XmlResourceParser.END_TAG || !INITIALS_TAG.equals(xPull.getName())) {
							// Тег версии
							if (xPull.getEventType() == XmlResourceParser.START_TAG) {
								if (VERSION_TAG.equals(xPull.getName())) {
									// A version tag without a name attribute is stored under
									// version 0.
									int version = xPull.getAttributeIntValue(null, NAME_TAG, 0);
									while (xPull.getEventType() != XmlResourceParser.END_TAG || !VERSION_TAG.equals(xPull.getName())) {
										if (xPull.getEventType() == XmlResourceParser.START_TAG) {
											if (DELETE_TAG.equals(xPull.getName())) {
												if (itemsByVersion.get(version) == null) {
													itemsByVersion.put(version, new ArrayList<>());
												}
												// These are resource IDs, not values; 0 means the
												// attribute is absent, and the field then stays 0
												// instead of calling getInteger.
												int extraStatementId = xPull.getAttributeResourceValue(null, EXTRA_ID_TAG, 0);
												int typeStatementId = xPull.getAttributeResourceValue(null, TYPE_TAG, 0);
												ru.mw.utils.InitialMenuCache.MenuItem2 menuItem2 = new ru.mw.utils.InitialMenuCache.MenuItem2();
												menuItem2.extraId = extraStatementId == 0 ? 0 : context.getResources().getInteger(extraStatementId);
												menuItem2.order = xPull.getAttributeIntValue(null, ORDER_TAG, 0);
												menuItem2.type = typeStatementId == 0 ? 0 : context.getResources().getInteger(typeStatementId);
												itemsByVersion.get(version).add(menuItem2);
											}
										}
										xPull.next();
									}
								}
							}
							xPull.next();
						}
					}
				}
				xPull.next();
			}
		} catch (XmlPullParserException | IOException e) {
			// Parse errors are only logged, so the cache keeps whatever versions were read before
			// the failure.
			Utils.logThrowable(e);
		} finally {
			// The parser is closed on both the success and the failure path.
			xPull.close();
		}
	}

	public static InitialMenuCache getInstance(Context context) {
		// A missing reference and a collected referent both count as a miss.
		InitialMenuCache initialMenuCache = instance == null ? null : instance.get();
		if (initialMenuCache == null) {
			initialMenuCache = new InitialMenuCache(context);
			instance = new WeakReference<>(initialMenuCache);
		}
		return initialMenuCache;
	}

	/**
	 * Returns an empty list for a version with no delete tags; an item with extraId 5 and type 2
	 * yields DELETE FROM dashboard_items WHERE extra_id = 5 AND type = 2.
	 */
	public ArrayList<String> getDeleteStatements(int fromVersion) {
		ArrayList<String> result = new ArrayList<>();
		ArrayList<MenuItem2> list = itemsByVersion.get(fromVersion);
		if (list != null)
			for (MenuItem2 item : list)
				result.add(item.toSql());
		return result;
	}

	/**
	 * One delete rule read from a delete tag; toSql uses only extraId and type.
	 */
	private static class MenuItem2 {

		private int type;
		private int extraId = 0;
		private int order = 0;

		String toSql() {
			return "DELETE FROM dashboard_items WHERE extra_id = " + extraId + " AND type = " + type;
		}
	}
}
