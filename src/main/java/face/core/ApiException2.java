package face.core;

/**
 * Checked exception that carries only an integer code and no message.
 */
public final class ApiException2 extends Exception {
    public final int code;

    public ApiException2(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
