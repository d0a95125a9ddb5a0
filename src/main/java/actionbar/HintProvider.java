package actionbar;

/**
 * A parent view that supplies the hint text for an input field inside it.
 */
public interface HintProvider {
    CharSequence getHint();
}
