package app.fastscroll;

/**
 * Checked on the list adapter. The position passed in is the first visible adapter position.
 */
public interface SectionTitleProvider {

    /**
     * Return the section title to show for an item at the {@code position}.
     */
    CharSequence getSectionTitle(int position);

}
