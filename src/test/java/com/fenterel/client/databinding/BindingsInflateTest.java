package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenterel.client.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Inflates every layout through its view-binding class; the first that does not bind fails the test. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        URL known = ProtocolDialogFragmentBinding.class.getResource("ProtocolDialogFragmentBinding.class");
        String[] names = new File(known.toURI()).getParentFile().list();
        Arrays.sort(names);
        // Layouts are inflated in an activity, as the app does (top bars cast their context to it).
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(BaseActivity.class).create().get());
        FrameLayout parent = new FrameLayout(inflater.getContext());
        int inflated = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("com.fenterel.client.databinding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException hollow) {
                continue;
            }
            ViewBinding bound;
            try {
                bound = (ViewBinding) inflate.invoke(null, inflater, parent, false);
            } catch (Exception e) {
                throw new AssertionError(binding.getSimpleName() + " does not bind", e.getCause() != null ? e.getCause() : e);
            }
            View root = bound.getRoot();
            assertNotNull(binding.getSimpleName(), root);
            inflated++;
        }
        assertTrue("no binding inflated", inflated > 0);
    }
}
