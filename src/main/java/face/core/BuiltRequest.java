package face.core;

public final class BuiltRequest {
    public String data;
    public boolean enabled;
    public String tag;

    /**
     * The first argument is the tag and the second the data. enabled starts true.
     */
    public BuiltRequest(String str, String str2) {
        this.enabled = true;
        this.tag = str;
        this.data = str2;
    }
}
