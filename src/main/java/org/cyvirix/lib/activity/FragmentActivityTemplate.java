package org.cyvirix.lib.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the library's screens.
 */
public class FragmentActivityTemplate extends FragmentActivity {
}
