/*
 * Fixed strings for analytics events: action words such as Open, Click, Fill and Send, and element
 * kinds such as Page, Button, Field, Link and Pop-up. Each value is the exact text stored, so
 * renaming a constant leaves its text unchanged.
 */
package ru.mw.analytics.modern;

public class AnalyticsConstants {
  public static final String ELEMENT = "Element";
  public static final String SHORTCUT = "Shortcut";
  public static final String SUCCESS = "Success";
  public static final String EMAIL = "Email";
  public static final String PROBLEM = "Problem";
  /**
   * One of only two values not written in capitalised words; the other is ERROR_LOWER_CASE.
   */
  public static final String LIST_ITEM_CHOOSE = "listItemChoose";
  public static final String OPEN = "Open";
  public static final String CLOSE = "Close";
  public static final String CLICK = "Click";
  /**
   * ERROR and ERROR_LOWER_CASE differ only in letter case, so they do not match each other in
   * case-sensitive comparisons.
   */
  public static final String ERROR = "Error";
  public static final String DEVICE_ROTATED = "Device rotated";
  public static final String ERROR_LOWER_CASE = "error";
  public static final String FILL = "Fill";
  public static final String SEND = "Send";
  public static final String CHOOSE = "Choose";
  public static final String BLOCK = "Block";
  public static final String SHOW = "Show";
  public static final String DELETE = "Delete";
  public static final String SHARE = "Share";
  public static final String LIMIT = "Limit";
  public static final String SKIP = "Skip";
  public static final String CANCEL = "Cancel";
  public static final String PAGE = "Page";
  public static final String BUTTON = "Button";
  public static final String FIELD = "Field";
  public static final String MESSAGE = "Message";
  public static final String VALIDATION = "Validation";
  public static final String CHECKBOX = "Checkbox";
  public static final String LINK = "Link";
  public static final String REQUESTS = "Requests";
  public static final String POP_UP = "Pop-up";
}
