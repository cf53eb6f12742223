package z1;

/**
 * Stand-in for the ad SDK's error, passed to j_2.c when a full-screen ad fails to show.
 */
public class a_2 {
}
