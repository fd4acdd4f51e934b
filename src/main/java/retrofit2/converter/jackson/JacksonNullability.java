/*
 * Empty interface that exists only to carry the ParametersAreNonnullByDefault annotation.
 */
package retrofit2.converter.jackson;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface JacksonNullability { }
