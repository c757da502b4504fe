package instance.instance.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

/**
 * ViewModelProvider over a VModelFactory: build and create both return the store's instance of
 * the class, creating it through the factory on first use.
 */
public class AdVModelBuilder extends ViewModelProvider {

    public AdVModelBuilder(VModelFactory store, Factory factory) {
        super(store, factory);
    }

    public <T extends ViewModel> T build(Class<T> modelClass) {
        return get(modelClass);
    }

    public <T extends ViewModel> T create(Class<T> modelClass) {
        return get(modelClass);
    }

    /**
     * Creates a view model through its no-argument constructor.
     */
    public static class DefaultFactory extends NewInstanceFactory {
    }

    /**
     * Same as DefaultFactory; the name some callers use.
     */
    public static class ViewModelListener extends NewInstanceFactory {
    }
}
