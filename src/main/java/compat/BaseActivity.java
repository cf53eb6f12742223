package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash screen: an AppCompat activity.
 */
public class BaseActivity extends AppCompatActivity {
}
