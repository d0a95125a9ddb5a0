/*
 * Holds fixed integer constants under the names fill, none, stroke, vbutton_icon and
 * vbutton_title.
 */
package button;

public final class ButtonStyleIds {
    public static final int fill = 0x7f080082;
    public static final int none = 0x7f0800b5;
    public static final int stroke = 0x7f080100;
    public static final int vbutton_icon = 0x7f080126;
    public static final int vbutton_title = 0x7f080127;
}
