package t;

/**
 * Holds one value; two instances are equal when their values are equal, both null included.
 */
public final class c_2 {

    public final Object a;

    public c_2(Object display) {
        a = display;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || c_2.class != o.getClass()) {
            return false;
        }
        c_2 that = (c_2) o;
        return a == null ? that.a == null : a.equals(that.a);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, matching equals.
        return a == null ? 0 : a.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + a + "}";
    }
}
