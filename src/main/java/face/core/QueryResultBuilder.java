package face.core;

public final class QueryResultBuilder {
    public boolean enabled = true;
    public String tag;
    public String data;

    /**
     * Data wins over tag: once data is set, any tag is dropped.
     */
    public final QueryResultBuilder setTag(String tag) {
        this.tag = tag;
        if (this.data != null) {
            this.tag = null;
        }
        return this;
    }

    public final QueryResultBuilder setData(String str) {
        if (str == null) {
            return this;
        }
        // Setting data also disables the request. Null data changes nothing.
        enabled = false;
        data = str;
        tag = null;
        return this;
    }

    public final QueryResult build() {
        QueryResult builtRequest = new QueryResult(tag, data);
        builtRequest.enabled = enabled;
        return builtRequest;
    }
}
