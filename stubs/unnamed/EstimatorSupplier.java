/* Stand-in for the media library's supplier of a bandwidth meter: hands back the estimator it holds. */
package unnamed;

public class EstimatorSupplier {
    final BandwidthEstimator estimator;

    public EstimatorSupplier(BandwidthEstimator estimator, int kind) { this.estimator = estimator; }

    public BandwidthEstimator get() { return estimator; }
}
