/*
 * Checks that SubMenuWrapper forwards each SubMenu call to the SupportSubMenu it wraps. A dynamic
 * Proxy plays the support sub-menu. It logs each method name with its arguments, returns the
 * shared item from methods that return a MenuItem, and returns itself from methods whose return
 * type it implements. The log then shows that each call arrived once and in order.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import menucompat.SupportSubMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuWrapperTest {
    @Test
    public void eachSubMenuCallReachesTheWrappedSubMenu() {
        Context app = RuntimeEnvironment.getApplication();
        MenuItem item = new MenuBuilder(app).add(7, "item");
        List<String> calls = new ArrayList<>();
        SupportSubMenu support = (SupportSubMenu) Proxy.newProxyInstance(SupportSubMenu.class.getClassLoader(),
                new Class<?>[] {SupportSubMenu.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Setters typed to return a menu or sub-menu interface that the proxy
                    // implements get the proxy back; the rest get null.
                    return method.getReturnType() == MenuItem.class ? item
                            : method.getReturnType().isInstance(proxy) ? proxy : null;
                });
        SubMenuWrapper wrapper = new SubMenuWrapper(app, support);
        Drawable icon = new ColorDrawable();
        View header = new View(app);

        assertSame(item, wrapper.getItem());
        // The wrapper returns itself, not the proxy, so chained calls stay on the wrapper.
        assertSame(wrapper, wrapper.setHeaderIcon(1));
        assertSame(wrapper, wrapper.setHeaderIcon(icon));
        assertSame(wrapper, wrapper.setHeaderTitle(2));
        assertSame(wrapper, wrapper.setHeaderTitle("title"));
        assertSame(wrapper, wrapper.setHeaderView(header));
        // clearHeader returns nothing, so only the log shows that it was forwarded.
        wrapper.clearHeader();
        assertSame(wrapper, wrapper.setIcon(3));
        assertSame(wrapper, wrapper.setIcon(icon));
        // The menu calls it inherits go to the same sub-menu.
        assertSame(item, wrapper.findItem(7));
        assertEquals(Arrays.asList("getItem", "setHeaderIcon[1]", "setHeaderIcon[" + icon + "]", "setHeaderTitle[2]",
                "setHeaderTitle[title]", "setHeaderView[" + header + "]", "clearHeader", "setIcon[3]",
                "setIcon[" + icon + "]", "findItem[7]"), calls);
    }
}
