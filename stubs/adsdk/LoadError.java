package adsdk;

/**
 * Stand-in for the ad SDK's load error.
 */
public class LoadError {
    private final String details;

    public LoadError(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
