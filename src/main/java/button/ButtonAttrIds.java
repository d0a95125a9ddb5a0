/*
 * Attribute id tables for three kinds of button-related views. Each table is an int array paired
 * with index constants that give the position of a named attribute within it. A caller takes the
 * array and then the index constant with the matching prefix, so AnimLayout_strokeWidth = 17
 * points at the last of AnimLayout's 18 entries. The arrays are kept in ascending order of value,
 * which fixes the index numbers, so adding or removing an entry shifts every later index.
 */
package button;

public final class ButtonAttrIds {
    /**
     * Eighteen entries, indexed 0 to 17 by the AnimLayout_ constants below, which follow the same
     * order as their names sort.
     */
    public static final int[] AnimLayout = {
            0x7f03002b, 0x7f03002e, 0x7f030067, 0x7f030068, 0x7f0300ba, 0x7f0300bb, 0x7f0300c0,
            0x7f0300c9, 0x7f0300e5, 0x7f0300e6, 0x7f03012b, 0x7f03012c, 0x7f030138, 0x7f030155,
            0x7f030156, 0x7f030157, 0x7f030158, 0x7f03015a
    };
    public static final int AnimLayout_alpahEnd = 0;
    public static final int AnimLayout_animType = 1;
    public static final int AnimLayout_cornerFillet = 2;
    public static final int AnimLayout_cornerRadius = 3;
    public static final int AnimLayout_durationDown = 4;
    public static final int AnimLayout_durationUp = 5;
    /**
     * Holds the same value as VButton's entry at VButton_enableAnim = 9, so one attribute is
     * shared by both tables; scaleX, scaleY, strokeColor and strokeWidth are shared the same way.
     */
    public static final int AnimLayout_enableAnim = 6;
    public static final int AnimLayout_filletEnable = 7;
    public static final int AnimLayout_interpolatorDown = 8;
    public static final int AnimLayout_interpolatorUp = 9;
    public static final int AnimLayout_scaleX = 10;
    public static final int AnimLayout_scaleY = 11;
    public static final int AnimLayout_shadowColorEnd = 12;
    public static final int AnimLayout_strokeAnimEnable = 13;
    public static final int AnimLayout_strokeColor = 14;
    public static final int AnimLayout_strokeEnable = 15;
    public static final int AnimLayout_strokeEndWidth = 16;
    public static final int AnimLayout_strokeWidth = 17;
    /**
     * Twelve entries, indexed 0 to 11 by the ShadowLayout_ constants in name order; AnimLayout's
     * shadowColorEnd value 0x7f030138 would fall between this array's fourth and fifth entries but
     * is not part of it.
     */
    public static final int[] ShadowLayout = {
            0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137, 0x7f030139, 0x7f03013a, 0x7f03013b,
            0x7f03013c, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f030140
    };
    public static final int ShadowLayout_shadowBackColor = 0;
    public static final int ShadowLayout_shadowBackColorClicked = 1;
    public static final int ShadowLayout_shadowBottomShow = 2;
    public static final int ShadowLayout_shadowColor = 3;
    public static final int ShadowLayout_shadowCornerRadius = 4;
    public static final int ShadowLayout_shadowDx = 5;
    public static final int ShadowLayout_shadowDy = 6;
    public static final int ShadowLayout_shadowLeftShow = 7;
    public static final int ShadowLayout_shadowLimit = 8;
    public static final int ShadowLayout_shadowRightShow = 9;
    public static final int ShadowLayout_shadowTopShow = 10;
    public static final int ShadowLayout_shadowmIsIntercept = 11;
    /**
     * Thirty-four entries: the first eight are indexed by the VButton_android_ constants, and the
     * rest are indexed 8 to 33 by the remaining constants in name order.
     */
    public static final int[] VButton = {
            0x0101000e, 0x01010095, 0x01010098, 0x0101011f, 0x0101014f, 0x01010153, 0x0101015f,
            0x0101031f, 0x7f0300ad, 0x7f0300c0, 0x7f0300c7, 0x7f0300c8, 0x7f0300cb, 0x7f0300cc,
            0x7f0300d7, 0x7f0300de, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f03012b, 0x7f03012c,
            0x7f03014e, 0x7f03014f, 0x7f030150, 0x7f030151, 0x7f030152, 0x7f030153, 0x7f030156,
            0x7f030159, 0x7f03015a, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030195
    };
    /**
     * The android_ indices follow array position, not name order: enabled is 0 and alpha is 7, so
     * look up each index rather than assuming a sequence.
     */
    public static final int VButton_android_alpha = 7;
    public static final int VButton_android_enabled = 0;
    public static final int VButton_android_includeFontPadding = 6;
    public static final int VButton_android_maxLines = 5;
    public static final int VButton_android_maxWidth = 3;
    public static final int VButton_android_text = 4;
    public static final int VButton_android_textColor = 2;
    public static final int VButton_android_textSize = 1;
    public static final int VButton_drawType = 8;
    public static final int VButton_enableAnim = 9;
    public static final int VButton_fillColor = 10;
    public static final int VButton_fillet = 11;
    public static final int VButton_followColor = 12;
    public static final int VButton_followFillet = 13;
    public static final int VButton_fontWeight = 14;
    public static final int VButton_icon = 15;
    public static final int VButton_isDialogButton = 16;
    public static final int VButton_isInterceptFastClick = 17;
    public static final int VButton_isInterceptStateColorComp = 18;
    public static final int VButton_scaleX = 19;
    public static final int VButton_scaleY = 20;
    public static final int VButton_stateButtonDefaultAnim = 21;
    public static final int VButton_stateButtonDefaultColor = 22;
    public static final int VButton_stateButtonDefaultSelected = 23;
    public static final int VButton_stateButtonDefaultTextColor = 24;
    public static final int VButton_stateButtonSelectedColor = 25;
    public static final int VButton_stateButtonSelectedTextColor = 26;
    public static final int VButton_strokeColor = 27;
    public static final int VButton_strokeScaleWidth = 28;
    public static final int VButton_strokeWidth = 29;
    public static final int VButton_vButtonAnimType = 30;
    public static final int VButton_vbuttonIconMargin = 31;
    public static final int VButton_vfollowColorAlpha = 32;
    public static final int VButton_vlimitFontSize = 33;
}
