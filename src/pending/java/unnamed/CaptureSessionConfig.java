/*
 * Holds a camera capture session setup: config items, three read-only lists, session settings,
 * optional feature info, an input configuration and a tag. createEmpty builds an instance from
 * empty lists and default-built settings. flattenItems walks the items to produce one read-only
 * list.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CaptureSessionConfig {
    public static final List SUPPORTED_FORMATS = Arrays.asList(new Integer[]{1, 5, 3});
    public final ArrayList items;
    public final InputConfiguration inputConfig;
    public final List repeatingList;
    public final List sessionList;
    public final List errorList;
    public final SessionSettings config;
    public final FeatureInfo feature;
    public final ConfigItem tag;

    public CaptureSessionConfig(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, SessionSettings sessionSettings, FeatureInfo featureInfo, InputConfiguration inputConfiguration, ConfigItem tag) {
        this.items = arrayList;
        // unmodifiableList wraps without copying, so later changes the caller makes to these lists
        // still show through. items is kept as the caller's mutable list and is read again on each
        // flattenItems call.
        this.repeatingList = Collections.unmodifiableList(arrayList2);
        this.sessionList = Collections.unmodifiableList(arrayList3);
        this.errorList = Collections.unmodifiableList(arrayList4);
        this.feature = featureInfo;
        this.config = sessionSettings;
        this.inputConfig = inputConfiguration;
        this.tag = tag;
    }

    public static CaptureSessionConfig createEmpty() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList(0);
        ArrayList arrayList3 = new ArrayList(0);
        ArrayList arrayList4 = new ArrayList(0);
        HashSet hashSet = new HashSet();
        MutableOptionsBundle create = MutableOptionsBundle.create();
        ArrayList arrayList5 = new ArrayList();
        OptionsMap create2 = ArrayMapWrapper.create();
        Object obj = SessionSettings.DEFAULT;
        ArrayList surfaces = new ArrayList(hashSet);
        OptionsBase options = OptionsBase.wrap(create);
        ArrayList arrayList6 = new ArrayList(arrayList5);
        OptionsMap emptyMap = OptionsMap.EMPTY;
        // Copy the mutable entries into a fresh map
        ArrayMap arrayMap = new ArrayMap();
        ArrayMap entries = create2.entries;
        for (String key : (Set<String>) entries.keySet()) {
            arrayMap.put(key, entries.get(key));
        }
        OptionsMap copied = new OptionsMap(arrayMap);
        // Feature info, input configuration and tag are all left null in the empty config.
        return new CaptureSessionConfig(arrayList, arrayList2, arrayList3, arrayList4, new SessionSettings(surfaces, options, -1, arrayList6, false, copied, null), null, null, null);
    }

    public final List flattenItems() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ConfigItem item = (ConfigItem) it.next();
            // Each item's tag comes before its entries. For example, items A with entries e1 and
            // e2, and B with none, flatten to A's tag, e1, e2, B's tag.
            arrayList.add(item.tag);
            Iterator it2 = item.entries.iterator();
            while (it2.hasNext()) {
                arrayList.add((ConfigEntry) it2.next());
            }
        }
        return Collections.unmodifiableList(arrayList);
    }
}
