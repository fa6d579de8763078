package core.data.app;

/**
 * The build hides its own strings behind this lookup; here it returns what it is given.
 */
public class StringLookup {

    public static String get(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }
}
