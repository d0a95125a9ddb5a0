/*
 * Integer constants under notification background and icon names, held as compile-time values in
 * ascending order.
 */
package notification;

public final class NotificationIds {
    /**
     * Stands apart from the rest, which form one consecutive run from 0x7f0700a0 to 0x7f0700ab.
     */
    public static final int abc_vector_test = 0x7f070061;
    public static final int notification_action_background = 0x7f0700a0;
    public static final int notification_bg = 0x7f0700a1;
    public static final int notification_bg_low = 0x7f0700a2;
    public static final int notification_bg_low_normal = 0x7f0700a3;
    public static final int notification_bg_low_pressed = 0x7f0700a4;
    public static final int notification_bg_normal = 0x7f0700a5;
    public static final int notification_bg_normal_pressed = 0x7f0700a6;
    public static final int notification_icon_background = 0x7f0700a7;
    public static final int notification_template_icon_bg = 0x7f0700a8;
    public static final int notification_template_icon_low_bg = 0x7f0700a9;
    public static final int notification_tile_bg = 0x7f0700aa;
    public static final int notify_panel_notification_icon_bg = 0x7f0700ab;
}
