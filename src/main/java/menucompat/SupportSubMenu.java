package menucompat;

import android.view.SubMenu;

/**
 * A sub-menu of the support menu classes, which SubMenuWrapper shows as a platform SubMenu.
 */
public interface SupportSubMenu extends SubMenu {
}
