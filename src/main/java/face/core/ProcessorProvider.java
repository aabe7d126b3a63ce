/*
 * Supplies the concrete request handlers. It returns MatchProcessor for liveness requests,
 * StubAgeEstimator for API requests, DetectFactory for detection, and null for queries.
 */
package face.core;

public final class ProcessorProvider extends BaseLivenessApi {
    @Override
    public final Processor createLivenessRequest() {
        return new MatchProcessor();
    }

    @Override
    public final AgeEstimator createApiRequest() {
        return new StubAgeEstimator();
    }

    @Override
    public final QueryRequest createQueryRequest() {
        return null;
    }

    @Override
    public final ProcessorFactory createDetectRequest() {
        return new DetectFactory();
    }
}
