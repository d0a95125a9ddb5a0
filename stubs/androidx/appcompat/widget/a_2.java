// Stand-in for appcompat's internal action-menu presenter (obfuscated a_2), which Maven Central
// does not serve: the presenter of an action bar's menu, holding the context whose configuration
// sizes the bar, the menu it presents and the maximum number of action items.
package androidx.appcompat.widget;

import android.content.Context;

import androidx.appcompat.view.menu.d_2;
import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.view.menu.g_2;

public class a_2 implements g_2 {
    /** The context the presenter was made with. */
    public final Context b_4;
    /** The menu it presents, set by j. */
    public d_2 c;
    /** The maximum number of items shown as action buttons. */
    public int p;

    public a_2(Context context) {
        b_4 = context;
    }

    @Override
    public void j(Context context, d_2 menu) {
        c = menu;
    }

    /** This presenter shows no expandable action views, so it expands none. */
    @Override
    public boolean d(d_2 menu, e_2 item) {
        return false;
    }

    @Override
    public boolean k(d_2 menu, e_2 item) {
        return false;
    }
}
