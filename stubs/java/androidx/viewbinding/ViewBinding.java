// Stand-in for androidx.viewbinding (the ViewBinding runtime of the Android Gradle plugin, not served by any
// registry here): the interface the generated bindings in com.fenterel.client.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    /** The root view of the inflated layout. */
    @NonNull
    View getRoot();
}
