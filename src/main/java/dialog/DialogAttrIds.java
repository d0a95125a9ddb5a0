/*
 * Single attribute ids for dialog theming, one int constant per name, covering button styles,
 * panel and title margins, list item padding, layouts and background references. Unlike
 * ButtonAttrIds, this class has no arrays or index constants, so each value is used directly as an
 * id.
 */
package dialog;

public final class DialogAttrIds {
    /**
     * The three VDialogButton style ids take the lowest three values, consecutive with each other.
     */
    public static final int VDialogButton1Style = 0x7f030000;
    public static final int VDialogButton2Style = 0x7f030001;
    public static final int VDialogButton3Style = 0x7f030002;
    public static final int alertDialogStyle = 0x7f030028;
    public static final int alertDialogTheme = 0x7f030029;
    public static final int bottomBackground = 0x7f03003e;
    public static final int buttonIconDimen = 0x7f030046;
    public static final int centerBackground = 0x7f03004c;
    /**
     * From here, the dialog background, margin, panel, list and message values form a mostly
     * consecutive run, but it breaks after dialogButtonPanelTopStub, dialogMessageVigourStyle and
     * dialogStartMargin, so no id can be derived by adding an offset to another.
     */
    public static final int dialogBackground = 0x7f030079;
    public static final int dialogBottomMargin = 0x7f03007a;
    public static final int dialogButtonPanelBottomMargin = 0x7f03007b;
    public static final int dialogButtonPanelButtonEndMargin = 0x7f03007c;
    public static final int dialogButtonPanelButtonStartMargin = 0x7f03007d;
    public static final int dialogButtonPanelDivider = 0x7f03007e;
    public static final int dialogButtonPanelEndMargin = 0x7f03007f;
    public static final int dialogButtonPanelStartMargin = 0x7f030080;
    public static final int dialogButtonPanelTopMargin = 0x7f030081;
    public static final int dialogButtonPanelTopStub = 0x7f030082;
    public static final int dialogDescriptionStyle = 0x7f030084;
    public static final int dialogElevation = 0x7f030085;
    public static final int dialogEndMargin = 0x7f030086;
    public static final int dialogIconStyle = 0x7f030087;
    public static final int dialogListItemBottomPadding = 0x7f030088;
    public static final int dialogListItemDividerBackground = 0x7f030089;
    public static final int dialogListItemEndPadding = 0x7f03008a;
    public static final int dialogListItemMultiMinHeight = 0x7f03008b;
    public static final int dialogListItemSingleMinHeight = 0x7f03008c;
    public static final int dialogListItemStartPadding = 0x7f03008d;
    public static final int dialogListItemTopPadding = 0x7f03008e;
    public static final int dialogListMainItem = 0x7f03008f;
    public static final int dialogListSubItem = 0x7f030090;
    public static final int dialogMessageCheckboxStyle = 0x7f030091;
    public static final int dialogMessageDescriptionStyle = 0x7f030092;
    public static final int dialogMessageIconTextStyle = 0x7f030093;
    public static final int dialogMessageLoadingTextStyle = 0x7f030094;
    public static final int dialogMessageProgressNumStyle = 0x7f030095;
    public static final int dialogMessageProgressPercentStyle = 0x7f030096;
    public static final int dialogMessageStyle = 0x7f030097;
    public static final int dialogMessageTransportStyle = 0x7f030098;
    public static final int dialogMessageVigourStyle = 0x7f030099;
    public static final int dialogScrollableBottomPadding = 0x7f03009b;
    public static final int dialogScrollableTopPadding = 0x7f03009c;
    public static final int dialogStartMargin = 0x7f03009d;
    public static final int dialogTitleBottomMargin = 0x7f03009f;
    public static final int dialogTitleEndMargin = 0x7f0300a0;
    public static final int dialogTitleStartMargin = 0x7f0300a1;
    public static final int dialogTitleStyle = 0x7f0300a2;
    public static final int dialogTitleTopMargin = 0x7f0300a3;
    public static final int dialogTopMargin = 0x7f0300a4;
    public static final int dialogVigourItemDividerHeight = 0x7f0300a5;
    public static final int dialogWidth = 0x7f0300a6;
    /**
     * From here the values leave the dialog run, and none of the values in this class coincides
     * with an entry in the ButtonAttrIds arrays, so each value maps to one name across both
     * classes.
     */
    public static final int listItemLayout = 0x7f0300f6;
    public static final int listLayout = 0x7f0300f7;
    public static final int multiChoiceItemLayout = 0x7f030106;
    /**
     * paddingBottomNoButtons and paddingTopNoTitle are separate, non-consecutive values despite
     * their paired names.
     */
    public static final int paddingBottomNoButtons = 0x7f03010c;
    public static final int paddingTopNoTitle = 0x7f03010f;
    public static final int showTitle = 0x7f030144;
    public static final int singleChoiceItemLayout = 0x7f030145;
    public static final int titleBackground = 0x7f03017d;
}
