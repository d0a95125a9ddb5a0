// Stand-in for appcompat's internal menu adapter, which Maven Central does not
// serve: a list adapter over the visible items of a menu, one text row per item.
package androidx.appcompat.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MenuAdapter extends BaseAdapter {
    private final MenuBuilder mAdapterMenu;

    public MenuAdapter(MenuBuilder menu) {
        mAdapterMenu = menu;
    }

    /** The menu whose items this adapter lists. */
    public MenuBuilder getAdapterMenu() {
        return mAdapterMenu;
    }

    @Override
    public int getCount() {
        return mAdapterMenu.getVisibleItems().size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        return mAdapterMenu.getVisibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        if (row != convertView) {
            // A measured row reads its layout params when its text changes.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        MenuItemImpl item = getItem(position);
        row.setText(item.getTitle());
        row.setEnabled(item.isEnabled());
        return row;
    }
}
