package face.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public abstract class BitmapUtils {
	public static Bitmap decodeBitmap(final String base64String) {
		// Invalid Base64, and bytes that are not a decodable image, yield a null bitmap.
		final byte[] imageBytes;
		try {
			imageBytes = Base64.decode(base64String, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return null;
		}
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	}
}
