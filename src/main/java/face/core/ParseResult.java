/*
 * Immutable result holding the raw response text, an ApiException or null, and a status code; the
 * text and the error may each be null on their own.
 */
package face.core;

public final class ParseResult {

	public final String response;
    public final ApiException error;
	public final int statusCode;

	/**
	 * Fields are final; this form records statusCode 0.
	 */
	public ParseResult(final String response, final ApiException error) {
		this.response = response;
        this.error = error;
		this.statusCode = 0;
	}

	public ParseResult(final String response, final ApiException error, final int statusCode) {
		this.response = response;
		this.error = error;
		this.statusCode = statusCode;
	}

}
