package unnamed;

/** A push SDK struct misses a required field. */
public class RequiredFieldException extends StructException {
    public RequiredFieldException(String message) {
        super(message);
    }
}
