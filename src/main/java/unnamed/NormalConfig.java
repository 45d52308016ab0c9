package unnamed;

import java.io.Serializable;

/** One entry of PushActionNormalConfig's list; it carries no fields here, so it writes an empty struct and skips what it reads. */
public final class NormalConfig implements PushStruct, Serializable {
    @Override
    public void write(WireProtocol protocol) throws StructException {
        protocol.writeByte((byte) 0);
    }

    @Override
    public void read(WireProtocol protocol) throws StructException {
        byte type;
        while ((type = protocol.readFieldHeader().type) != 0) {
            protocol.skip(type);
        }
    }

    @Override
    public int compareTo(Object other) {
        return other instanceof NormalConfig ? 0 : getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NormalConfig;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "NormalConfig()";
    }
}
