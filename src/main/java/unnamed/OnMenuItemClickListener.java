/*
 * Callback contract that receives a clicked menu item and answers with a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuItemClickListener {

    boolean onMenuItemClick(MenuItem item);

}
