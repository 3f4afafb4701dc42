package json;

// Thrown when a text is not the JSON object or array it should be.
public class UrlFormatException extends RuntimeException {

    public UrlFormatException(String message) {
        super(message);
    }
}
