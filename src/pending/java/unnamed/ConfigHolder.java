/*
 * Singleton that holds an observable configuration state, starting from a shared default.
 */
package unnamed;

public final class ConfigHolder {
    public static final ConfigState defaultState = new ConfigState(true, null, null);
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public final ObservableValue state = new ObservableValue(defaultState);
}
