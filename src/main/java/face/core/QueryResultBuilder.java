package face.core;

public final class QueryResultBuilder {
    public boolean success = true;
    public String response;
    public String error;

    /**
     * The error wins over the response: once an error is set, any response is dropped.
     */
    public final QueryResultBuilder setResponse(String response) {
        this.response = response;
        if (this.error != null) {
            this.response = null;
        }
        return this;
    }

    public final QueryResultBuilder setError(String error) {
        if (error == null) {
            return this;
        }
        // Setting an error also clears the success flag. A null error changes nothing.
        success = false;
        this.error = error;
        response = null;
        return this;
    }

    public final QueryResult build() {
        QueryResult result = new QueryResult(response, error);
        result.success = success;
        return result;
    }
}
