package app.exception;

/**
 * A server answer lacks a part the caller needs. The message names the request (or says what
 * was being done) and the missing part, and is shown to the user as it is.
 */
public class MissingDataException extends RuntimeException {

    public MissingDataException() {
        super("Missing data");
    }

    public MissingDataException(String field) {
        super("Missing data: " + field);
    }

    /**
     * Gives two lines. For example, "Load failed" and "Data" become "Load failed\nMissing data:
     * Data".
     */
    public MissingDataException(String message, String field) {
        super(message + "\nMissing data: " + field);
    }
}
