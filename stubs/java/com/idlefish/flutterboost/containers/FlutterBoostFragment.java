// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// The fragment that would host a Flutter page (the app's Flutter tabs). The engine can't run here, so it shows a
// plain TextView naming the route (url) and its arguments (getUrlParams(), which subclasses override).
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.android.RenderMode;

public class FlutterBoostFragment extends Fragment implements FlutterViewContainer {

    private static final String ARG_URL = "url";
    private static final String ARG_URL_PARAM = "url_param";
    private static final String ARG_UNIQUE_ID = "unique_id";
    private static final String ARG_RENDER_MODE = "flutterview_render_mode";

    private String generatedId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return FlutterContainerManager.newPageView(inflater.getContext(), getUrl(), getUrlParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            FlutterContainerManager.instance().activateContainer(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            FlutterContainerManager.instance().activateContainer(this);
        }
    }

    @Override
    public void onDestroy() {
        FlutterContainerManager.instance().removeContainer(this);
        super.onDestroy();
    }

    @Override
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Bundle args = getArguments();
        Serializable params = args == null ? null : args.getSerializable(ARG_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    /** The id the builder set, or one made for a fragment created without it. */
    @Override
    public String getUniqueId() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_UNIQUE_ID);
        if (id != null) {
            return id;
        }
        if (generatedId == null) {
            generatedId = UUID.randomUUID().toString();
        }
        return generatedId;
    }

    /** A tab page closes with its host activity. */
    @Override
    public void finishContainer() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void detachFromEngineIfNeeded() {
    }

    public static class CachedEngineFragmentBuilder {

        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url = "/";
        private RenderMode renderMode = RenderMode.surface;

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            FlutterBoostFragment fragment;
            try {
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not instantiate " + fragmentClass.getName(), e);
            }
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putString(ARG_RENDER_MODE, renderMode.name());
            args.putString(ARG_UNIQUE_ID, UUID.randomUUID().toString());
            fragment.setArguments(args);
            return (T) fragment;
        }
    }
}
