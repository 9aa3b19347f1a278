/*
 * Keeps destroy listeners without duplicates. onDestroy copies them into an array and clears the
 * list, then calls each copy once. A listener that removes or re-adds itself during the callback
 * therefore cannot disturb the loop.
 */
package com.fenterel.client.rest.restview;

import java.util.ArrayList;
import java.util.List;

public class RestViewHelper {
    private final List<OnRestViewDestroyListener> listeners = new ArrayList<>();

    public void addOnIRestViewDestroyListener(OnRestViewDestroyListener listener){
        // contains uses equals, so adding an equal listener a second time is ignored.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeOnIRestViewDestroyListener(OnRestViewDestroyListener listener){
        listeners.remove(listener);
    }

    public void onDestroy() {
        synchronized (listeners){
            int size = listeners.size();
            OnRestViewDestroyListener[] array = new OnRestViewDestroyListener[size];
            int index = 0;
            for (OnRestViewDestroyListener listener : listeners) {
                array[index++] = listener;
            }
            // The list is cleared before the callbacks, so a listener added during a callback is
            // kept but not called in this round.
            listeners.clear();
            for (int j = 0; j < size; j++) {
                array[j].onRestViewDestroy();
            }
        }
    }
}
