package face.core;

public final class QueryResult {
    public String data;
    public boolean enabled;
    public String tag;

    /**
     * The first argument is the tag and the second the data. enabled starts true.
     */
    public QueryResult(String str, String str2) {
        this.enabled = true;
        this.tag = str;
        this.data = str2;
    }
}
