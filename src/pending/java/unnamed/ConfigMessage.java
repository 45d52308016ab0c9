/*
 * Holds one message of fifteen optional fields and converts it to and from a tagged binary wire
 * format. Each field has a has-flag: mergeFrom sets the flag when it reads that field, and writeTo
 * and computeSerializedSize act only on flagged fields, in field-number order from 1 to 15.
 * computeSerializedSize stores its total in cachedSize, which getCachedSize returns, recomputing
 * only while the stored value is negative. writeTo and computeSerializedSize must cover the same
 * fields with the same numbers and kinds, or the cached size will not match the bytes written.
 */
package unnamed;

import java.io.IOException;

public final class ConfigMessage extends FabAnimator {
    public boolean hasType;
    public int type;
    public boolean hasName;
    public String name;
    public boolean hasKey;
    public String key;
    public boolean hasTitle;
    public String title;
    public boolean hasCount;
    public int count;
    public boolean hasDescription;
    public String description;
    public boolean hasMessage;
    public String message;
    public boolean hasUrl;
    public String url;
    public boolean hasExtras;
    public ExtraItem extras;
    public boolean hasLevel;
    public int level;
    public boolean hasConfig;
    public ConfigBlob config;
    public boolean hasPayload;
    public ConfigBlob payload;
    public boolean hasDelay;
    public int delay;
    public boolean hasRetry;
    public int retry;
    public boolean hasTimeout;
    public int timeout;
    /**
     * Byte count from the last computeSerializedSize call; it goes stale when fields change until
     * that method runs again.
     */
    public int cachedSize;

