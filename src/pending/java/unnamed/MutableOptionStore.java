/*
 * Mutable store of option values keyed first by OptionKey and then, within each key, by
 * ValuePriority. Keys are held in a TreeMap ordered by OptionsBase.KEY_COMPARATOR. create starts
 * an empty store, and from fills one with every option and priority reported by a ConfigReader.
 * insertOption adds values and refuses two different values when both sit at REQUIRED priority.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class MutableOptionStore extends OptionsBase {
  public static MutableOptionStore create() {
    return new MutableOptionStore(new TreeMap<>(OptionsBase.KEY_COMPARATOR));
  }

  public static MutableOptionStore from(ConfigReader configReader) {
    TreeMap treeMap = new TreeMap<>(OptionsBase.KEY_COMPARATOR);
    // Each key gets its own new ArrayMap of priority to value, so later inserts into this store
    // change only these maps.
    for (OptionKey optionKey : (Set<OptionKey>) configReader.listOptions()) {
      Set priorities = configReader.getPriorities(optionKey);
      ArrayMap map = new ArrayMap();
      for (ValuePriority priority : (Set<ValuePriority>) priorities) {
        map.put(priority, configReader.getValue(optionKey, priority));
      }
      treeMap.put(optionKey, map);
    }
    return new MutableOptionStore(treeMap);
  }

  public final void insertOption(OptionKey optionKey, ValuePriority priority, Object obj) {
    TreeMap options = this.options;
    Map map = (Map) options.get(optionKey);
    if (map == null) {
      // The first value for a key creates its priority map, and no conflict check is needed.
      ArrayMap newMap = new ArrayMap();
      options.put(optionKey, newMap);
      newMap.put(priority, obj);
      return;
    }
    // Only the smallest priority in the existing map, by ValuePriority's ordering, is checked
    // against the new value.
    ValuePriority existing = (ValuePriority) Collections.min(map.keySet());
    // Two different values at required priority cannot be reconciled.
    if (!Objects.equals(map.get(existing), obj)) {
      ValuePriority required = ValuePriority.REQUIRED;
      // The call throws only when the values differ and both the existing minimum and the incoming
      // priority are REQUIRED. Equal values, or any other pairing of priorities, pass through.
      if (existing == required && priority == required) {
        throw new IllegalArgumentException("Option values conflicts: " + optionKey.id + ", existing value (" + existing
            + ")=" + map.get(existing) + ", conflicting (" + priority + ")=" + obj);
      }
    }
    // An existing entry at the same priority is overwritten.
    map.put(priority, obj);
  }

  public final void insertOptional(OptionKey optionKey, Object obj) {
    insertOption(optionKey, ValuePriority.OPTIONAL, obj);
  }

  public MutableOptionStore(TreeMap treeMap) {
    super(treeMap);
  }
}
