/*
 * Carries an integer error code with the message. The throwable constructor leaves the code at its
 * default of zero, while the others set it.
 */
package unnamed;

public final class ThriftException extends StructException {
    protected int errorCode;

    public ThriftException(String message, int i) {
        super(message);
        this.errorCode = i;
    }

    public ThriftException(Throwable th) {
        super(th);
    }

    public ThriftException(String str) {
        super(str);
        // The message-only constructor sets errorCode to 1.
        this.errorCode = 1;
    }
}
