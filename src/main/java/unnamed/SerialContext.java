/*
 * Bundles an empty kotlinx serializers module with format version 2; DEFAULT is a shared instance
 * built the same way.
 */
package unnamed;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleKt;

public final class SerialContext {
    public static final SerialContext DEFAULT = new SerialContext();
    public final SerializersModule serializersModule;
    public final int formatVersion;

    public SerialContext() {
        SerializersModule module = SerializersModuleKt.getEmptySerializersModule();
        this.serializersModule = module;
        this.formatVersion = 2;
    }
}
