package dialog;

/**
 * Styleable array of the VDialog style, from the pinned attribute ids (see DialogAttrIds). The ids
 * ascend, as obtainStyledAttributes expects, and each VDialog_* constant is a position in it.
 */
public final class VDialogStyleable {
    public static final int[] VDialog = {
            android.R.attr.layout, DialogAttrIds.buttonIconDimen, DialogAttrIds.listItemLayout, DialogAttrIds.listLayout,
            DialogAttrIds.multiChoiceItemLayout, DialogAttrIds.showTitle, DialogAttrIds.singleChoiceItemLayout
    };
    /** android:layout (0x010100f2). */
    public static final int VDialog_android_layout = 0;
    public static final int VDialog_buttonIconDimen = 1;
    public static final int VDialog_listItemLayout = 2;
    public static final int VDialog_listLayout = 3;
    public static final int VDialog_multiChoiceItemLayout = 4;
    public static final int VDialog_showTitle = 5;
    public static final int VDialog_singleChoiceItemLayout = 6;
}
