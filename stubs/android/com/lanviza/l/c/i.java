// Stand-in for a piece of the LanviZa analytics client (not served): the view-tree search b0.java uses.
package com.lanviza.l.c;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** View hierarchy helpers. */
public final class i {
    private i() {
    }

    /** Every view of the given type in the tree under root, root included, in depth-first order. */
    public static <T> List<T> a(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                collect(group.getChildAt(index), type, found);
            }
        }
    }
}
