/*
 * Parcelable saved state that adds an iconified flag to the base saved state. The parcel
 * constructor reads the base fields before the flag, matching writeToParcel, which writes them in
 * the same order; changing one order without the other would misread the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchSavedState extends SavedStateBase {

    public static final Parcelable.Creator<SearchSavedState> CREATOR = new SavedStateCreator(15);
    public boolean iconified;

    public SearchSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Casting and unboxing assume a Boolean was written here; a null value would throw.
        iconified = ((Boolean) parcel.readValue(null)).booleanValue();
    }

    @Override
    public final String toString() {
        return "SearchView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isIconified=" + this.iconified + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(Boolean.valueOf(iconified));
    }

    public SearchSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
