package face.core;

public final class RequestBuilder2 {
    public boolean enabled = true;
    public String tag;
    public String data;

    /**
     * Data wins over tag: once data is set, any tag is dropped.
     */
    public final RequestBuilder2 setTag(String tag) {
        this.tag = tag;
        if (this.data != null) {
            this.tag = null;
        }
        return this;
    }

    public final RequestBuilder2 setData(String str) {
        if (str == null) {
            return this;
        }
        // Setting data also disables the request. Null data changes nothing.
        enabled = false;
        data = str;
        tag = null;
        return this;
    }

    public final BuiltRequest build() {
        BuiltRequest builtRequest = new BuiltRequest(tag, data);
        builtRequest.enabled = enabled;
        return builtRequest;
    }
}
