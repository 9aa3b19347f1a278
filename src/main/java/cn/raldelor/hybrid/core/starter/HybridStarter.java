/*
 * Packs HybridParams into a Bundle with fixed keys and uses it either to open a web activity
 * through an ACTION_VIEW intent or to add a WebFragment. create yields a HybridStarter for the
 * activity path. createFragmentStarter yields a FragmentStarter, which also needs a
 * FragmentManager, a fragment class and a container id before startFragment. Only the fragment
 * path writes the setting class name into the bundle.
 */
package cn.raldelor.hybrid.core.starter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.webview.WebFragment;

public final class HybridStarter {

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String hybridSetttingClassName;

        private Bundle bundle;

        Builder() {
        }

        /**
         * Only startFragment reads this, storing it under "hybrid_setting_class_name"; the
         * activity intent does not carry it.
         */
        public Builder setHybridSetttingClassName(String hybridSetttingClassName) {
            this.hybridSetttingClassName = hybridSetttingClassName;
            return this;
        }

        /**
         * The given bundle is used as is, and startFragment later adds the setting class name to
         * it.
         */
        public FragmentStarter createFragmentStarter(Bundle bundle) {
            this.bundle = bundle;
            return new FragmentStarter(this);
        }

        public FragmentStarter createFragmentStarter(HybridParams params) {
            this.bundle = HybridStarter.createBundle(params);
            return new FragmentStarter(this);
        }

        public HybridStarter create(HybridParams params) {
            this.bundle = HybridStarter.createBundle(params);
            return new HybridStarter(this);
        }

    }

    public static class FragmentStarter {
        private FragmentManager manager;

        private Class<? extends WebFragment> fragmentClass;

        private int containerId;

        private Builder builder;

        FragmentStarter(Builder builder) {
            this.builder = builder;
        }

        public FragmentStarter setManager(FragmentManager manager) {
            this.manager = manager;
            return this;
        }

        public FragmentStarter setFragmentClass(Class<? extends WebFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public FragmentStarter setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * Checks the three required settings first, then creates the fragment through its
         * no-argument constructor, attaches the bundle and adds it synchronously. It returns null
         * if any of these steps throws. The cast to T is unchecked.
         */
        public <T extends WebFragment> T startFragment() {

            if (manager == null) {
                throw new IllegalArgumentException("请调用setManager(FragmentManager manager)设置FragmentManager");
            }
            if (fragmentClass == null) {
                throw new IllegalArgumentException("请调用setFragmentClass(Class<? extends WebFragment> fragmentClass)设置fragmentClass");
            }
            // Zero counts as unset, so 0 cannot be used as a container id.
            if (containerId == 0) {
                throw new IllegalArgumentException("请调用setContainerId(int containerId)方法设置fragment的containerId");
            }

            WebFragment fragment = null;
            try {
                fragment = fragmentClass.newInstance();
                // A null bundle is replaced by an empty one before the setting class name is added.
                if (builder.bundle == null) {
                    builder.bundle = new Bundle();
                }
                builder.bundle.putString("hybrid_setting_class_name", builder.hybridSetttingClassName);
                fragment.setArguments(builder.bundle);

                // commitNowAllowingStateLoss adds the fragment immediately, even after the
                // manager's state has been saved.
                manager.beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
                manager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
                // A fragment that was not added is not returned; the callers check for null.
                fragment = null;
            }
            return (T) fragment;
        }
    }

    private Bundle bundle;

    /**
     * A null params gives an empty bundle. The key strings must stay identical to the ones the
     * reading side uses.
     */
    public static Bundle createBundle(HybridParams params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putString("hybrid_url", params.getUrl());
            bundle.putBoolean("hybrid_showLoading", params.isShowLoading());
            bundle.putBoolean("hybrid_topBarVisible", params.isTopbarVisible());
            bundle.putBoolean("hybrid_login", params.isLogin());
            bundle.putString("hybrid_title", params.getTitle());
            bundle.putBoolean("hybrid_showback", params.isShowBack());
            bundle.putSerializable("hybrid_shareParams", params.getShareBean());
            bundle.putString("tag", params.getTag());
            bundle.putString("hyrid_referrer", params.getReferrer());
        }
        return bundle;
    }

    HybridStarter(Builder builder) {
        this.bundle = builder.bundle;
    }

    public Intent createIntentForWebActivity() {
        Uri uri = Uri.parse(bundle.getString("hybrid_url"));
        if (!TextUtils.equals(uri.getScheme(), Hybrid.getAppUrlScheme())) {
            uri = Uri.parse(Hybrid.getAppUrlScheme() + "://web");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The bundle is attached twice: whole under "hybrid_bundle_key" and as individual extras.
        intent.putExtra("hybrid_bundle_key", bundle);
        intent.putExtras(bundle);
        return intent;
    }

    public void startWebActivity(Context context) {
        // Exceptions from building or starting the intent are printed and swallowed, so the caller
        // gets no failure signal.
        try {
            context.startActivity(createIntentForWebActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
