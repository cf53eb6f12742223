package adsdk;

/**
 * Stand-in for the ad SDK's ad request.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
