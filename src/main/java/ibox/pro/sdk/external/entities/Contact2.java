/*
 * Exposes a contact's name, email and numeric identifier from its JSON object. Each getter checks
 * that the key exists and is not JSON null before reading, and swallows any read error.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class Contact2 extends JsonEntity {

    private static class ContactKeys {
        private static final String id = "ID";
        private static final String email = "Email";
        private static final String name = "Name";
    }

    public String getName() {
        // Stays empty when the key is absent, null or unreadable; getEmail follows the same
        // pattern.
        String result = "";
        try {
            if (getJson().has(ContactKeys.name) && !getJson().isNull(ContactKeys.name))
                result = getJson().getString(ContactKeys.name);
        } catch (Exception e) {}
        return result;
    }

    public String getEmail() {
        String result = "";
        try {
            if (getJson().has(ContactKeys.email) && !getJson().isNull(ContactKeys.email))
                result = getJson().getString(ContactKeys.email);
        } catch (Exception e) {}
        return result;
    }

    public int getId() {
        try {
            if (getJson().has(ContactKeys.id) && !getJson().isNull(ContactKeys.id))
                return getJson().getInt(ContactKeys.id);
        } catch (Exception e) {}
        // Unlike the string getters, a missing or unreadable identifier is reported as -1.
        return -1;
    }

    public Contact2(JSONObject json) {
        super(json);
    }
}
