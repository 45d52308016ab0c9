package unnamed;

/** A push SDK struct that writes itself to and reads itself from a WireProtocol. */
public interface PushStruct extends Comparable {
    void write(WireProtocol protocol) throws StructException;

    void read(WireProtocol protocol) throws StructException;
}
