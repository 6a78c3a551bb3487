package app.exception;

/**
 * The server answered with an error status or an error message in the body.
 */
public class ServerException extends Exception {

    /**
     * Checked, so callers must catch or declare it. The message is kept as given.
     */
    public ServerException(String message) {
        super(message);
    }
}
