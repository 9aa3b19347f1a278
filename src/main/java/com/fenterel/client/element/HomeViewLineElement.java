/*
 * Adds a full-width grey bar 10 dp high to the home screen list; it has no data, no events and no
 * requests.
 */
package com.fenterel.client.element;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.util.DM;

/**
 * 首页模块中间分割线
 */
public class HomeViewLineElement extends HomeNewFragment.Element {

    public Context context;
    public int height = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Context and height are set before the adapter is added, because onCreateViewHolder reads
        // both.
        context = getActivity();
        height = (int) DM.dpToPx(10);
        this.getMainAdapter().addAdapter(new ViewLineAdapter());
    }

    /**
     * ViewLineAdapter
     */
    public class ViewLineAdapter extends DelegateAdapter.Adapter<ViewLineAdapter.ViewLineHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public ViewLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The bar is a plain View with no layout file; its width matches the parent and its
            // height comes from onCreate.
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#E6E7EC"));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new ViewLineHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewLineHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Always one row, so the bar shows whether or not the modules around it have data.
            return 1;
        }

        /**
         * ViewLineHolder
         */
        public class ViewLineHolder extends RecyclerView.ViewHolder {
            public ViewLineHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
