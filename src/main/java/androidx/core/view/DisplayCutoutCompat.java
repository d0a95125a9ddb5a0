/*
 * Wraps one cutout object with value semantics: two wrappers are equal when both hold null or
 * their held objects are equal, and the hash code follows the held object.
 */
package androidx.core.view;

public final class DisplayCutoutCompat {

    public final Object displayCutout;

    public DisplayCutoutCompat(Object displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DisplayCutoutCompat.class != o.getClass()) {
            return false;
        }
        DisplayCutoutCompat that = (DisplayCutoutCompat) o;
        return displayCutout == null ? that.displayCutout == null : displayCutout.equals(that.displayCutout);
    }

    @Override
    public int hashCode() {
        // A null cutout hashes to 0, consistent with two null wrappers being equal.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }
}
