/*
 * Base for views that draw sectors around an oval. The constructor reads the border, padding and
 * stroke sizes from resources and then calls the subclass's initialize(), which runs before the
 * subclass's own field initializers. setOvalRectF grows a given rect into the oval and outer ring
 * bounds; null clears them.
 */
package face.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.face.capture.DimenRes;

public abstract class BaseSectorView extends View {
	public final Path sectorPath;
	public final float strokeWidth;
	public final float ovalPadding;
	public final float borderWidth;
	
	// Oval configuration
	public RectF ovalRect;
	public RectF outerRect;
	public RectF outerMostRect;
	// Sector configuration

	public float startAngle;
	public int sectorNumber;
	public float sectorAngle;
	
	public BaseSectorView(final Context context) {
		super(context);
		sectorPath = new Path();
		// -1 means no sector; setOvalRectF(null) resets to it as well.
		sectorNumber = -1;
		// 360/16f is 22.5 degrees.
		startAngle = 360/16f;
		borderWidth = context.getResources().getDimension(DimenRes.borderWidth);
		ovalPadding = context.getResources().getDimension(DimenRes.ovalPadding);
		strokeWidth = context.getResources().getDimension(DimenRes.strokeWidth);
		initialize();
	}

	public abstract void initialize();

	public int getSectorNumber() {
		return sectorNumber;
	}

	public void setNumSectors(final int sectors) {
		// Integer division: 16 sectors give 22.0, and 7 give 51.0 rather than 51.43. Zero sectors
		// throws ArithmeticException.
		sectorAngle = 360 / sectors;
	}

	public void setOvalRectF(final RectF rect) {
		// A null rect leaves outerMostRect as it was.
		if (rect == null) {
			this.outerRect = null;
			this.ovalRect = null;
			this.sectorNumber = -1;
			return;
		}
		// Define dimensions for the oval
		outerRect = new RectF(
				rect.left - ovalPadding - strokeWidth / 2,
				rect.top - ovalPadding - strokeWidth / 2,
				rect.right + ovalPadding + strokeWidth / 2,
				rect.bottom + ovalPadding + strokeWidth / 2);
		// outerRect grows the input by the padding plus half a stroke on each side, and this rect
		// adds 0.9 stroke more. With padding 8 and stroke 4, left becomes rect.left - 10 and then
		// rect.left - 13.6.
		outerMostRect = new RectF(
				outerRect.left - strokeWidth * 0.9f,
				outerRect.top - strokeWidth * 0.9f,
				outerRect.right + strokeWidth * 0.9f,
				outerRect.bottom + strokeWidth * 0.9f
		);
		// ovalRect and outerRect are the same object.
		ovalRect = outerRect;
	}

	public void setSectorNumber(final int number) {
		sectorNumber = number;
	}
}
