/*
 * Holds a constant view id under ViewIds; neither class can be instantiated.
 */
package res.ids;

public final class ResourceIds {
  private ResourceIds() {
  }

  public static final class ViewIds {
    private ViewIds() {
    }

    public static final int view_tree_lifecycle_owner = 2131364583;
  }
}
