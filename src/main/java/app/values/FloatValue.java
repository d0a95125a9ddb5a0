/*
 * Mutable holder for one float, read and written through its public value field.
 */
package app.values;

public final class FloatValue
{
    public float value;

    public FloatValue(float value)
    {
        this.value = value;
    }
}
