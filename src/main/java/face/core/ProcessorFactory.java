/*
 * Contract that produces an ImageResult from a ProcessRequest.
 */
package face.core;

import face.detect.ImageResult;
import face.input.ProcessRequest;

public interface ProcessorFactory {
    ImageResult createProcessor(ProcessRequest request);
}
