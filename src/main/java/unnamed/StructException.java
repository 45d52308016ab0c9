package unnamed;

/** A failure while writing or reading a push SDK struct. */
public class StructException extends Exception {
    public StructException(String message) {
        super(message);
    }

    public StructException(Throwable cause) {
        super(cause);
    }
}
