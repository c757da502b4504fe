package instance.instance.viewmodel;

import android.arch.lifecycle.ViewModelStore;

/**
 * The one view-model store of the ad-block feature (AdBlockManager keeps it). Every
 * AdVModelBuilder built on it hands out the same instance per view-model class, so the manager,
 * the checker, the screen and the VPN service share one BlockVModel.
 */
public class VModelFactory extends ViewModelStore {
}
