package face.core;

public final class ErrorDetails {
    public String description;
    public Integer extraCode;
    public Integer extraValue;
    public String message;
    public int code;

    /**
     * The extra code and value start null, and code defaults to zero.
     */
    public ErrorDetails() {
        extraCode = (Integer) null;
        extraValue = (Integer) null;
    }
}
