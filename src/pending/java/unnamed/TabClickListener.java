/*
 * Each listener is bound to one tab: slot picks which of the two selection indexes in
 * SelectionPanel it updates, position is the tab's index in container, and icon is the tab's
 * image. A click deselects the slot's previous tab, marks this icon selected and non-clickable,
 * then calls onSelectionChanged on the panel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class TabClickListener implements View.OnClickListener {

    public final int slot;
    public final SelectionPanel state;
    public final LinearLayout container;
    public final int position;
    public final ImageView icon;

    public TabClickListener(int slot, SelectionPanel state, LinearLayout container,
                            int position, ImageView icon) {
        this.slot = slot;
        this.state = state;
        this.container = container;
        this.position = position;
        this.icon = icon;
    }

    @Override
    public final void onClick(final View selectedTab) {
        View previous = null;

        // Slot 0 uses firstSelection; any other slot uses secondSelection. An index of -1 means
        // nothing was selected, so no previous tab is touched. Example: with firstSelection 2, a
        // click on a slot-0 tab at position 4 deselects child 2, makes it clickable again and sets
        // firstSelection to 4.
        if (slot == 0) {
            int prev = state.firstSelection;
            if (prev != -1) previous = container.getChildAt(prev);
            state.firstSelection = position;
        } else {
            int prev = state.secondSelection;
            if (prev != -1) previous = container.getChildAt(prev);
            state.secondSelection = position;
        }
        if (previous != null) {
            previous.setSelected(false);
            previous.setClickable(true);
        }
        // The chosen icon is made non-clickable, while the previous tab's view was made clickable
        // again above.
        icon.setClickable(false);
        icon.setSelected(true);

        // The index is stored before this call, so onSelectionChanged sees the new selection.
        state.onSelectionChanged();
    }
}
