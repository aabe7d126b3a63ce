package face.core;

/**
 * Error reported by BaseApiClient and its subclasses.
 */
public final class ApiException extends Exception {

	/**
	 * In BaseApiClient and DetectApi, the codes mean: 1 unparsable face response, 2 parsed service
	 * error, 3 empty body, 4 unexpected status, 5 network failure, 6 missing INTERNET permission,
	 * 7 missing "code".
	 */
	public int code;
	public Exception innerException;

	/**
	 * Create a new exception with the given code and message.
	 *
	 * @param code    the error code.
	 * @param message the message.
	 */
	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * This is separate from getCause(), which stays null because only the message reaches the
	 * superclass.
	 */
	public final void setInnerException(Exception innerException) {
		this.innerException = innerException;
	}

	public final Exception getInnerException() {
		return innerException;
	}

}
