// Stand-in for appcompat's internal menu presenter interface (obfuscated g_2), which Maven Central
// does not serve: the members of a menu presenter that this project calls.
package androidx.appcompat.view.menu;

import android.content.Context;

public interface g_2 {
    /** Binds the presenter to the menu it presents. */
    void j(Context context, d_2 menu);

    /** Expands the item's action view; true when this presenter did it. */
    boolean d(d_2 menu, e_2 item);

    /** Collapses the item's action view; true when this presenter did it. */
    boolean k(d_2 menu, e_2 item);
}
