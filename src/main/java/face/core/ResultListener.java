/*
 * Callback that receives an ImageResult when a result is ready.
 */
package face.core;

import face.detect.ImageResult;

public interface ResultListener {
    void onResult(ImageResult result);
}
