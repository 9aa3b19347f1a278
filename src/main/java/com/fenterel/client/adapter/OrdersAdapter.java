/*
 * Renders a mixed list of order beans (queue, dish, reservation, payment, fast-queue and
 * proxy-queue orders) into one shared row layout for a ListView. getView recycles rows through an
 * OrderItemView holder kept in the view's tag. The generic setOrderData resets a few visibilities
 * and then dispatches on the item's runtime type to a typed overload, which fills text, colours,
 * visibility and the row's click target. Because rows are reused, any widget an overload leaves
 * untouched keeps what the previous order put there. The adapter-level helpers format dates,
 * weekdays and wait durations, and the holder's span helpers build "grey title, dark value" text.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.activity.PaymentOrderDetailActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.bean2.BrotherQueueOrderBean;
import com.fenterel.client.bean2.DishOrderBean;
import com.fenterel.client.bean2.FastQueueOrderBean;
import com.fenterel.client.bean2.PaymentOrderBean;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bean2.YudingOrderBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.TimeFormat;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.api.view.OnSingleClickListener;

/**
 * T is left open so one list can hold several unrelated bean classes; the concrete type is only
 * examined at bind time, inside OrderItemView.setOrderData.
 */
public class OrdersAdapter<T> extends ArrayAdapter<T> {

