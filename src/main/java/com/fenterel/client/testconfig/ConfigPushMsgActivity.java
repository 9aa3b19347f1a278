/*
 * Debug screen that lists cached push messages in a RecyclerView. onCreate binds the top bar and
 * list from the layout, then setupViews wires a multi-type adapter with an empty-state view and
 * one item delegate. It wraps each cached message in an ItemBean and hands the list over in
 * reverse cache order. Each row shows the receive time and the message pretty-printed as JSON,
 * falling back to the raw text.
 */
package com.fenterel.client.testconfig;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.xmpp.getui.GTPushHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ConfigPushMsgActivity extends BaseActivity {

   ImmTopBar topBar;
   RecyclerView recyclerView;

    /**
     * Requires topBar and recyclerView to be assigned first, so onCreate calls it only after
     * findViewById.
     */
    void setupViews() {
        topBar.setTitle("个推消息历史记录");

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        MultiTypeAdpater adpater = MultiTypeAdpater.create();
        recyclerView.setAdapter(adpater);
        // shown when there are no cached push messages
        adpater.setEmptyDelegate(new MultiTypeAdpater.Delegate() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vtype) {
                TextView emptyTv = new TextView(parent.getContext());
                emptyTv.setText("没有推送消息");
                emptyTv.setGravity(Gravity.CENTER);
                emptyTv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(emptyTv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }
        });
        // Registered under view type 1, the value every ItemBean reports, so every cached message
        // uses this delegate.
        adpater.addDelegate(1, new PushListAdapter());

        List<GTPushHelper.PushMsgCacheWrrap> caches = GTPushHelper.getCachedMessages();
        List<ItemBean> datas = new ArrayList<>();
        for (GTPushHelper.PushMsgCacheWrrap cache : caches) {
            datas.add(new ItemBean(cache));
        }
        // Switches to the empty view when nothing is cached; the empty list is still passed to
        // setData below.
        if (datas.isEmpty()) {
            adpater.showEmpty();
        }
        // Reverses the cache order so the last cached message appears at the top.
        Collections.reverse(datas);
        adpater.setData(datas);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_push_msg_activity);
        topBar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recyclerView);
        setupViews();
    }

    class PushListAdapter extends MultiTypeAdpater.Delegate<ItemBean, RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView reciveTimeTv = holder.itemView.findViewById(R.id.recivedTimeTv);
            TextView pushMsgTv = holder.itemView.findViewById(R.id.pushMsgTv);
            ItemBean data = getItem(position);
            // Treats the cache time as epoch milliseconds and formats it in the device time zone;
            // a new formatter is created on each bind.
            reciveTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(data.getCache().getTime())));
            try {
                // Wraps the event action and the parsed message in one object; toString(6) indents
                // each nesting level by six spaces.
                JSONObject json = new JSONObject();
                json.put("messageEvent", data.getCache().getAction());
                json.put("message", new JSONObject(data.getCache().getJson()));
                pushMsgTv.setText(json.toString(6));
            } catch (Exception e) {
                e.printStackTrace();
                pushMsgTv.setText(data.getCache().getJson());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vtype) {
            // Inflating with a null parent means the row layout's root layout parameters from XML
            // are not applied.
            View v = View.inflate(parent.getContext(), R.layout.config_push_msg_list_item, null);
            return new RecyclerView.ViewHolder(v) {
            };
        }
    }

    class ItemBean implements ItemModel {

        private final GTPushHelper.PushMsgCacheWrrap cache;

        public ItemBean(GTPushHelper.PushMsgCacheWrrap cache) {
            this.cache = cache;
        }

        public GTPushHelper.PushMsgCacheWrrap getCache() {
            return cache;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }
}
