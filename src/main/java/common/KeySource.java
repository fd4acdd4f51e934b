package common;

/**
 * Where an encryption key comes from.
 */
public interface KeySource {
    byte[] getKeyBytes();
}
