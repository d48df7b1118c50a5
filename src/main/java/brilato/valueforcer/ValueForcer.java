package brilato.valueforcer;

/**
 * This class forces values to be valid, throwing an IllegalArgumentException otherwise.
 * 
 */
public class ValueForcer {

    public static void notNull(Object value) {
        if (value == null)
            throw new IllegalArgumentException("Null value");
    }

    public static void notNegative(int value) {
        if (value < 0)
            throw new IllegalArgumentException("Negative value: " + value);
    }

    /**
     * Both bounds are inclusive.
     */
    public static void notOutOfRange(int value, int min, int max) {
        if (value < min || value > max)
            throw new IllegalArgumentException("Value " + value + " out of range " + min + ".." + max);
    }
}
