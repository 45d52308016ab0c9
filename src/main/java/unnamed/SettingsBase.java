package unnamed;

/** The base of EmptySettings, which adds nothing to it. */
public class SettingsBase {
}
