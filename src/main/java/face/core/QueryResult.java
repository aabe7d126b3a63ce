package face.core;

public final class QueryResult {
    public String error;
    public boolean success;
    public String response;

    /**
     * The first argument is the response and the second the error. success starts true.
     */
    public QueryResult(String response, String error) {
        this.success = true;
        this.response = response;
        this.error = error;
    }
}
