package z1;

/**
 * Stand-in for the ad SDK's full-screen content callback: b() is dismissed, c(a_2) failed to show.
 */
public class j_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }
}
