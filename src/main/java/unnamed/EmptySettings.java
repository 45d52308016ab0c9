/*
 * Settings type that declares no members of its own, so everything it does comes from
 * SettingsBase.
 */
package unnamed;

public final class EmptySettings extends SettingsBase {
}