    public OrdersAdapter(Context context, List<T> data) {
        // Resource id 0 is passed because getView is fully overridden and inflates its own layout,
        // so ArrayAdapter's default TextView inflation is never reached.
        super(context, 0, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView itemView;
        if (convertView == null) {
            // A row is inflated and given a holder only when there is no recycled view to reuse.
            convertView = View.inflate(getContext(), R.layout.view_orders_list_item, null);
            itemView = new OrderItemView(getContext(), convertView);
            // Storing the holder in the tag lets later recycled passes skip every findViewById
            // lookup done in the OrderItemView constructor.
            convertView.setTag(itemView);
        }
        else {
            // The tag is always an OrderItemView here, because the inflate branch above is the
            // only place that creates rows for this adapter.
            itemView = (OrderItemView) convertView.getTag();
        }

        T ordersBean = getItem(position);
        // Binding goes through the generic overload, which picks the typed setOrderData matching
        // the bean's class.
        itemView.setOrderData(ordersBean);
        return convertView;
    }

    /**
     * Turns an eight-digit yyyyMMdd string into "yyyy.MM.dd", then spacing, then the weekday
     * label. If parsing fails, nothing has been appended yet, so the result is an empty string.
     */
    private String formatTimeString(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        StringBuilder sb = new StringBuilder();
        try {
            Date date = format.parse(datetime);
            SimpleDateFormat tempFormat = new SimpleDateFormat("yyyy.MM.dd");
            sb.append(tempFormat.format(date));
            String week = getWeekOfDate(date);
            // Html.fromHtml turns the space entities into spacing characters, and StringBuilder
            // keeps only their plain text.
            sb.append(Html.fromHtml("&nbsp&nbsp"));
            sb.append(week);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Maps a date to one of the seven weekday labels in weekDays, with Sunday first.
     */
    private String getWeekOfDate(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 yields
        // indexes 0 to 6 into weekDays.
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex < 0)
            dayIndex = 0;

        return weekDays[dayIndex];
    }

    /**
     * 计算排队等待时间，如果是等位状态
     * */
    private String calWaitTime(int waitTime) {
        // waitTime is in minutes. For example, 135 gives hour 2 and minute 15, so the result is
        // "2小时15分钟"; 60 gives "1小时" because a zero minute part is skipped. Zero leaves the builder
        // empty and falls back to "--", and any negative value returns "--" directly.
        if (waitTime >= 0) {
            StringBuilder sb = new StringBuilder();
            int minute = waitTime%60;
            int hour = waitTime/60;
            if (hour > 0) {
                sb.append(hour);
                sb.append("小时");
            }
            if (minute > 0) {
                sb.append(minute);
                sb.append("分钟");
            }
            if (TextUtils.isEmpty(sb.toString()))
                sb.append("--");

            return sb.toString();
        }

        return "--";
    }


    /**
     * Expects arrivalTime in "yyyy-MM-dd HH:mm:ss" and builds the date, the weekday and the
     * hour:minute, separated by two spaces. Null or empty input returns "".
     */
    private String formatArrivalTime(String arrivalTime) {
        String formatted = "";
        if(!TextUtils.isEmpty(arrivalTime)){
            // formatted is assigned only after all three parts succeed, so a failure in any part
            // discards the others too.
            try {
                String yMd = FormatUtils.formatTime(arrivalTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
                String week = FormatUtils.formatWeek(arrivalTime, "yyyy-MM-dd HH:mm:ss");
                String hm = FormatUtils.formatTime(arrivalTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                formatted = yMd + "  " + week + "  " + hm;
            } catch (Exception e) {
            }
        }
        return formatted;
    }



    /**
     * Row holder. It is an inner class so it can call the adapter's getContext() and its date and
     * wait-time helpers. Its typed setOrderData overloads all write into the same widgets.
     */
    public class OrderItemView {
        /**
         * This is the adapter's context, passed in at construction. It is used for colours and for
         * launching detail screens.
         */
        private Context context;

        // 门店名称，订单状态
        public TextView shopNameTv, tv_order_status;
        public TextView timeAndStateTv, stateTv;
        public TextView waitTableNumTv,waitTimeTv;
        public TextView tableTypeTv,orderNoticTv;
        public TextView table_msg_tv,brotherOrderPriceTv;

        public TextView numberTv,orderNameTv,order_hint_tv;

        /**
         * numAndtableTypeRl holds the number strip (numberTv plus tableTypeTv), and
         * order_hint_layout wraps order_hint_tv. Each overload shows or hides them itself.
         */
        public LinearLayout order_hint_layout,numAndtableTypeRl,stateLayout;

        private DecimalFormat format = new DecimalFormat("0.00");

        /**
         * This is the row root. Every overload replaces its click listener, so a recycled row
         * always opens the order that was bound to it last.
         */
        public View view;


        public OrderItemView(Context context, View convertView) {
            this.context = context;
            this.view = convertView;

            numberTv = (TextView) view.findViewById(R.id.numberTv);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);

            timeAndStateTv = (TextView) view.findViewById(R.id.timeAndStateTv);
            stateTv = (TextView) view.findViewById(R.id.stateTv);

            waitTableNumTv = (TextView) view.findViewById(R.id.waitTableNumTv);
            waitTimeTv = (TextView) view.findViewById(R.id.waitTimeTv);

            orderNameTv = (TextView) view.findViewById(R.id.orderNameTv);
            orderNoticTv = (TextView) view.findViewById(R.id.orderNoticTv);
            // These start blank or hidden. A freshly inflated row then shows no notice or hint
            // until an overload provides one.
            orderNoticTv.setText("");
            tableTypeTv = (TextView) view.findViewById(R.id.tableTypeTv);
            brotherOrderPriceTv = (TextView) view.findViewById(R.id.brotherOrderPrice);


            numAndtableTypeRl = (LinearLayout) view.findViewById(R.id.numAndtableTypeRl);
            order_hint_layout = (LinearLayout) view.findViewById(R.id.order_hint_layout);
            order_hint_layout.setVisibility(View.GONE);
            order_hint_tv = (TextView) view.findViewById(R.id.order_hint_tv);

            table_msg_tv = (TextView) view.findViewById(R.id.table_msg_tv);
            stateLayout = (LinearLayout) view.findViewById(R.id.stateLayout);
        }

        /**
         * This generic T shadows the adapter's T. The explicit casts pick the typed overloads;
         * without them the call would resolve back to this method. An item of any other type only
         * hides stateLayout and shows waitTableNumTv and tableTypeTv, and the rest of the row keeps
         * its earlier content.
         */
        public <T> void setOrderData(T t){
            // Some overloads hide these widgets: the dish overload hides waitTableNumTv and
            // tableTypeTv, and the proxy-queue overload hides waitTableNumTv when there is no
            // order info. Resetting them here stops a recycled row from keeping another order's
            // hidden state. No typed overload touches stateLayout, so it stays hidden on every
            // row.
            stateLayout.setVisibility(View.GONE);
            waitTableNumTv.setVisibility(View.VISIBLE);
            tableTypeTv.setVisibility(View.VISIBLE);
            if (t instanceof QueueOrderBean) {
                setOrderData((QueueOrderBean)t);
            } else if (t instanceof DishOrderBean) {
                setOrderData((DishOrderBean)t);
            } else if (t instanceof YudingOrderBean) {
                setOrderData((YudingOrderBean)t);
            }else if (t instanceof PaymentOrderBean) {
                setOrderData((PaymentOrderBean) t);
            }else if (t instanceof FastQueueOrderBean){
                setOrderData((FastQueueOrderBean)t);
            }else if (t instanceof BrotherQueueOrderBean){
                setOrderData((BrotherQueueOrderBean)t);
            }
        }


        /**
         * Dish orders with status 1 to 3 show only the table name. Every other status, including 0
         * and negatives, shows the order description and the bill total. For example, status 2
         * with table "12" gives "桌号  12" with the amount line hidden.
         */
        public void setOrderData(final DishOrderBean dishOrderBean) {
            if (dishOrderBean == null) return;

            shopNameTv.setText(dishOrderBean.getShopName());

            tv_order_status.setText(dishOrderBean.getOrderStatusHintMsg(dishOrderBean.getOrderStatus()));
            tv_order_status.setTextColor(dishOrderBean.getOrderStatusTextColor(getContext(),dishOrderBean.getOrderStatus()));

            numAndtableTypeRl.setVisibility(View.GONE);

            if(dishOrderBean.getOrderStatus()<=3&&dishOrderBean.getOrderStatus()>0){
                waitTimeTv.setText(formatMethod("桌号",dishOrderBean.getTableName()));
                waitTableNumTv.setVisibility(View.GONE);
            }else {
                waitTimeTv.setText(formatMethod("点菜详情",dishOrderBean.getOrderDesc()));
                waitTableNumTv.setVisibility(View.VISIBLE);
                String price = FormatUtils.formatPrice(dishOrderBean.getTotal());
                waitTableNumTv.setText(formatMethod("账单金额",price));
                // Only status 0 with a print number shows the number strip. The number is rendered
                // large and red by formatTableCode, and tableTypeTv is hidden because dish orders
                // have no table type.
                if(dishOrderBean.getOrderStatus()==0&&!TextUtils.isEmpty(dishOrderBean.getPrintNumber())){
                    numAndtableTypeRl.setVisibility(View.VISIBLE);
                    numberTv.setText(formatTableCode(dishOrderBean.getPrintNumber()));

                    tableTypeTv.setVisibility(View.GONE);
                }
            }



            table_msg_tv.setVisibility(View.GONE);
            brotherOrderPriceTv.setVisibility(View.GONE);

            orderNameTv.setText("点菜");
            orderNameTv.setBackgroundResource(R.drawable.selector_btn_lightyellow_lightyellow);
            String time= TimeFormat.timestamp2Date(dishOrderBean.getPlaceOrderTime(),"yyyy.MM.dd  HH:mm");
            orderNoticTv.setText("下单时间  "+time);



            // The hint text is cleared as well as hidden, so a recycled row cannot later reveal an
            // old notice.
            if(!TextUtils.isEmpty(dishOrderBean.getMenuNotice())){
                order_hint_layout.setVisibility(View.VISIBLE);
                order_hint_tv.setText(dishOrderBean.getMenuNotice());
            }else {
                order_hint_tv.setText("");
                order_hint_layout.setVisibility(View.GONE);
            }

            // The click opens the order's web link in HybridActivity, using the bean captured at
            // bind time.
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    HybridActivity.launch(getContext(), dishOrderBean.getOrderLink(), true);
                }
            });
        }

        /**
         * Reservation rows show the dining date and time, the party size with an optional area and
         * desk, an optional deposit, and a status tip.
         */
        public void setOrderData(final YudingOrderBean yudingOrderBean){
            if (yudingOrderBean == null) return;

            shopNameTv.setText(yudingOrderBean.getShopName());

            tv_order_status.setText(yudingOrderBean.getStatusHintMsg(yudingOrderBean.getStatus()));
            tv_order_status.setTextColor(yudingOrderBean.getStatusTextColor(context));

            if (!TextUtils.isEmpty(yudingOrderBean.getOrderDate())) {
                 // getOrderDate is expected in yyyyMMdd form for formatTimeString. getOrderTime is
                 // then appended as the third segment of formatWait.
                 String tempTime = formatTimeString(yudingOrderBean.getOrderDate());
                waitTimeTv.setText(formatWait("就餐时间",tempTime,yudingOrderBean.getOrderTime()));
            } else {
                waitTimeTv.setText("");
            }

            String tableMsg = "";
            // Area and desk are only shown for status 10 or 30. For example, area "Hall" and desk
            // "8" give tableMsg "Hall 8", while a desk alone gives " 8" with a leading space. With
            // 4 people the row then reads "就餐人数  4人 Hall 8".
            if (yudingOrderBean.getStatus() == 10 || yudingOrderBean.getStatus() == 30) {
                if (!TextUtils.isEmpty(yudingOrderBean.getAreaName())) {
                    tableMsg += yudingOrderBean.getAreaName();
                }
                if (!TextUtils.isEmpty(yudingOrderBean.getDeskNum())) {
                    tableMsg = tableMsg + " " + yudingOrderBean.getDeskNum();
                }
            }
            waitTableNumTv.setText(formatWait("就餐人数",yudingOrderBean.getPeopleCount() + "人",tableMsg));

            table_msg_tv.setVisibility(View.GONE);


            // Only deposit model 1 shows the paid amount. Any other model hides the price line, so
            // a recycled row never keeps a deposit from another order.
            if (yudingOrderBean.getDepositModel() == 1){
                brotherOrderPriceTv.setVisibility(View.VISIBLE);
                String price = FormatUtils.formatPrice(yudingOrderBean.getPaidMoney());
                brotherOrderPriceTv.setText(formatMethod("定金        ",price));
            }else {
                brotherOrderPriceTv.setVisibility(View.GONE);
            }

            numAndtableTypeRl.setVisibility(View.GONE);

            orderNameTv.setText("预约订座");
            orderNameTv.setBackgroundResource(R.drawable.selector_btn_green_green);
            String time= TimeFormat.timestamp2Date(yudingOrderBean.getInserttime(),"yyyy.MM.dd  HH:mm");
            orderNoticTv.setText("下单时间  "+time);




            if(!TextUtils.isEmpty(yudingOrderBean.getStatusTip())){
                order_hint_layout.setVisibility(View.VISIBLE);
                order_hint_tv.setText(""+ yudingOrderBean.getStatusTip());
            }else {
                order_hint_tv.setText("");
                order_hint_layout.setVisibility(View.GONE);
            }

            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    HybridActivity.launch(context, yudingOrderBean.getDetailLink(), true);
                }
            });
        }

        /**
         * Wraps a queue or print number for numberTv. The whole text goes to StringUtils.format
         * with colour "#E2273A", size 20 and a true flag. An empty or null code returns an empty
         * builder.
         */
        private SpannableStringBuilder formatTableCode(String tableCode){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if(!TextUtils.isEmpty(tableCode)){
                builder.append(tableCode);
                int length_1 = builder.length();
                builder = StringUtils.format(builder,"#E2273A",20,0,length_1,true);
            }

            return builder;
        }

        /**
         * Builds up to three styled segments: title in #878787, then count and unit in #323232,
         * all at size 14. Each span starts where the previous segment's recorded length ended. For
         * example, title "就餐人数" sets length_1 = 4, and the count's span then runs from 4 to
         * length_2, covering the spacing plus "4人".
         */
        private SpannableStringBuilder formatWait(String title, String count, String unit){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int length_1 = 0;
            int length_2 = 0;
            if(!TextUtils.isEmpty(title)){
                builder.append(title);
                length_1 = builder.length();
                // StringUtils.format returns the builder to keep using, so the result is
                // reassigned before more text is appended.
                builder = StringUtils.format(builder,"#878787",14,0,length_1);
                builder.append(Html.fromHtml("&nbsp&nbsp"));
            }
            if(!TextUtils.isEmpty(count)){
                builder.append(count);
                length_2 = builder.length();
                builder = StringUtils.format(builder,"#323232",14,length_1,length_2);
                builder.append(Html.fromHtml("&nbsp"));
            }

            if(!TextUtils.isEmpty(unit)){
                builder.append(unit);
                int length_3 = builder.length();
                builder = StringUtils.format(builder,"#323232",14,length_2,length_3);
            }

            return builder;
        }

        /**
         * Two-segment form of formatWait: a grey title, spacing, then a dark content value
         * followed by one more spacing entity. Empty content leaves just the title and its
         * spacing, which is what rows show when a date failed to format.
         */
        private SpannableStringBuilder formatMethod(String title,String content){
            int length_1 = 0;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if(!TextUtils.isEmpty(title)){
                builder.append(title);
                length_1 = builder.length();
                builder = StringUtils.format(builder,"#878787",14,0,length_1);
                builder.append(Html.fromHtml("&nbsp&nbsp"));
            }

            if(!TextUtils.isEmpty(content)){
                builder.append(content);
                int length_2 = builder.length();
                builder = StringUtils.format(builder,"#323232",14,length_1,length_2);
                builder.append(Html.fromHtml("&nbsp"));
            }
            return builder;
        }

        /**
         * Payment rows show the total and the amount actually paid, and a tap opens the native
         * PaymentOrderDetailActivity by order id instead of a web page.
         */
        public void setOrderData(final PaymentOrderBean paymentOrderBean) {
            if (paymentOrderBean == null) return;

            shopNameTv.setText(paymentOrderBean.getShopName());

            tv_order_status.setText(paymentOrderBean.getStatusHintMsg(paymentOrderBean.getStatus()));
            tv_order_status.setTextColor(paymentOrderBean.getStatusTextColor(context,paymentOrderBean.getStatus()));

            waitTimeTv.setText(formatMethod("消费总额",FormatUtils.formatPrice(paymentOrderBean.getTotalPrice())));

            waitTableNumTv.setText(formatMethod("实付金额",FormatUtils.formatPrice(paymentOrderBean.getRealPrice())));


            table_msg_tv.setVisibility(View.GONE);
            brotherOrderPriceTv.setVisibility(View.GONE);

            numAndtableTypeRl.setVisibility(View.GONE);

            orderNameTv.setText("买单");
            orderNameTv.setBackgroundResource(R.drawable.selector_btn_lightyellow_lightyellow);
            // Concatenating the Spanned result from Html.fromHtml into a String keeps only its
            // characters, so this notice line is plain text.
            orderNoticTv.setText("下单时间"+ Html.fromHtml("&nbsp&nbsp")+FormatUtils.formatTime(paymentOrderBean.getDate(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd  HH:mm"));


            if (!TextUtils.isEmpty(paymentOrderBean.getNotice())){
                order_hint_layout.setVisibility(View.VISIBLE);
                order_hint_tv.setText(paymentOrderBean.getNotice());
            }else {
                // Unlike the other overloads, this one only hides the hint layout and leaves
                // order_hint_tv's old text in place.
                order_hint_layout.setVisibility(View.GONE);
            }

            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    PaymentOrderDetailActivity.launch(context,paymentOrderBean.getOrderId());
                }
            });
        }

        /**
         * Fast-queue (arrive-by-appointment) rows take their status label and colour straight from
         * the bean. They show arrival time, party size and service fee, plus the quick number when
         * the bean asks for it.
         */
        public void setOrderData(final FastQueueOrderBean fastQueueOrderBean) {
            if (fastQueueOrderBean == null) return;

            shopNameTv.setText(fastQueueOrderBean.getShopName());

            tv_order_status.setText(fastQueueOrderBean.getSname());


            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The catch then applies the same grey resource used when no colour is given.
            try {
                if(!TextUtils.isEmpty(fastQueueOrderBean.getSnameColor())) {
                    tv_order_status.setTextColor(Color.parseColor(fastQueueOrderBean.getSnameColor()));
                }else {
                    tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.cor20_969696));
                }
            }catch (Exception ex){
                tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.cor20_969696));
            }


             // formatArrivalTime returns "" on bad input, so the row then shows only the "到店时间"
             // title.
             String arrivalTime = formatArrivalTime(fastQueueOrderBean.getArrivalTime());
            waitTimeTv.setText(formatMethod("到店时间", arrivalTime));


            waitTableNumTv.setText(formatMethod("就餐人数",fastQueueOrderBean.getPeople()+ "人"));


            table_msg_tv.setVisibility(View.GONE);


            brotherOrderPriceTv.setVisibility(View.VISIBLE);
            String price = FormatUtils.formatPrice(fastQueueOrderBean.getPrice());
            brotherOrderPriceTv.setText(formatMethod("服务费    ",price));

            numAndtableTypeRl.setVisibility(View.GONE);

                // Both strip texts are cleared before the optional values are set, so a recycled
                // row never shows a number or queue name left over from another order.
                if(fastQueueOrderBean.isShowDeskNumber()){
                    numAndtableTypeRl.setVisibility(View.VISIBLE);
                    numberTv.setText("");
                    tableTypeTv.setText("");

                    if(!TextUtils.isEmpty(fastQueueOrderBean.getQuickNumber())){
                        numberTv.setText(fastQueueOrderBean.getQuickNumber());
                    }

                    if(!TextUtils.isEmpty(fastQueueOrderBean.getQueueName())){
                        tableTypeTv.setText(fastQueueOrderBean.getQueueName());
                    }
                }


            orderNameTv.setText("预约到店");
            orderNameTv.setBackgroundResource(R.drawable.rect_light_green_rad3);
            String createDate= FormatUtils.formatTime(fastQueueOrderBean.getCreateDate(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd  HH:mm");
            orderNoticTv.setText("下单时间  "+createDate);


            if (!TextUtils.isEmpty(fastQueueOrderBean.getTips())){
                order_hint_layout.setVisibility(View.VISIBLE);
                order_hint_tv.setText(fastQueueOrderBean.getDescription());
            }else {
                order_hint_layout.setVisibility(View.GONE);
                order_hint_tv.setText("");
            }

            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    HybridActivity.launch(context, fastQueueOrderBean.getQuickOrderUrl(), true);
                }
            });
        }


        /**
         * Queue rows show tables ahead and estimated wait, elapsed wait in some states, an
         * optional fee or deposit, and the queue number. A tap opens the native
         * QueueOrderDetailActivity by id.
         */
        public void setOrderData(final QueueOrderBean queueOrderBean) {
            if (queueOrderBean == null) return;
            shopNameTv.setText(queueOrderBean.getShopName());
            // This is the only overload that forces the status view visible.
            tv_order_status.setVisibility(View.VISIBLE);
            tv_order_status.setText(queueOrderBean.getSname());
            tv_order_status.setTextColor(queueOrderBean.getStatusTextColor(context));


            waitTimeTv.setText(formatMethod("需等待",queueOrderBean.getWait()+ "桌"));
            waitTableNumTv.setText(formatMethod("约等待",queueOrderBean.getYugu()));


            // Elapsed wait (getWaitTime, in minutes, formatted by calWaitTime) is shown only while
            // the order has a number, has been called, or is eating.
            if (queueOrderBean.isStateHadNo() || queueOrderBean.isStateCall() || queueOrderBean.isStateEat()) {
                table_msg_tv.setVisibility(View.VISIBLE);
                table_msg_tv.setText(formatMethod("已等待",calWaitTime(queueOrderBean.getWaitTime())));
            } else {
                table_msg_tv.setVisibility(View.GONE);
                table_msg_tv.setText("");
            }


            // Type 0 or a negative price hides the fee line. Type 3 is labelled "定金" (deposit),
            // and every other type is labelled "服务费" (service fee). For example, type 3 with price
            // 10 shows the deposit label before the formatted 10.
            if (queueOrderBean.getQueueOrderType() == 0 || queueOrderBean.getBuyNumberPrice() < 0) {
                brotherOrderPriceTv.setVisibility(View.GONE);
                brotherOrderPriceTv.setText("");
            } else {
                String tempStr = "服务费";
                if(queueOrderBean.getQueueOrderType() == 3){
                    tempStr = "定金    ";
                }
                brotherOrderPriceTv.setVisibility(View.VISIBLE);
                String price = FormatUtils.formatPrice(queueOrderBean.getBuyNumberPrice());
                brotherOrderPriceTv.setText(formatMethod(tempStr,price));
            }



            numAndtableTypeRl.setVisibility(View.GONE);

            // The number strip appears when the order has a number, was passed, or was called. The
            // number is drawn large and red, and the desk type sits beside it.
            if (queueOrderBean.isStateHadNo() || queueOrderBean.isStatePass() || queueOrderBean.isStateCall()) {
                numAndtableTypeRl.setVisibility(View.VISIBLE);

                numberTv.setText("");
                tableTypeTv.setText("");
                if((!TextUtils.isEmpty(queueOrderBean.getNum()))){
                    numberTv.setText(formatTableCode(queueOrderBean.getNum()));
                }

                if((!TextUtils.isEmpty(queueOrderBean.getDeskName()))){
                    tableTypeTv.setText(queueOrderBean.getDeskName());
                }
            }

            orderNameTv.setText("排队");
            orderNameTv.setBackgroundResource(R.drawable.selector_btn_red_red);
            String createTime= FormatUtils.formatTime(queueOrderBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd  HH:mm");
            orderNoticTv.setText("下单时间  "+createTime);

            if (!TextUtils.isEmpty(queueOrderBean.getNotice())) {
                order_hint_layout.setVisibility(View.VISIBLE);
                 order_hint_tv.setText(queueOrderBean.getNotice());
            } else {
                 order_hint_layout.setVisibility(View.GONE);
                 order_hint_tv.setText("");
            }
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    QueueOrderDetailActivity.launch(context, queueOrderBean.getId());
                }
            });
        }




        /**
         * Although this overload is private, the generic dispatcher in this same class still
         * reaches it for BrotherQueueOrderBean items.
         */
        private void setOrderData(final BrotherQueueOrderBean brotherQueueOrderBean){
            if (brotherQueueOrderBean == null) return;


            shopNameTv.setText(brotherQueueOrderBean.getShopName());
            tv_order_status.setText(brotherQueueOrderBean.getSname());
            tv_order_status.setTextColor(brotherQueueOrderBean.getStatusTextColor(context));

            String orderTime = DateTimeUtil.getBrotherQueueTime(brotherQueueOrderBean.getOrderStartTime(), brotherQueueOrderBean.getOrderEndTime());
            waitTimeTv.setText(formatMethod("代排时间", orderTime));

            // With no order info the party-size line is hidden. The generic dispatcher makes it
            // visible again before the next bind.
            if (brotherQueueOrderBean.getOrderInfo() != null){
                waitTableNumTv.setVisibility(View.VISIBLE);
                waitTableNumTv.setText(formatMethod("就餐人数", brotherQueueOrderBean.getOrderInfo().getPeople() + "人"));
            }else {
                waitTableNumTv.setVisibility(View.GONE);
            }

            table_msg_tv.setVisibility(View.GONE);


            brotherOrderPriceTv.setVisibility(View.VISIBLE);
            String price = FormatUtils.formatPrice(brotherQueueOrderBean.getOrderPrice());
            brotherOrderPriceTv.setText(formatMethod("服务费    ",price));

            numAndtableTypeRl.setVisibility(View.GONE);

            // Order states 4 and 5 with a non-empty sender code reuse the number strip to show
            // that code, labelled "确认码" (confirmation code).
            if((brotherQueueOrderBean.getOrderState() == 5 || brotherQueueOrderBean.getOrderState() == 4)
                    &&brotherQueueOrderBean.getBrotherInfo() != null
                    && !TextUtils.isEmpty(brotherQueueOrderBean.getBrotherInfo().getSenderCode())){
                numAndtableTypeRl.setVisibility(View.VISIBLE);
                numberTv.setText(brotherQueueOrderBean.getBrotherInfo().getSenderCode());
                tableTypeTv.setText("确认码");
            }


            orderNameTv.setText("代排队");
            orderNameTv.setBackgroundResource(R.drawable.selector_btn_red_red);
            String createTime= FormatUtils.formatTime(brotherQueueOrderBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd  HH:mm");
            orderNoticTv.setText("下单时间  "+createTime);


            if (!TextUtils.isEmpty(brotherQueueOrderBean.getTip())) {
                order_hint_layout.setVisibility(View.VISIBLE);
                order_hint_tv.setText(brotherQueueOrderBean.getTip());
            } else {
                order_hint_layout.setVisibility(View.GONE);
                order_hint_tv.setText("");
            }

            // The detail page URL is built from the order id by UserCenterBean and opened in
            // HybridActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HybridActivity.launch(context, UserCenterBean.getLqOrderDetailUrl(brotherQueueOrderBean.getOrderId()), true);
                }
            });
        }
    }
}
