/*
 * Adds a chainable setter that stores a name under the "extra" section.
 */
package app.bundle.extras;

import builder.ParamsBuilder;

public class ExtrasBuilder extends ParamsBuilder {

    public ExtrasBuilder putName(String name) {
        section("extra").put("name", name);
        return this;
    }
}
