/*
 * Holds a field's type byte and numeric id, and prints them as a TField-style debug string whose
 * name part is always empty.
 */
package unnamed;

public final class FieldHeader {
    public final byte type;
    public final short fieldId;

    public FieldHeader(byte type, short fieldId) {
        this.type = type;
        this.fieldId = fieldId;
    }

    @Override
    public final String toString() {
        return new StringBuilder("<TField name:'' type:").append(this.type).append(" field-id:").append(this.fieldId).append(">").toString();
    }
}
