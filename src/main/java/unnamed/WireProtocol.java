package unnamed;

/** The wire encoding the push SDK structs write and read: field headers (a zero type ends a struct), lists, bytes and ints. */
public interface WireProtocol {
    void writeFieldHeader(FieldHeader header) throws StructException;

    void writeByte(byte value) throws StructException;

    void writeInt(int value) throws StructException;

    FieldHeader readFieldHeader() throws StructException;

    ListHeader readListHeader() throws StructException;

    /** Reads past one value of the given type. */
    void skip(byte type) throws StructException;
}
