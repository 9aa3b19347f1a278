/*
 * Shows the signed-in user's current orders on the home screen as one swipeable row of cards, with
 * a row of dots beneath it. HomeOrderElement adds a single-row OrderAdapter to the host's main
 * adapter. It reloads the list from order.gethomeorders on pull-to-refresh, when the element
 * becomes visible, when the network reconnects, and on each queue, booking or keep-order message
 * delivered through EventBus. Results land in orderBeanList, which the ViewHolder's dots and pager
 * adapter read, so each change is followed by notifyMethod. The selected card is remembered by
 * order id in currentOrderId, so a reload brings the pager back to the same order even when its
 * index has moved.
 */
package com.fenterel.client.element;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bigkoo.convenientbanner.DispUtils;
import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.adapter.HomeOrdersElementAdapter;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.pagetransformer.BasePageTransformer;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;
import com.fenterel.client.xmpp.msg.XKeepOrderAgreeMsg;
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderElement extends HomeNewFragment.Element {

    /**
     * Filled by parmasData and cleared on logout; it is cleared and refilled in place and is only
     * replaced if found null, so the list object handed to the pager adapter in bindData stays the
     * one being updated.
     */
    public List<NewBaseOrderBean> orderBeanList = new ArrayList<>();

    /**
     * Card width and height in pixels, set once in onCreate; they stay 0 until then, so the
     * ViewHolder must not be built before onCreate runs.
     */
    public int vWidth = 0;
    public int vHeight = 0;

    public OrderAdapter adapter;

    /**
     * Compat id of the order whose card is selected; an empty string means nothing has been
     * selected yet, and bindData then takes it from the pager's current index.
     */
    public String currentOrderId = "";
    public boolean isFirstLoading = true;
    /**
     * Index passed to the last onPageSelected call; the restore logic uses currentOrderId instead,
     * because an index can point at another order after a reload.
     */
    public int lastPosition = 0;

    @Override
    public void onCreate() {
        Log.i("HomeOrderElement", "onCreate");
        // Registration is needed for the onEventMainThread handlers below to be called, and
        // onDestroyed undoes it.
        EventBus.getDefault().register(this);
        // The card width is the screen width less 40 dp; for example, a 1080 px screen at 3x
        // density gives 1080 - 120 = 960 px, and the height below is then (int)(960 * 0.40298507)
        // = 386 px.
        vWidth = (int) (DM.getWidthPixels() - DM.dpToPx(40));
        vHeight = (int) (vWidth * 0.40298507F);
        adapter = new OrderAdapter();
        // The row appears at the point where this element adds its adapter to the shared main
        // adapter.
        this.getMainAdapter().addAdapter(adapter);
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        Log.i("HomeOrderElement", "onPullRefresh");
        // A pull-to-refresh always goes back to the server when a user is signed in; otherwise it
        // only clears the list.
        requestData();
    }

    @Override
    public void onVisibleForUser() {
        super.onVisibleForUser();
        Log.i("HomeOrderElement", "onVisibleForUser");
        // The list is reloaded each time the element becomes visible, so it picks up changes made
        // on other screens.
        requestData();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        Log.i("HomeOrderElement", "onDestroyed");
        // The element unregisters first so that no event can start a new request while the row is
        // being torn down.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // Countdowns are stopped before the pager adapter is destroyed; both calls reach only
            // the holder the adapter last created or bound.
            adapter.stopCountTime();
        }
        if (adapter != null) {
            adapter.destory();
        }
    }

    /**
     * 如果收到排队消息，重新获取数据
     *
     * @param queueStateMsg
     */
    public void onEventMainThread(XQueueStateMsg queueStateMsg) {
        Log.i("HomeOrderElement", "XQueueStateMsg");
        requestData();
    }

    /**
     * 收到预订消息，重新获取数据
     * @param bookingMsg
     */
    public void onEventMainThread(XBookingMsg bookingMsg) {
        Log.i("HomeOrderElement", "XBookingMsg");
        requestData();
    }

    /**
     * 收到快速排队消息，重新获取数据
     * @param fastQueueMsg
     */
    public void onEventMainThread(XFastQueueMsg fastQueueMsg){
        Log.i("HomeOrderElement", "XFastQueueMsg");
        requestData();
    }


    /**
     * 如果是未登录状态，清空订单信息
     *
     * @param event
     */
    public void onEventMainThread(LoginStateEvent event) {
        Log.i("HomeOrderElement", "LoginStateEvent");
        // Only a logout is handled here; a login leaves the list alone until the next refresh or
        // event loads it.
        if (!event.isLogin()) {
            if (orderBeanList != null) {
                orderBeanList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网路状态发生变化
     *
     * @param event
     */
    public void onEventMainThread(NetworkStateEvent event) {
        Log.i("HomeOrderElement", "NetworkStateEvent");
        // A disconnect changes nothing, so the cards loaded earlier stay on screen.
        if (event.isConnected()) {
            requestData();
        }
    }

    /**
     * 同意点订消息
     *
     * @param event
     */
    public void onEventMainThread(XKeepOrderAgreeMsg event) {
        if (event != null && event.getData() != null) {
            // The dialog is shown only when MainActivity is on top; otherwise the message is
            // dropped and no reload happens.
            Activity activity = XUtil.getTopActivity();
            if (activity instanceof MainActivity) {
                // The dialog gets the order number and time from the message; confirming it
                // reloads the orders.
                MainActivity.showKeepOrderAgreeOrRefuseDialog(activity, true,
                        event.getData().getNumber(), event.getData().getTime(), new MainActivity.KeepOrderConfirmLister() {
                            @Override
                            public void confirm() {
                                requestData();
                            }
                        });
            }
        }

    }

    /**
     * 拒绝点定消息
     *
     * @param event
     */
    public void onEventMainThread(XKeepOrderRefuseMsg event) {
        Activity activity = XUtil.getTopActivity();
        if (activity instanceof MainActivity) {
            // A refusal carries no number or time, so empty strings are passed and the dialog is
            // given false in place of true.
            MainActivity.showKeepOrderAgreeOrRefuseDialog(activity, false, "", "", new MainActivity.KeepOrderConfirmLister() {
                @Override
                public void confirm() {
                    requestData();
                }
            });
        }
    }

    /**
     * Loads the orders, or clears them when no user is signed in; each path ends in an adapter
     * notification, directly or through parmasData.
     */
    private void requestData() {
        if (!UserUtil2.isLogin()) {
            if (orderBeanList != null) {
                orderBeanList.clear();
            }
            // Signed out, the empty list makes getItemCount return 0, which hides the row without
            // any network call.
            notifyMethod();
        } else {
            HttpRequest httpRequest = new HttpRequest();
            // The request is tagged with this element.
            httpRequest.setMethod(HttpMethod.POST).setUrl("order.gethomeorders").setTag(this);
            httpRequest.execute(new JXEntityCallback<List<NewBaseOrderBean>>() {
                @Override
                public void onStart() {
                    // Paired with loadDataFinished in onFinished, so the host's loading state is
                    // reported for every request.
                    loadDataStarted();
                }

                @Override
                public void onSuccess(List<NewBaseOrderBean> data, String msg) {
                    // A null or empty reply clears the cards, just as errno 35 does.
                    parmasData(data);
                }

                @Override
                public void onFailed(Response response) {
                    // Only errno 35 clears the cards; any other failure leaves the orders already
                    // shown on screen.
                    if (response.getErrno() == 35) {
                        parmasData(null);
                    }
                }

                @Override
                public void onError(RequestException e) {
                    // Transport errors get only the base callback's handling, so the current cards
                    // stay.
                    super.onError(e);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    loadDataFinished();
                }
            });
        }
    }

    /**
     * 数据处理
     *
     * @param list
     */
    private void parmasData(List<NewBaseOrderBean> list) {
        adapter.stopCountTime();
        if (orderBeanList == null) {
            orderBeanList = new ArrayList<>();
        }
        orderBeanList.clear();
        if (ListUtils.listIsEmpty(list)) {
            notifyMethod();
        } else {
            orderBeanList.addAll(list);
            notifyMethod();
        }
    }


    public void notifyMethod() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 订单模块的适配器
     */
    public class OrderAdapter extends DelegateAdapter.Adapter<OrderAdapter.OrderViewHolder> {
        /**
         * The holder last created or bound; it is kept so that stopCountTime and destory can reach
         * the live pager adapter from outside the view system.
         */
        OrderViewHolder holder;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper lh = new LinearLayoutHelper();
            lh.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return lh;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // from a parent.
            holder = new OrderViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_order_element_layout, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            if (holder != null) {
                // The bound holder replaces the one stored at creation, so the teardown calls
                // reach the holder that actually shows the data.
                this.holder = holder;
                holder.bindData();
            }
        }

        @Override
        public int getItemCount() {
            // One row while orders exist, none otherwise; the whole pager comes and goes with the
            // list.
            return !ListUtils.listIsEmpty(orderBeanList) ? 1 : 0;
        }

        /**
         * 停止倒计时
         */
        public void stopCountTime() {
            if (holder != null) {
                holder.stopCountTime();
            }
        }

        /**
         * 资源销毁
         */
        public void destory() {
            if (holder != null) {
                holder.destory();
            }
        }

        /**
         * ViewHolder
         */
        public class OrderViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {
            public ViewPager viewPager;
            public LinearLayout pointLayout;
            public HomeOrdersElementAdapter adapter;
            public List<View> pointViewList = new ArrayList<>();
            /**
             * Index 0 is the dot drawable for unselected pages and index 1 the one for the
             * selected page.
             */
            public int[] pageIndicators = {R.drawable.order_no_selected_point, R.drawable.order_selected_point};

            public OrderViewHolder(View itemView) {
                super(itemView);
                viewPager = (ViewPager) itemView.findViewById(R.id.order_element_viewpager);
                pointLayout = (LinearLayout) itemView.findViewById(R.id.order_element_point_layout);

                // The pager fills the row's width and is fixed at vHeight, the card height from
                // onCreate.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight);
                viewPager.setLayoutParams(lp);
                // Turning off clipping on the pager and on its parent lets neighbouring cards,
                // shifted by PlanePageTransformer, draw outside the pager's bounds.
                viewPager.setClipChildren(false);
                ((ViewGroup) viewPager.getParent()).setClipChildren(false);
                // Up to three pages on each side of the current one stay created, so the cards
                // peeking in from the sides are already laid out.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setPageMargin((int) DM.dpToPx(0));
                viewPager.setPageTransformer(false,new PlanePageTransformer());
                viewPager.addOnPageChangeListener(this);
            }

            /**
             * Rebuilds the dots and the pager adapter from orderBeanList on every bind, then
             * restores the selection by order id.
             */
            public void bindData() {
                pointLayout.removeAllViews();
                pointViewList.clear();
                // One dot is made per order; an empty list makes no dots, though the row is hidden
                // in that case anyway.
                for (int x = 0; x < orderBeanList.size(); x++) {
                    //创建点对象
                    View point = new View(getActivity());
                    //设置点的宽高
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (DispUtils.dpToPx(5)), (int) (DispUtils.dpToPx(5)));

                    //设置点之间的间隔
                    lp.leftMargin = 5;
                    lp.rightMargin = 5;
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    // These pixel values replace the size given in the constructor above, so each
                    // dot ends up 12 by 12 px with 5 px on each side.
                    lp.width = 12;
                    lp.height = 12;
                    point.setLayoutParams(lp);
                    //添加原点背景图片
                    point.setBackgroundResource(pageIndicators[0]);
                    pointLayout.addView(point);
                    pointViewList.add(point);
                }

                // When no order is selected yet, the pager's current index is looked up in
                // orderBeanList. Otherwise the id kept by onPageSelected stays the order to select.
                int lastPositions = viewPager.getCurrentItem();
                if (TextUtils.isEmpty(currentOrderId) && lastPositions >= 0 && !ListUtils.listIsEmpty(orderBeanList) && lastPositions < orderBeanList.size()) {
                    currentOrderId = orderBeanList.get(lastPositions).getCompatOrderId();
                }
                // A new pager adapter is built on each bind over the shared orderBeanList; a card
                // asking for a refresh triggers a full reload.
                adapter = new HomeOrdersElementAdapter(getActivity(), orderBeanList, vWidth, vHeight);
                adapter.setRefreshOrderLister(new HomeOrdersElementAdapter.RefreshOrderLister() {
                    @Override
                    public void refreshOrder() {
                        requestData();
                    }
                });
                viewPager.setAdapter(adapter);
                // This runs after setAdapter, so the pages exist when setCurrentItem is called.
                setPagerPosition();
            }

            /**
             * 停止倒计时
             */
            public void stopCountTime() {
                if (adapter != null) {
                    adapter.stopCountTime();
                }
            }

            /**
             * 资源销毁
             */
            public void destory() {
                if (adapter != null) {
                    adapter.destory();
                }
            }

            /**
             * 设置ViewPager的默认位置
             */
            public void setPagerPosition() {
                // Moves to the remembered order and lights its dot; the other dots were just made
                // with the unselected drawable.
                if (viewPager != null) {
                    int lastPositions = getLastSelectedItem();
                    viewPager.setCurrentItem(lastPositions);
                    if (!ListUtils.listIsEmpty(pointViewList) && lastPositions < pointViewList.size()) {
                        pointViewList.get(lastPositions).setBackgroundResource(pageIndicators[1]);
                    }
                }
            }

            /**
             * 获得上一次的位置
             *
             * @return
             */
            private int getLastSelectedItem() {
                // Returns the index of the first order whose compat id equals currentOrderId, or 0
                // when none matches or the list is empty. For example, with ids A, B, C and B
                // selected it returns 1; if B is gone after a reload it returns 0.
                if (!ListUtils.listIsEmpty(orderBeanList)) {
                    int i = 0;
                    for (NewBaseOrderBean homeOrderBean : orderBeanList) {
                        if (!TextUtils.equals(homeOrderBean.getCompatOrderId(), currentOrderId)) {
                            i++;
                            continue;
                        } else {
                            return i;
                        }
                    }
                    return 0;
                } else {
                    return 0;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // lastPosition takes the new index, but currentOrderId is what later binds use to
                // restore the selection.
                lastPosition = position;
                if (position >= 0 && !ListUtils.listIsEmpty(orderBeanList) && position < orderBeanList.size()) {
                    // The order id is recorded so that a reload that reorders or removes cards can
                    // find this order again.
                    currentOrderId = orderBeanList.get(position).getCompatOrderId();
                }
                // The bounds check avoids indexing past the dots when the pager and the dot list
                // differ in size.
                if (!ListUtils.listIsEmpty(pointViewList) && position < pointViewList.size()) {
                    for (int y = 0; y < pointViewList.size(); y++) {
                        if (position != y) {
                            pointViewList.get(y).setBackgroundResource(pageIndicators[0]);
                        } else {
                            pointViewList.get(y).setBackgroundResource(pageIndicators[1]);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        }

        /**
         * 订单卡片的切换效果
         */
        class PlanePageTransformer extends BasePageTransformer {
            @Override
            public void handleInvisiblePage(View view, float position) {

            }

            @Override
            public void handleLeftPage(View view, float position) {
                // For example, position -1 gives 20 + 30 = 50 dp to the right and -0.5 gives 35
                // dp; the right side uses the same formula, so position 1 gives -10 dp.
                ViewCompat.setTranslationX(view, DM.dpToPx(20) + DM.dpToPx(30) * -position);
            }

            @Override
            public void handleRightPage(View view, float position) {
                ViewCompat.setTranslationX(view, DM.dpToPx(20) + DM.dpToPx(30) * -position);
            }
        }
    }

}
