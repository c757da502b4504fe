// Stand-in for the AndroidAutoSize library interface me.jessyan.autosize.internal.CustomAdapt (JitPack only, not on
// Maven Central): an Activity that implements it tells AutoSize to scale its screen to a design size of its own,
// by width or by height. Without the AutoSize runtime nothing reads it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
