/*
 * Contract for reading and writing one string value.
 */
package profile.model;

public interface EmailStorage {
    void setValue(String val);
    String getValue();
}
