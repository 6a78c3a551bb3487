package app.exception;

/**
 * The access or refresh token was refused; the session has to start again at login.
 */
public class AuthException extends Exception {

    /**
     * Checked, unlike MissingDataException, so callers must catch or declare it. This constructor
     * uses a fixed message.
     */
    public AuthException() {
        super("Authentication failed");
    }

    public AuthException(String message) {
        super(message);
    }
}
