/*
 * Exception that carries only a numeric error code, read back through getCode.
 */
package face.core;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