    @Override
    public final int getCachedSize() {
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public final FabAnimator mergeFrom(CodedInputReader codedInputReader) {
        while (true) {
            // Each tag packs field number and wire type as number times 8 plus type: 8 is field 1
            // as a varint, 18 is field 2 length-delimited (2*8+2), and 120 is field 15 as a
            // varint.
            int tag = codedInputReader.readTag();
            switch (tag) {
                // A tag of 0 ends the loop and returns the message as read so far.
                case 0:
                    return this;
                case 8:
                    int typeValue = codedInputReader.readInt32();
                    this.hasType = true;
                    this.type = typeValue;
                    // When a field appears twice the later value overwrites the earlier one;
                    // fields absent from the input keep their current values and flags.
                    continue;
                case 18:
                    String nameValue = codedInputReader.readString();
                    this.hasName = true;
                    this.name = nameValue;
                    continue;
                case 26:
                    String keyValue = codedInputReader.readString();
                    this.hasKey = true;
                    this.key = keyValue;
                    continue;
                case 34:
                    String titleValue = codedInputReader.readString();
                    this.hasTitle = true;
                    this.title = titleValue;
                    continue;
                case 40:
                    int countValue = codedInputReader.readInt32();
                    this.hasCount = true;
                    this.count = countValue;
                    continue;
                case 50:
                    String descriptionValue = codedInputReader.readString();
                    this.hasDescription = true;
                    this.description = descriptionValue;
                    continue;
                case 58:
                    String messageValue = codedInputReader.readString();
                    this.hasMessage = true;
                    this.message = messageValue;
                    continue;
                case 66:
                    String urlValue = codedInputReader.readString();
                    this.hasUrl = true;
                    this.url = urlValue;
                    continue;
                case 74:
                    // Field 9 (tag 74 = 9*8+2) is a nested message read into a fresh ExtraItem,
                    // which replaces any earlier extras instead of merging with them.
                    ExtraItem extraItem = new ExtraItem();
                    codedInputReader.readMessage(extraItem);
                    this.hasExtras = true;
                    this.extras = extraItem;
                    continue;
                case 80:
                    int levelValue = codedInputReader.readInt32();
                    this.hasLevel = true;
                    this.level = levelValue;
                    continue;
                case 90:
                    // Fields 11 and 12 (tags 90 and 98) are read as raw bytes into ConfigBlob
                    // values.
                    ConfigBlob configValue = codedInputReader.readBytes();
                    this.hasConfig = true;
                    this.config = configValue;
                    continue;
                case 98:
                    ConfigBlob payloadValue = codedInputReader.readBytes();
                    this.hasPayload = true;
                    this.payload = payloadValue;
                    continue;
                case 104:
                    int delayValue = codedInputReader.readInt32();
                    this.hasDelay = true;
                    this.delay = delayValue;
                    continue;
                case 112:
                    int retryValue = codedInputReader.readInt32();
                    this.hasRetry = true;
                    this.retry = retryValue;
                    continue;
                case 120:
                    int timeoutValue = codedInputReader.readInt32();
                    this.hasTimeout = true;
                    this.timeout = timeoutValue;
                    continue;
                default:
                    // Stop at an unknown field that cannot be skipped
                    if (!codedInputReader.skipField(tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputWriter codedOutputWriter) throws IOException {
        if (this.hasType) {
            int typeValue = this.type;
            // Writes the key for field 1 with wire type 0, the tag mergeFrom reads back as 8, then
            // the bare varint value.
            codedOutputWriter.writeTag(1, 0);
            codedOutputWriter.writeInt32NoTag(typeValue);
        }
        if (this.hasName) {
            codedOutputWriter.writeString(2, this.name);
        }
        if (this.hasKey) {
            codedOutputWriter.writeString(3, this.key);
        }
        if (this.hasTitle) {
            codedOutputWriter.writeString(4, this.title);
        }
        if (this.hasCount) {
            codedOutputWriter.writeInt32(5, this.count);
        }
        if (this.hasDescription) {
            codedOutputWriter.writeString(6, this.description);
        }
        if (this.hasMessage) {
            codedOutputWriter.writeString(7, this.message);
        }
        if (this.hasUrl) {
            codedOutputWriter.writeString(8, this.url);
        }
        if (this.hasExtras) {
            codedOutputWriter.writeMessage(9, this.extras);
        }
        if (this.hasLevel) {
            codedOutputWriter.writeInt32(10, this.level);
        }
        if (this.hasConfig) {
            codedOutputWriter.writeBytes(11, this.config);
        }
        if (this.hasPayload) {
            codedOutputWriter.writeBytes(12, this.payload);
        }
        if (this.hasDelay) {
            codedOutputWriter.writeInt32(13, this.delay);
        }
        if (this.hasRetry) {
            codedOutputWriter.writeInt32(14, this.retry);
        }
        if (this.hasTimeout) {
            codedOutputWriter.writeInt32(15, this.timeout);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size;
        int timeoutSize = 0;
        if (this.hasType) {
            int typeValue = this.type;
            // Mirrors the split write of field 1: tag size plus value size.
            size = CodedOutputWriter.computeInt32SizeNoTag(typeValue) + CodedOutputWriter.computeTagSize(1);
        } else {
            size = 0;
        }
        if (this.hasName) {
            size += CodedOutputWriter.computeStringSize(2, this.name);
        }
        if (this.hasKey) {
            size += CodedOutputWriter.computeStringSize(3, this.key);
        }
        if (this.hasTitle) {
            size += CodedOutputWriter.computeStringSize(4, this.title);
        }
        if (this.hasCount) {
            size += CodedOutputWriter.computeInt32Size(5, this.count);
        }
        if (this.hasDescription) {
            size += CodedOutputWriter.computeStringSize(6, this.description);
        }
        if (this.hasMessage) {
            size += CodedOutputWriter.computeStringSize(7, this.message);
        }
        if (this.hasUrl) {
            size += CodedOutputWriter.computeStringSize(8, this.url);
        }
        if (this.hasExtras) {
            size += CodedOutputWriter.computeMessageSize(9, this.extras);
        }
        if (this.hasLevel) {
            size += CodedOutputWriter.computeInt32Size(10, this.level);
        }
        if (this.hasConfig) {
            size += CodedOutputWriter.computeBytesSize(11, this.config);
        }
        if (this.hasPayload) {
            size += CodedOutputWriter.computeBytesSize(12, this.payload);
        }
        if (this.hasDelay) {
            size += CodedOutputWriter.computeInt32Size(13, this.delay);
        }
        if (this.hasRetry) {
            size += CodedOutputWriter.computeInt32Size(14, this.retry);
        }
        if (this.hasTimeout) {
            // The timeout size is kept apart and added last; when hasTimeout is false it stays 0
            // and the total equals the running size.
            timeoutSize = CodedOutputWriter.computeInt32Size(15, this.timeout);
        }
        int total = size + timeoutSize;
        // Cached so getCachedSize can answer without walking the fields again.
        this.cachedSize = total;
        return total;
    }

    public ConfigMessage() {
        super(0);
    }
}
