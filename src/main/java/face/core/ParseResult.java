package face.core;

public final class ParseResult {

	public final String response;
    public final ApiException error;
	public final int errorCode;

	/**
	 * Fields are final; this form records errorCode 0.
	 */
	public ParseResult(final String response, final ApiException error) {
		this.response = response;
        this.error = error;
		this.errorCode = 0;
	}

	public ParseResult(final String response, final ApiException error, final int errorCode) {
		this.response = response;
		this.error = error;
		this.errorCode = errorCode;
	}

}
