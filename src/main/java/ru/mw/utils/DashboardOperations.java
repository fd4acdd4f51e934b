/*
 * Builds dashboard-menu operations for an account as SQL text. A fixed list of inserts is built in
 * code. Per-version lists of inserts and updates are read from the menu_transitions XML resource,
 * keyed by each version's numeric name. getSqlStatements turns one version's list into statements,
 * putting a sort-order shift from DashboardItems before each one, while getOperations hands out
 * the fixed list. One parsed instance is shared through a weak reference, so the XML is parsed
 * again only after the collector drops it.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.database.DashboardItems;

public class DashboardOperations {
	/**
	 * Weak, so the parsed tables can be reclaimed when no caller holds the instance; getInstance
	 * then parses again.
	 */
	private static WeakReference<DashboardOperations> instance;
	private final ArrayList<MenuOperation> menuOperations = new ArrayList<>();
	/**
	 * Maps a version name to its operations in XML order; only the constructor fills it, and later
	 * calls only read it.
	 */
	private final HashMap<Integer, ArrayList<MenuOperation>> versionOperations;

	private DashboardOperations(Context context) {
		// Each fixed entry has extra id 0 and the sort order given as its third argument; its type
		// is resolved from an integer resource.
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_balances), 0, 0));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_cards), 0, 1));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_mobilecomm), 0, 2));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_loans), 0, 3));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_internet), 0, 4));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_deposits), 0, 5));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_investments), 0, 6));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_show_scaner), 0, 7));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_taxes), 0, 9));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_transfers_mobile), 0, 10));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_transfers_all), 0, 11));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_investments), 0, 12));
		menuOperations.add(new StaticItemInsert(context.getResources().getInteger(R.integer.content_tarrif), 0, 13));

		versionOperations = new HashMap<>();
		// The parse uses nested loops. Each loop consumes events until its own closing tag, and
		// the enclosing loop's next() then steps past that tag.
		XmlResourceParser parser = context.getResources().getXml(R.xml.menu_transitions);
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& "initials".equals(parser.getName())) {
					while (!(parser.getEventType() == XmlPullParser.END_TAG && "initials".equals(parser.getName()))) {
						if (parser.getEventType() == XmlPullParser.START_TAG
								&& "version".equals(parser.getName())) {
							// A version element without a name attribute is stored under 0.
							int version = parser.getAttributeIntValue(null,
									"name", 0);
							// A repeated version name replaces the earlier list, dropping the
							// operations collected for it.
							versionOperations.put(version, new ArrayList<MenuOperation>());
							while (!(parser.getEventType() == XmlPullParser.END_TAG
									&& "version".equals(parser
									.getName()))) {
								if (parser.getEventType() == XmlPullParser.START_TAG
										&& "item".equals(parser
										.getName())) {
									// Type and extra id are resource references resolved to
									// integers; a missing attribute yields 0 and skips the
									// resource lookup.
									int typeIdResource = parser.getAttributeResourceValue(null,
											"type", 0);
									int extraIdResource = parser.getAttributeResourceValue(null,
											"extraID", 0);
									Insert operation = new Insert();
									operation.isNew = "true".equals(parser.getAttributeValue(
											null, "isNew"));
									operation.extraId = extraIdResource == 0 ? 0 : context
											.getResources().getInteger(extraIdResource);
									// Order is read as a plain integer and defaults to 0, so the
									// Insert constructor's default of 1 is always overwritten
									// here.
									operation.sortOrder = parser.getAttributeIntValue(null,
											"order", 0);
									operation.type = typeIdResource == 0 ? 0 : context
											.getResources().getInteger(typeIdResource);
									versionOperations.get(version).add(operation);
								} else if (parser.getEventType() == XmlPullParser.START_TAG
										&& "update".equals(parser
										.getName())) {
									// A target field that stays null is left out of the WHERE
									// clause, and a set field that stays null is left out of SET.
									// The target extra id starts at 0 and can never become null,
									// so it is always a condition.
									Integer updateTargetType = null;
									Integer updateTargetExtraId = 0;
									Integer updateTargetSortOrder = null;
									Integer update_set_type = null;
									Integer update_set_extra_id = null;
									Integer update_set_sort_order = null;
									while (!(parser.getEventType() == XmlPullParser.END_TAG && "update"
											.equals(parser.getName()))) {
										if (parser.getEventType() == XmlPullParser.START_TAG
												&& "target"
												.equals(parser.getName())) {
											for (int i = 0; i < parser.getAttributeCount(); i++) {
												switch (parser.getAttributeName(i)) {
												case "type":
													Integer resource = parser.getAttributeResourceValue(i, 0);
													updateTargetType = resource == 0 ? null : context.getResources().getInteger(resource);
													break;
												case "extraID":
													// A missing resource keeps 0 as the target value
													updateTargetExtraId = parser.getAttributeResourceValue(i, 0);
													if (updateTargetExtraId != 0) {
														updateTargetExtraId = context.getResources().getInteger(updateTargetExtraId);
													}
													break;
												case "order":
													// Integer.parseInt throws NumberFormatException on a
													// non-numeric order; the catch below does not handle
													// it, so it escapes the constructor.
													updateTargetSortOrder = Integer.parseInt(parser
															.getAttributeValue(i));
													break;
												default:
													break;
												}
											}
										} else if (parser.getEventType() == XmlPullParser.START_TAG
												&& "set".equals(parser
												.getName())) {
											for (int i = 0; i < parser.getAttributeCount(); i++) {
												switch (parser.getAttributeName(i)) {
												case "type":
													Integer resource = parser.getAttributeResourceValue(i, 0);
													update_set_type = resource == 0 ? null : context.getResources().getInteger(resource);
													break;
												case "extraID":
													resource = parser.getAttributeResourceValue(i, 0);
													update_set_extra_id = resource == 0 ? null : context.getResources().getInteger(resource);
													break;
												case "order":
													update_set_sort_order = Integer.parseInt(parser
															.getAttributeValue(i));
													break;
												default:
													break;
												}
											}
										}
										// This single advance steps through target and set tags
										// and anything between them until the update's END_TAG.
										parser.next();
									}
									Update operation = new Update();
									operation.targetSortOrder = updateTargetSortOrder;
									operation.targetExtraId = updateTargetExtraId;
									operation.targetType = updateTargetType;
									operation.setSortOrder = update_set_sort_order;
									operation.setExtraId = update_set_extra_id;
									operation.setType = update_set_type;
									versionOperations.get(version).add(operation);
								}
								parser.next();
							}
						}
						parser.next();
					}
				}
				parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Utils.logException(e);
		} finally {
			// Closing in finally releases the resource parser whether or not parsing finished.
			parser.close();
		}
	}

	/**
	 * The context is used only when a new instance must be built; a cached instance ignores it.
	 */
	public static DashboardOperations getInstance(Context context) {
		DashboardOperations result = instance == null ? null : instance.get();
		if (result == null) {
			result = new DashboardOperations(context);
			instance = new WeakReference<>(result);
		}
		return result;
	}

	/**
	 * Returns an empty list when the version has no entry. For each operation the shift statement
	 * comes first, making room at the operation's sort order before its own statement. For an
	 * Update, the sort order passed is its set value, which may be null.
	 */
	public ArrayList<String> getSqlStatements(String account, int versionName) {
		ArrayList<String> result = new ArrayList<>();
		ArrayList<MenuOperation> operations = versionOperations.get(versionName);
		if (operations != null) {
			for (MenuOperation op : operations) {
				result.add(DashboardItems.buildShiftSortOrderSql(account, op.getSortOrder()));
				result.add(op.toSql(account));
			}
		}
		return result;
	}

	public ArrayList<MenuOperation> getOperations() {
		return menuOperations;
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		// Example: O'Neil becomes O''Neil. Null stays null, which the builders then print as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	public interface MenuOperation {
		public Integer getType();

		public Integer getExtraId();

		public Integer getSortOrder();

		public String toSql(String account);
	}

	/**
	 * Entry parsed from an item element; its statement always writes all five columns, with is_new
	 * as 1 or 0.
	 */
	private static class Insert implements MenuOperation {
		private int sortOrder;
		private int type;
		private int extraId;
		private boolean isNew;

		public Insert() {
			isNew = false;
			extraId = 0;
			sortOrder = 1;
		}

		@Override
		public Integer getType() {
			return type;
		}

		@Override
		public Integer getExtraId() {
			return null;
		}

		@Override
		public Integer getSortOrder() {
			return sortOrder;
		}

		@Override
		public String toSql(String account) {
			// With isNew true, account a, extra id 0, order 3 and type 7, the VALUES part reads
			// (1, 'a', 0, 3, 7).
			StringBuilder buffer = new StringBuilder();
			buffer.append("INSERT INTO ").append("dashboard_items").append(" (").append("is_new").append(", '").append("account")
					.append("', ").append("extra_id").append(", ").append("sortorder").append(", ").append("type")
					.append(") VALUES (").append(isNew ? "1" : "0").append(", '").append(escapeSqlLiteral(account)).append("', ")
					.append(extraId).append(", ").append(sortOrder).append(", ").append(type).append(")");
			return buffer.toString();
		}
	}

	/**
	 * Fixed entry from the constructor list; it is always inserted with is_new 0, and its getters
	 * return exactly the values given.
	 */
	private static class StaticItemInsert implements MenuOperation {
		private Integer type = null;
		private Integer extraId = null;
		private Integer sortOrder = null;

		StaticItemInsert(Integer type, Integer extraId, Integer sortOrder) {
			this.type = type;
			this.extraId = extraId;
			this.sortOrder = sortOrder;
		}

		@Override
		public Integer getType() {
			return type;
		}

		@Override
		public Integer getExtraId() {
			return extraId;
		}

		@Override
		public Integer getSortOrder() {
			return sortOrder;
		}

		@Override
		public String toSql(String account) {
			// String.valueOf prints a null field as null in the SQL.
			return "INSERT INTO dashboard_items (is_new, 'account', extra_id, sortorder, type) VALUES (0, '" + escapeSqlLiteral(account) + "', " + String.valueOf(getExtraId()) + ", "
					+ String.valueOf(getSortOrder()) + ", " + String.valueOf(getType()) + ")";
		}
	}

	/**
	 * Changes existing rows of the account that match every non-null target field; its getters
	 * report the new values, not the targets.
	 */
	private static class Update implements MenuOperation {
		private Integer targetType = null;
		private Integer targetExtraId = null;
		private Integer targetSortOrder = null;
		private Integer setType = null;
		private Integer setExtraId = null;
		private Integer setSortOrder = null;

		@Override
		public Integer getType() {
			return setType;
		}

		@Override
		public Integer getExtraId() {
			return setExtraId;
		}

		@Override
		public Integer getSortOrder() {
			return setSortOrder;
		}

		@Override
		public String toSql(String account) {
			String statement = "UPDATE " + "dashboard_items" + " SET ";
			ArrayList<String> params = new ArrayList<>();
			if (setType != null) {
				params.add("type" + "=" + Integer.toString(setType));
			}
			if (setExtraId != null) {
				params.add("extra_id" + "=" + Integer.toString(setExtraId));
			}
			if (setSortOrder != null) {
				params.add("sortorder" + "=" + Integer.toString(setSortOrder));
			}
			// Joins the SET assignments with commas in the fixed order type, extra_id, sortorder.
			for (int i = 0; i < params.size(); i++) {
				statement += params.get(i);
				if (i < params.size() - 1) {
					statement += ", ";
				}
			}
			statement += " WHERE ";
			ArrayList<String> conditions = new ArrayList<>();
			// The account condition always comes first, so an update only matches rows of this
			// account.
			conditions.add("account" + " = '" + escapeSqlLiteral(account) + "'");
			if (targetType != null) {
				conditions.add("type" + " = " + Integer.toString(targetType));
			}
			if (targetExtraId != null) {
				conditions.add("extra_id" + " = " + Integer.toString(targetExtraId));
			}
			if (targetSortOrder != null) {
				conditions.add("sortorder" + " = " + Integer.toString(targetSortOrder));
			}
			// Example: setType 5, targetType 3, no target extra id and account a give UPDATE
			// dashboard_items SET type=5 WHERE account = 'a' AND type = 3 AND extra_id = 0.
			for (int i = 0; i < conditions.size(); i++) {
				statement += conditions.get(i);
				if (i < conditions.size() - 1) {
					statement += " AND ";
				}
			}
			return statement;
		}
	}
}
