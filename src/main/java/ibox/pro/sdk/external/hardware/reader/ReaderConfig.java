/*
 * Marker type for reader settings; serializable so configs can be stored or passed.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.io.Serializable;

public interface ReaderConfig extends Serializable {
}
