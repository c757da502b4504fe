/*
 * Computes Android version flags once, in the static block that runs when the class loads, and
 * exposes a screen-state query. Every field is final and static, so the flags are fixed for the
 * life of the process. The model arrays are locals of that block and are dropped when it ends.
 */
package screenlock.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class DeviceUtils {

  public static final boolean isJellyBeanOrLater;
  public static final boolean isNougatOrLater;
  /**
   * Declared before the static block so it is already set when the block reads it; a field
   * declared after the block would still read 0 there.
   */
  public static final int sdkVersion = Build.VERSION.SDK_INT;

  static {
    // True from API 15 (ICE_CREAM_SANDWICH_MR1) upward: SDK 14 gives false, 15 gives true.
    isJellyBeanOrLater = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

    if (isJellyBeanOrLater) {
      if (Build.VERSION.RELEASE.equals("4.0.4")) {

      }
    }

    // API 24 and later; this reads the same SDK_INT value that sdkVersion holds.
    isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    // Device model lists; built here but not used
    String[] modelsAOSPBug1 =
            new String[]{"3GW100", "3GW101", "3GC100", "3GC101"};

    String[] modelsAOSPBug2 =
            new String[]{
                    "m9", "M9", "mx", "MX", "MX2", "mx2", "MX3", "mx3", "MX4", "mx4", "mx4pro",
                    "MX4PRO"
            };

    String[] modelsAOSPBugBatch2 =
            new String[]{"m9", "M9"};

    String[] modelsAOSPBugBatch3 =
            new String[]{"mx", "MX"};

    String[] modelsSkt =
            new String[]{"I_SKT"};

    String[] modelsC8816 =
            new String[]{"C8816"};

    String[] modelsAOSPBugXM50h =
            new String[]{"XM50h"};

    String[] modelsAOSPBugArima =
            new String[]{"arima89_we_s_jb2"};

    String[] modelsLenovo =
            new String[]{"MediaPad X1 7.0"};

    String[] modelsHuawei =
            new String[]{"G610-U00"};

    String[] modelsHuawei2 =
            new String[]{"2014811"};

    String[] modelsHuawei3 =
            new String[]{"xt1030", "HUAWEI MT2-L01", "HUAWEI P7-L00", "H60-L01"};

    String[] modelsHuawei4 = new String[]{"GT-S5360"};


    String[] modelsHTC =
            new String[]{
                    "HTC One X", "HTC One S", "HTC Butterfly", "HTC One XL", "htc one xl",
                    "HTC Droid Incredible 4G LTE", "HTC 802w"
            };
  }

  /**
   * Asks the system PowerManager whether the screen is on; the context must be non-null.
   */
  public static boolean isScreenOn4(Context context) {
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    return powerManager.isScreenOn();
  }
}
