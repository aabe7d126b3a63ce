/*
 * Receives the QueryResult of a person query once it is posted back.
 */
package face.core;

public interface ResponseCallback {
    void onResponse(QueryResult result);
}
