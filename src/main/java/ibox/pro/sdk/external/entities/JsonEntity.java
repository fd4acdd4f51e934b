/*
 * Base for JSON-backed models. It holds one JSONObject and offers typed getters over it that never
 * throw. Each getX2 helper returns the value only when the key exists and is not JSON null;
 * otherwise, or on any read error, it returns the caller's default. Java serialization of this
 * class writes only the JSON as text, and readObject parses it back.
 */
package ibox.pro.sdk.external.entities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEntity implements Serializable {
    private static final long serialVersion = 3780267147362035822L;
    private JSONObject json;

    /**
     * Stores the reference as given. If json is null, the helper getters return their defaults
     * because the resulting NullPointerException is caught, and toString returns "null".
     */
    public JsonEntity(JSONObject json){
        this.json = json;
    }

    /**
     * Reads back the string that writeObject wrote. If it is not valid JSON, the error is printed
     * and json stays null, so later helper getters return their defaults.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        try {
            json = new JSONObject(ois.readObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected final boolean getBoolean2(String key, boolean defaultVal){
        try {
            if(getJson().has(key) && !getJson().isNull(key))
                return getJson().getBoolean(key);
        } catch (Exception ignored){}
        return defaultVal;
    }

    protected final double getDouble2(String key, double defaultVal){
        try {
            if(getJson().has(key) && !getJson().isNull(key))
                return getJson().getDouble(key);
        } catch (Exception ignored){}
        return defaultVal;
    }

    /**
     * Builds each element by reflection through the component class's public constructor taking a
     * JSONObject. If any element fails, the whole call returns null rather than a partial list.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends JsonEntity> List<T> getList(String key, Class<T> componentClass){
        try {
            if(getJson().has(key) && !getJson().isNull(key)){
                JSONArray array = getJson().getJSONArray(key);
                if(array!=null){
                    List<T> list = new ArrayList<>(array.length());
                    for (int i=0;i<array.length();i++){
                        list.add((T) componentClass.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
                    }
                    return list;
                }
            }
        } catch (Exception ignored){}
        return null;
    }

    protected final int getInt2(String key, int defaultVal){
        try {
            if(getJson().has(key) && !getJson().isNull(key))
                return getJson().getInt(key);
        } catch (Exception ignored){}
        return defaultVal;
    }

    /**
     * Uses a boxed Long so callers can pass null as the default.
     */
    protected final Long getLong2(String key, Long defaultVal){
        try {
            if(getJson().has(key) && !getJson().isNull(key))
                return getJson().getLong(key);
        } catch (Exception ignored){}
        return defaultVal;
    }

    protected final String getString2(String key, String defaultVal){
        try {
            if(getJson().has(key) && !getJson().isNull(key))
                return getJson().getString(key);
        } catch (Exception ignored){}
        return defaultVal;
    }

    /**
     * Writes the JSON as a single string because org.json's JSONObject is not Serializable;
     * readObject must read back exactly this one object.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(json.toString());
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json ==null ? "null" : json.toString();
    }
}
