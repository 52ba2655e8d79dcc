// Stand-in for play-services-ads AdActivity (not served here): the activity full-screen ads run
// in; with no fill it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
