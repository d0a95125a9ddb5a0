/*
 * Holds the constant ZERO, assigned 0 when the class is initialized.
 */
package app.constants;

import java.util.Locale;

public final class DefaultValues
{
    public static final int ZERO;

    static
    {
        ZERO = 0;
        new Locale("", "");
    }
}
