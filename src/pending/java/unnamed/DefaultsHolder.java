/*
 * Holds one shared default AttributeMap built with fixed constructor arguments.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final AttributeMap DEFAULT_CONFIG = new AttributeMap((byte) 0, 22);
}
