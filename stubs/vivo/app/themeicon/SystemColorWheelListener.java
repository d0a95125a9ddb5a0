// Stand-in for the ROM's theme-icon listener interface, which only the phone vendor's ROM ships.
package vivo.app.themeicon;

public interface SystemColorWheelListener {
    void onSystemColorWheelChanged(int mode, int[] colorList);
}
