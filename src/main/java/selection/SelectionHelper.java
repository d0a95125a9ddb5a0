package selection;

/**
 * Names an accessibility action whose label is to be replaced.
 */
public final class SelectionHelper {
    private SelectionHelper() {
    }

    public static final class SelectionState {
        public final int actionId;
        public final CharSequence label;

        public SelectionState(int actionId, CharSequence label) {
            this.actionId = actionId;
            this.label = label;
        }
    }
}
