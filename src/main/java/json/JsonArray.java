package json;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A JSON array over libGDX's JsonValue.
 */
public class JsonArray {
    final JsonValue value;

    public JsonArray() {
        value = new JsonValue(JsonValue.ValueType.array);
    }

    // Throws UrlFormatException when the text does not parse or is not an array.
    public JsonArray(String text) {
        value = JsonObject.parse(text);
        if (value == null || !value.isArray())
            throw new UrlFormatException("not a JSON array: " + text);
    }

    JsonArray(JsonValue value) {
        this.value = value;
    }

    public void add(JsonObject v) {
        value.addChild(v.value);
    }

    // A null is stored as JSON null.
    public void add(Boolean v) {
        value.addChild(v == null ? new JsonValue(JsonValue.ValueType.nullValue) : new JsonValue(v));
    }

    public int length() {
        return value.size;
    }

    public JsonObject getObject(int index) {
        return new JsonObject(value.get(index));
    }

    public boolean getBoolean(int index) {
        return value.getBoolean(index);
    }
}
