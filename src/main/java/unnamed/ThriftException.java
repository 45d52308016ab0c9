package unnamed;

public final class ThriftException extends StructException {
    protected int errorCode;

    public ThriftException(String message, int i) {
        super(message);
    }

    public ThriftException(Throwable th) {
        super(th);
    }

    public ThriftException(String str) {
        super(str);
        // Only the message-only constructor sets errorCode, to 1.
        this.errorCode = 1;
    }
}
