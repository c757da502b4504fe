package app.boost.database.batch.packages.inject;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Binds a view group's view fields to its inflated children: each unset, non-static field of the
 * group's own class whose type is a View gets the first child not bound yet, breadth first, whose
 * class is exactly the field's type. Fields with no such child stay null.
 */
public class ViewInjector {

    public static void inject(View target) {
        if (!(target instanceof ViewGroup)) {
            return;
        }
        List<View> children = new ArrayList<>();
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(target);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view != target) {
                children.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        Set<View> bound = new HashSet<>();
        for (Field field : target.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.get(target) != null) {
                    continue;
                }
                for (View child : children) {
                    if (child.getClass() == field.getType() && !bound.contains(child)) {
                        field.set(target, child);
                        bound.add(child);
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
