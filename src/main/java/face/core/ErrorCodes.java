/*
 * Maps internal error types 1 to 9 onto service codes 2001 and 2003 to 2010; 2002 is not produced,
 * so 2 maps to 2003.
 */
package face.core;

public abstract class ErrorCodes {
    public static int mapErrorCode(int type) {
        if (type == 1) {
            return 2001;
        } else if (type == 2) {
            return 2003;
        } else if (type == 3) {
            return 2004;
        } else if (type == 4) {
            return 2005;
        } else if (type == 5) {
            return 2006;
        } else if (type == 6) {
            return 2007;
        } else if (type == 7) {
            return 2008;
        } else if (type == 8) {
            return 2009;
        } else if (type == 9) {
            return 2010;
        } else {
            // Any other type throws a NullPointerException, because this throws null.
            throw null;
        }
    }
}
