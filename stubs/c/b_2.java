package c;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-on for the obfuscated name the code calls for AppCompat's activity (AppCompatActivity).
 */
public class b_2 extends AppCompatActivity {
}
