package face.core;

public final class QueryParams {
    public String id;
    public Integer offset;
    public Integer count;
    public String body;
    public int type;

    /**
     * The offset and count start null, and type defaults to zero.
     */
    public QueryParams() {
        offset = null;
        count = null;
    }
}
