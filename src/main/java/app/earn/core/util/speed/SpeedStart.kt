package app.earn.core.util.speed

import android.os.Build

/**
 * Whether the speed test runs as the window variant (SpeedWindowActivity) rather than
 * SpeedActivity: from Android O on, the same choice SafeActivity makes.
 */
fun isAutoStart(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
