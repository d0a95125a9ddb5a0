package appcompat;

/**
 * Attribute arrays that the action bar reads from its style, with the index of each attribute.
 */
public final class Styleable {
    public static final int[] ActionBar = {android.R.attr.height};
    public static final int ActionBar_height = 0;
}
