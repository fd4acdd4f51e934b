package app.xmlparse;

import java.io.InputStream;

/**
 * Opens an InputStream from three strings, which may throw any Exception, and offers close.
 */
public interface StreamSource {
    void close();

    InputStream openStream(String first, String second, String third) throws Exception;
}
