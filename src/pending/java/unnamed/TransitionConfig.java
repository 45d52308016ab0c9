/*
 * Holds the settings of one transition between a start and an end layout, owned by the scene
 * object given at construction. One constructor copies part of an existing config, or keeps the
 * defaults when given none. The other reads the attributes at the parser's current XML element and
 * loads any referenced layouts into the owner's layoutSets as it goes. A config with no end layout
 * is marked as the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.util.ArrayList;

public final class TransitionConfig {
    public int endLayoutId;
    public boolean enabled;
    public int transitionId;
    public boolean isDefault;
    public int staggerOffset;
    public int startLayoutId;
    public String stateName;
    public int stateResId;
    /**
     * 0 by default. Set to -2 when the state is given as a resource id, -1 when it is given as a
     * plain name, and otherwise to the integer read from the attribute.
     */
    public int stateKind;
    /**
     * Taken from the owner's default first. When read from XML it is never below 8.
     */
    public int maxSteps;
    public int motionInterpolator;
    public float threshold;
    public ArrayList keyFrames;
    public SwipeHandler swipeHandler;
    public final ArrayList keyCycles;
    public int touchRegion;
    /**
     * The scene that created this config. It also supplies the defaults and receives the loaded
     * layouts.
     */
    public final d51 owner;

    /**
     * Copies only stateKind, stateName, stateResId, maxSteps, keyFrames, threshold and
     * motionInterpolator. Ids, keyCycles, swipeHandler and the other fields keep their defaults.
     * keyFrames is assigned by reference, so both configs share one list.
     */
    public TransitionConfig(d51 motionScene, TransitionConfig transitionConfig) {
        this.transitionId = -1;
        this.isDefault = false;
        this.startLayoutId = -1;
        this.endLayoutId = -1;
        this.stateKind = 0;
        this.stateName = null;
        this.stateResId = -1;
        this.maxSteps = 400;
        this.threshold = 0.0f;
        this.keyFrames = new ArrayList();
        this.swipeHandler = null;
        this.keyCycles = new ArrayList();
        this.staggerOffset = 0;
        this.enabled = false;
        this.motionInterpolator = 0;
        this.touchRegion = 0;
        this.owner = motionScene;
        // The owner's default replaces the 400 set above. A source config then overrides it again.
        this.maxSteps = motionScene.defaultMaxSteps;
        if (transitionConfig != null) {
            this.stateKind = transitionConfig.stateKind;
            this.stateName = transitionConfig.stateName;
            this.stateResId = transitionConfig.stateResId;
            this.maxSteps = transitionConfig.maxSteps;
            this.keyFrames = transitionConfig.keyFrames;
            this.threshold = transitionConfig.threshold;
            this.motionInterpolator = transitionConfig.motionInterpolator;
        }
    }

    /**
     * Attributes are read from the element the parser currently points at, so the caller must
     * position the parser before constructing.
     */
    public TransitionConfig(d51 motionScene, Context context, XmlResourceParser xmlResourceParser) {
        this.transitionId = -1;
        this.isDefault = false;
        this.startLayoutId = -1;
        this.endLayoutId = -1;
        this.stateKind = 0;
        this.stateName = null;
        this.stateResId = -1;
        this.maxSteps = 400;
        this.threshold = 0.0f;
        this.keyFrames = new ArrayList();
        this.swipeHandler = null;
        this.keyCycles = new ArrayList();
        this.staggerOffset = 0;
        this.enabled = false;
        this.motionInterpolator = 0;
        this.touchRegion = 0;
        // The owner's defaults are set before reading attributes, so any attribute present in the
        // XML overrides them.
        this.maxSteps = motionScene.defaultMaxSteps;
        SparseArray sparseArray = motionScene.layoutSets;
        this.motionInterpolator = motionScene.defaultMotionInterpolator;
        this.owner = motionScene;
        // The indices tested below are positions within TRANSITION_ATTRS. Reordering that array
        // changes which field each attribute sets.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.TRANSITION_ATTRS);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex visit only attributes actually present, so absent ones keep
        // the values set above.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 2) {
                int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                this.startLayoutId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                // A layout resource is loaded into a new snapshot and stored under its id. An xml
                // resource is handed to the owner, and its returned id replaces the original. Any
                // other type keeps the raw id.
                if ("layout".equals(resourceTypeName)) {
                    LayoutSnapshot layoutSnapshot = new LayoutSnapshot();
                    layoutSnapshot.load(context, this.startLayoutId);
                    sparseArray.append(this.startLayoutId, layoutSnapshot);
                } else if ("xml".equals(resourceTypeName)) {
                    this.startLayoutId = motionScene.loadLayoutXml(context, this.startLayoutId);
                }
            } else if (index == 3) {
                // Unlike the start attribute, the fallback here is the current endLayoutId, which
                // is still -1 at this point.
                int resourceId2 = obtainStyledAttributes.getResourceId(index, this.endLayoutId);
                this.endLayoutId = resourceId2;
                String resourceTypeName2 = context.getResources().getResourceTypeName(resourceId2);
                if ("layout".equals(resourceTypeName2)) {
                    LayoutSnapshot layoutSnapshot2 = new LayoutSnapshot();
                    layoutSnapshot2.load(context, this.endLayoutId);
                    sparseArray.append(this.endLayoutId, layoutSnapshot2);
                } else if ("xml".equals(resourceTypeName2)) {
                    this.endLayoutId = motionScene.loadLayoutXml(context, this.endLayoutId);
                }
            } else if (index == 6) {
                // The value's type picks how the state is read: TypedValue type 1 is a reference
                // and type 3 is a string.
                int i2 = obtainStyledAttributes.peekValue(index).type;
                if (i2 == 1) {
                    int resourceId3 = obtainStyledAttributes.getResourceId(index, -1);
                    this.stateResId = resourceId3;
                    // A reference marks stateKind as -2 only when it resolves to an id other than
                    // -1.
                    if (resourceId3 != -1) {
                        this.stateKind = -2;
                    }
                } else if (i2 == 3) {
                    String string = obtainStyledAttributes.getString(index);
                    this.stateName = string;
                    if (string != null) {
                        // A slash after the first character marks a resource path, which is
                        // resolved to an id with kind -2. A name such as "a/b" takes that path,
                        // while "open" keeps the name with kind -1.
                        if (string.indexOf("/") > 0) {
                            this.stateResId = obtainStyledAttributes.getResourceId(index, -1);
                            this.stateKind = -2;
                        } else {
                            this.stateKind = -1;
                        }
                    }
                } else {
                    // Any other value type is read as an integer and stored directly as the kind.
                    this.stateKind = obtainStyledAttributes.getInteger(index, this.stateKind);
                }
            } else if (index == 4) {
                int i3 = obtainStyledAttributes.getInt(index, this.maxSteps);
                this.maxSteps = i3;
                // Values below 8 are raised to 8, so 5 becomes 8 and 12 stays 12.
                if (i3 < 8) {
                    this.maxSteps = 8;
                }
            } else if (index == 8) {
                this.threshold = obtainStyledAttributes.getFloat(index, this.threshold);
            } else if (index == 1) {
                this.staggerOffset = obtainStyledAttributes.getInteger(index, this.staggerOffset);
            } else if (index == 0) {
                this.transitionId = obtainStyledAttributes.getResourceId(index, this.transitionId);
            } else if (index == 9) {
                this.enabled = obtainStyledAttributes.getBoolean(index, this.enabled);
            } else if (index == 7) {
                obtainStyledAttributes.getInteger(index, -1);
            } else if (index == 5) {
                this.motionInterpolator = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == 10) {
                this.touchRegion = obtainStyledAttributes.getInteger(index, 0);
            }
        }
        // Only a missing end layout makes this the default transition. A missing start layout does
        // not.
        if (this.endLayoutId == -1) {
            this.isDefault = true;
        }
        // The TypedArray is released once all attributes are read and must not be used after this
        // call.
        obtainStyledAttributes.recycle();
    }
}
