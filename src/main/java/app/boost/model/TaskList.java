/*
 * Copies a given list of running apps into its own list at construction, and a null argument
 * leaves it empty.
 */
package app.boost.model;

import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for a list of running apps.
 */
public class TaskList {
    public final List<RunningAppModel> items = new ArrayList<>();

    /**
     * addAll copies the references, so later changes to the passed list do not affect items.
     */
    public TaskList(List<RunningAppModel> defaultBoostableItems) {
        if (defaultBoostableItems != null) {
            items.addAll(defaultBoostableItems);
        }
    }
}
