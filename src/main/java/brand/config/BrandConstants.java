/*
 * Brand constants, where both hosts are built by appending a suffix to NAME, and isEnabled always
 * returns false.
 */
package brand.config;

/**
 * Brand name, hosts and URL parameter key.
 */
public class BrandConstants {
    public static final String NAME = "walletapp";
    public static final String HOST = NAME + ".example";
    public static final String WEB_HOST = NAME + "-ru.example";
    public static final String URL_KEY = "url";
    public static boolean  isEnabled() {
        return false;
    }
}
