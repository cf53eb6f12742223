package z1;

import android.content.Context;

import adsdk.AdNetwork;
import f2.b_2;
import f2.c_2;

/**
 * Stand-in for the ad SDK's entry point: a(Context, c_2) initialises it and answers the listener
 * on the main looper.
 */
public class m_2 {
    public static void a(Context context, c_2 listener) {
        AdNetwork.post(() -> listener.a(new b_2()));
    }
}
