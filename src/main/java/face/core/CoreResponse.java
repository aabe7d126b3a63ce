/*
 * Holds one core engine reply as a code, text and bytes; toString shows a data length of -1 when
 * the bytes are null.
 */
package face.core;

public final class CoreResponse {
	public byte[] data;
	public String response;
	public int code;

	@Override
	public final String toString() {
		return "DetectorResponse{" +
				"code=" + code +
				", data length=" + (data != null ? data.length : -1) +
				", response='" + response + '\'' +
				'}';
	}
}
