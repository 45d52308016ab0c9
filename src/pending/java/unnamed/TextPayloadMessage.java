/*
 * Reads, writes and sizes a message of up to three length-delimited fields, where kind picks the
 * Java type of field 3. mergeFrom sets each has-flag and value from the tags it reads. writeTo
 * emits only flagged fields, in order 1, 2, 3. computeSerializedSize adds up the same fields and
 * stores the total in cachedSize, which getSerializedSize returns after filling it on first use.
 */
package unnamed;

import java.io.IOException;

/**
 * Message with three optional fields. The kind fixed at construction decides whether field 3 is a
 * nested ExtraItem or a string, and parsing, writing and sizing all follow it.
 */
public final class TextPayloadMessage extends FabAnimator {
    /**
     * Each has-flag says whether its field holds a value; writing and sizing skip any field whose
     * flag is false, whatever its value.
     */
    public boolean hasName;
    public String name;
    public boolean hasUrl;
    public String url;
    public boolean hasPayload;
    public Object payload;
    /**
     * A value of -1 means the size has not been computed; any computed size is 0 or more.
     */
    public int cachedSize = -1;
    // Kind 0 stores a nested ExtraItem in field 3, every other kind a string.
    public final int kind;

    @Override
    public final FabAnimator mergeFrom(CodedInputReader input) {
        // Both branches read the same tags, so a payload read under one kind is the wrong type for
        // the other kind's writeTo cast.
        switch (kind) {
        case 0 :{
            while (true) {
                // A tag is (field << 3) | wire type, so 10, 18 and 26 are fields 1, 2 and 3 with
                // wire type 2; a zero tag ends the loop.
                int tag = input.readTag();
                if (tag == 0) break;
                if (tag == 10) {
                    // A repeated field 1 overwrites the earlier name, so the last value read wins.
                    String value = input.readString();
                    hasName = true;
                    name = value;
                    continue;
                }
                if (tag == 18) {
                    String value = input.readString();
                    hasUrl = true;
                    url = value;
                    continue;
                }
                if (tag == 26) {
                    // A new ExtraItem is filled for each field 3, so a repeated field 3 replaces
                    // the earlier item rather than merging into it.
                    ExtraItem value = new ExtraItem();
                    input.readMessage(value);
                    hasPayload = true;
                    payload = value;
                    continue;
                }
                // Unknown fields are skipped and not kept, so writeTo never re-emits them.
                if (!input.skipField(tag)) break;
            }
            break;
        }

        default :{
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                if (tag == 10) {
                    String value = input.readString();
                    hasName = true;
                    name = value;
                    continue;
                }
                if (tag == 18) {
                    String value = input.readString();
                    hasUrl = true;
                    url = value;
                    continue;
                }
                if (tag == 26) {
                    // Same tag as kind 0, but field 3 is read as a plain string here.
                    String value = input.readString();
                    hasPayload = true;
                    payload = value;
                    continue;
                }
                if (!input.skipField(tag)) break;
            }
            break;
        }

        }
        return this;
    }

    @Override
    public final void writeTo(CodedOutputWriter output) throws IOException {
        switch (kind) {
        case 0 :{
            // Fields are written in number order; each write has a matching term in
            // computeSerializedSize, which keeps the computed size equal to the bytes written.
            if (hasName) {
                output.writeString(1, name);
            }
            if (hasUrl) {
                output.writeString(2, url);
            }
            if (hasPayload) {
                // This cast holds only while payload was set for the same kind. A String payload
                // here throws ClassCastException.
                output.writeMessage(3, (ExtraItem )payload);
            }
            break;
        }

        default :{
            if (hasName) {
                output.writeString(1, name);
            }
            if (hasUrl) {
                output.writeString(2, url);
            }
            if (hasPayload) {
                output.writeString(3, (String )payload);
            }
            break;
        }

        }
    }

    @Override
    public final int computeSerializedSize() {
        switch (kind) {

        case 0 :{
            int value = 0;
            if (hasName) {
                value += CodedOutputWriter.computeStringSize(1, name);
            }
            if (hasUrl) {
                value += CodedOutputWriter.computeStringSize(2, url);
            }
            if (hasPayload) {
                value += CodedOutputWriter.computeMessageSize(3, (ExtraItem )payload);
            }
            // The total stays cached until computeSerializedSize runs again, so changing fields
            // afterwards leaves getSerializedSize returning the old total.
            cachedSize = value;
            return value;
        }

        default :{
            int value = 0;
            if (hasName) {
                value += CodedOutputWriter.computeStringSize(1, name);
            }
            if (hasUrl) {
                value += CodedOutputWriter.computeStringSize(2, url);
            }
            if (hasPayload) {
                value += CodedOutputWriter.computeStringSize(3, (String )payload);
            }
            cachedSize = value;
            return value;
        }

        }
    }

    @Override
    public final int getSerializedSize() {
        switch (kind) {
        case 0 :{
            // The local copy is only checked for being negative; the result is re-read from
            // cachedSize after any computation.
            int size = cachedSize;
            if (size < 0) {
                // The size has not been computed yet.
                computeSerializedSize();
            }
            break;
        }

        default :{
            int size = cachedSize;
            if (size < 0) {
                // The size has not been computed yet.
                computeSerializedSize();
            }
            break;
        }

        }
        return cachedSize;
    }

    /**
     * The kind cannot change later, so it must be chosen before mergeFrom reads any data.
     */
    public TextPayloadMessage(final int kind) {
        super(0);
        this.kind = kind;
    }
}
