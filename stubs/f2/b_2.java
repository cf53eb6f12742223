package f2;

/**
 * Stand-in for the ad SDK's initialisation status, handed to c_2 when the SDK is set up.
 */
public class b_2 {
}
