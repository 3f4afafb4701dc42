package json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;

/**
 * A JSON object over libGDX's JsonValue.
 */
public class JsonObject {
    final JsonValue value;

    public JsonObject() {
        value = new JsonValue(JsonValue.ValueType.object);
    }

    // Throws UrlFormatException when the text does not parse or is not an object.
    public JsonObject(String text) {
        value = parse(text);
        if (value == null || !value.isObject())
            throw new UrlFormatException("not a JSON object: " + text);
    }

    JsonObject(JsonValue value) {
        this.value = value;
    }

    // Throws UrlFormatException when the text does not parse.
    static JsonValue parse(String text) {
        try {
            return new JsonReader().parse(text);
        } catch (SerializationException e) {
            throw new UrlFormatException(e.getMessage());
        }
    }

    public void putInt(String name, int v) {
        put(name, new JsonValue(v));
    }

    public void putBoolean(String name, boolean v) {
        put(name, new JsonValue(v));
    }

    public void putValue(String name, JsonObject v) {
        put(name, v.value);
    }

    public void putValue(String name, JsonArray v) {
        put(name, v.value);
    }

    // A name put again replaces its earlier value.
    private void put(String name, JsonValue v) {
        value.remove(name);
        value.addChild(name, v);
    }

    public boolean has(String name) {
        return value.has(name);
    }

    public boolean getBoolean(String name) {
        return value.getBoolean(name);
    }

    public int getInt(String name) {
        return value.getInt(name);
    }

    public JsonArray getArray(String name) {
        return new JsonArray(value.get(name));
    }

    public JsonObject getObject(String name) {
        return new JsonObject(value.get(name));
    }

    @Override
    public String toString() {
        return value.toJson(JsonWriter.OutputType.json);
    }
}
