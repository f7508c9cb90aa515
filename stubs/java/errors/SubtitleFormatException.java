// Stand-in for the subtitle library's parse error (errors, not served).
package errors;

public class SubtitleFormatException extends Exception {
    public SubtitleFormatException(String message) {
        super(message);
    }
}
