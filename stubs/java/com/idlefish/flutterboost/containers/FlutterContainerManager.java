// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// Keeps the open Flutter pages, the most recently shown one on top, and makes the plain view each page shows in
// place of Flutter: a TextView naming the route and its arguments.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class FlutterContainerManager {

    private static final FlutterContainerManager INSTANCE = new FlutterContainerManager();

    private final LinkedList<FlutterViewContainer> containers = new LinkedList<>();

    public static FlutterContainerManager instance() {
        return INSTANCE;
    }

    /** The most recently shown open page, or null. */
    public synchronized FlutterViewContainer getTopContainer() {
        return containers.isEmpty() ? null : containers.getLast();
    }

    public synchronized FlutterViewContainer findContainerById(String uniqueId) {
        for (FlutterViewContainer container : containers) {
            if (container.getUniqueId().equals(uniqueId)) {
                return container;
            }
        }
        return null;
    }

    /** Puts the page on top (adding it if new). */
    synchronized void activateContainer(FlutterViewContainer container) {
        containers.remove(container);
        containers.addLast(container);
    }

    synchronized void removeContainer(FlutterViewContainer container) {
        containers.remove(container);
    }

    static TextView newPageView(Context context, String url, Map<String, Object> urlParams) {
        StringBuilder text = new StringBuilder("Flutter page ").append(url);
        if (urlParams != null) {
            for (Map.Entry<String, Object> e : new TreeMap<>(urlParams).entrySet()) {
                text.append('\n').append(e.getKey()).append(" = ").append(e.getValue());
            }
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
