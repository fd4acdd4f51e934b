package app.landaza;

/**
 * Holds integer constants named after string resources in a nested Strings class; private
 * constructors stop either class being instantiated.
 */
public final class LandaZaResources {
  private LandaZaResources() {
  }

  public static final class Strings {
    public static final int app_name = 2131886273;

    public static final int market_web_link;

    public static final int remote_app_id;

    public static final int remote_service_package_name;

    public static final int rxm_environment_name = 2131887726;

    static {
      market_web_link = 2131887152;
      remote_app_id = 2131887632;
      remote_service_package_name = 2131887633;
    }

    private Strings() {
    }
  }
}
