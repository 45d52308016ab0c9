/*
 * Serializes a list of NormalConfig entries as field 1 of a tagged binary struct and reads it
 * back. write validates first, then emits the field header, an element type byte, the count and
 * each element's own encoding, and ends with a zero stop byte. read loops over field headers until
 * that stop byte, skipping fields it does not recognise, and validates at the end. Ordering and
 * equality look only at the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PushActionNormalConfig implements PushStruct, Serializable, Cloneable {
    /**
     * Field descriptor for normalConfigs: type 15 marks a list and 1 is the field id that read
     * matches on.
     */
    public static final FieldHeader STRUCT_DESC = new FieldHeader((byte) 15, (short) 1);

    public List<NormalConfig> normalConfigs;

    public final void validate() throws RequiredFieldException {
        if (this.normalConfigs == null) {
            throw new RequiredFieldException("Required field 'normalConfigs' was not present! Struct: ".concat(toString()));
        }
    }

    @Override
    public final void write(WireProtocol protocol) throws StructException {
        // Validation comes before any output, so a null list throws RequiredFieldException before
        // a single byte is written.
        validate();
        protocol.getClass();
        if (this.normalConfigs != null) {
            protocol.writeFieldHeader(STRUCT_DESC);
            int size = this.normalConfigs.size();
            // Element type byte 12 comes before the count, and size nested structs follow it.
            protocol.writeByte((byte) 12);
            protocol.writeInt(size);
            for (NormalConfig config : this.normalConfigs) {
                config.write(protocol);
            }
        }
        // A zero type byte ends the struct; read stops when it sees one.
        protocol.writeByte((byte) 0);
    }

    @Override
    public final void read(WireProtocol protocol) throws StructException {
        protocol.getClass();
        while (true) {
            FieldHeader header = protocol.readFieldHeader();
            byte type = header.type;
            // Type 0 is the stop marker. The list must have been read by this point or validate
            // throws.
            if (type == 0) {
                validate();
                return;
            }
            // Fields with other ids, and field 1 with a type other than 15, are skipped rather
            // than rejected.
            if (header.fieldId != 1) {
                EmojiState.skipField(protocol, type);
            } else if (type == 15) {
                int count = protocol.readListHeader().size;
                // Presized to the count from the list header. If field 1 appears twice, a fresh
                // list replaces the earlier one.
                ArrayList<NormalConfig> arrayList = new ArrayList<>(count);
                this.normalConfigs = arrayList;
                for (int i = 0; i < count; i++) {
                    NormalConfig config = new NormalConfig();
                    config.read(protocol);
                    arrayList.add(config);
                }
            } else {
                EmojiState.skipField(protocol, type);
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        int result;
        PushActionNormalConfig pushActionNormalConfig = (PushActionNormalConfig) obj;
        if (!getClass().equals(pushActionNormalConfig.getClass())) {
            return getClass().getName().compareTo(pushActionNormalConfig.getClass().getName());
        }
        // An instance without a list sorts before one with a list, because false orders before
        // true; for example, null against non-null gives -1.
        int compareTo = Boolean.valueOf(this.normalConfigs != null).compareTo(Boolean.valueOf(pushActionNormalConfig.normalConfigs != null));
        if (compareTo != 0) {
            return compareTo;
        }
        List<NormalConfig> list = this.normalConfigs;
        // A non-null list here means both lists are present. Otherwise both are null and the
        // instances tie.
        if (list == null || (result = EmojiState.compareLists(list, pushActionNormalConfig.normalConfigs)) == 0) {
            return 0;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof PushActionNormalConfig)) {
            PushActionNormalConfig pushActionNormalConfig = (PushActionNormalConfig) obj;
            List<NormalConfig> list2 = this.normalConfigs;
            boolean z = list2 != null;
            List<NormalConfig> list3 = pushActionNormalConfig.normalConfigs;
            boolean z2 = list3 != null;
            // Equal when both lists are null, or when both are present and equal element by
            // element.
            return !(z || z2) || (z && z2 && list2.equals(list3));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals for any pair of instances.
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("XmPushActionNormalConfig(");
        sb.append("normalConfigs:");
        List<NormalConfig> list = this.normalConfigs;
        if (list == null) {
            sb.append("null");
        } else {
            sb.append(list);
        }
        sb.append(")");
        return sb.toString();
    }
}
