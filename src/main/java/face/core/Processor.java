/*
 * Contract that turns request data and its context into a ProcessResult.
 */
package face.core;

import face.context.RequestContext;
import face.request.RequestData;
import face.result.ProcessResult;

public interface Processor {
    ProcessResult process(RequestData request, RequestContext context);
}
