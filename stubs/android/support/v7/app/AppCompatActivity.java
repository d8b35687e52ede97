/*
 * Stand-in for android.support.v7.app.AppCompatActivity (com.android.support:appcompat-v7), which
 * the package registries here do not serve. The app's activities call only the platform
 * Activity's own members, so this is the platform Activity under the support library's name.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * The library class extends FragmentActivity; this one has no fragment or toolbar support.
 */
public class AppCompatActivity extends Activity {
}
