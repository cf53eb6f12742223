package n0;

import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Hand-on for the obfuscated name the code calls for multidex: l(Context) is MultiDex.install.
 */
public class a_2 {
    public static void l(Context context) {
        MultiDex.install(context);
    }
}
