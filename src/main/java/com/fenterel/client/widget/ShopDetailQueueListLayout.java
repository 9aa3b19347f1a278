/*
 * Builds one inflated card per table-type entry and adds each card to this LinearLayout; every
 * setData call first removes the earlier cards. The caller sets queueState, shopQueueState,
 * queuePreTip and unitName before setData, because those values are read only while cards are
 * built. A card uses simple mode when shopQueueState is 1 or 7 or queueState is 9; otherwise
 * queueState 4 selects one three-column branch and any other value selects the normal branch. An
 * empty list produces four placeholder cards with fixed names and people ranges. The per-card view
 * fields are overwritten for each card, so setTableInfo and setItemPaddingBottom work on the card
 * that initViews has just inflated.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailQueueListLayout extends LinearLayout {
    // 整体背景linearlayout
    private LinearLayout llayout_queue_table_style;
    // 三列指标布局(简单模式下隐藏)
    private LinearLayout llayout_three_column;
    // 简单模式布局
    private RelativeLayout llayout_vertical_simple;

    /**
     * Like the view fields below, these are reassigned for every inflated card, so after setData
     * they hold the last real card's views.
     */
    private ImageView iv_leftup_icon;//左上角标签
    private ImageView iv_leftup_icon_vertical;//左上角标签（简单模式）

    /**
     * These public references also change with each card: after setData they point into the last
     * card built from real data, not into any earlier card.
     */
    public TextView tv_table_type;//桌型
    public TextView tv_table_type_horizontal;//桌型
    public TextView tv_people_count;//适合人数
    public TextView tv_people_count_horizontal;//适合人数
    public TextView tv_remain_queue_table_count;//剩余排队桌数
    public TextView tv_remain_queue_table_count_horizontal;//剩余排队桌数
    public TextView tv_queue_time;//排队时间
    public TextView tv_queue_time_or_no_queue;//排队时间
    public LinearLayout layout_can_yuyue;// 可提前预约入口布局
    public TextView tv_can_yuyue_time;// 可提前预约时间
    public TextView tv_remain_table_count;// 剩余桌数
    public LinearLayout layout_go_yuyue;// 去预约
    private View view_divider_line;//分割线
    private View view_row_bottom_divider;//行底部分割线
    /**
     * Holds the entries from the last setData call. Its size marks which card is last, so it is
     * filled before any card is built.
     */
    private final List<ShopDetailQueueBean.TableInfo> mQueueInfoList = new ArrayList<>();
    /**
     * Both states start at -1, which matches neither 1, 7, 9 nor 4, so cards default to the normal
     * queue branch until a setter runs.
     */
    private int queueState = -1;
    private int shopQueueState = -1;
    /**
     * A null or empty tip gives no prefix, and the count text then starts at index 0.
     */
    private String queuePreTip;// 剩余排队桌数前的说明文字
    private String unitName = "桌";// 默认"桌"
    /**
     * Read when a click happens rather than when a card is built, so it can be set before or after
     * setData.
     */
    private OnBookItemClickLister onBookItemClickLister;

    public ShopDetailQueueListLayout(Context context) {
        super(context);
        init();
    }

    public ShopDetailQueueListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopDetailQueueListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, and it does nothing, so the layout shows no cards until
     * setData runs.
     */
    private void init() {
    }

    /**
     * Clears the old cards and the stored list, then copies the new entries before the loop,
     * because initViews and setTableInfo read mQueueInfoList.size() to find the last card.
     */
    public void setData(List<ShopDetailQueueBean.TableInfo> infoList) {
        removeAllViews();
        mQueueInfoList.clear();
        if (!ListUtils.listIsEmpty(infoList)) {
            mQueueInfoList.addAll(infoList);
            int size = infoList.size();
            for (int i = 0; i < size; i++) {
                initViews(infoList.get(i), i);
            }
        } else {
            // When ListUtils reports the list empty, four placeholder cards are shown instead of
            // none.
            initEmptyViews();
        }
        // The layout is made visible on both paths, including the placeholder one.
        setVisibility(VISIBLE);
    }

    /**
     * Placeholder cards use local variables instead of the fields, so the fields keep whatever
     * they referenced before. The two arrays are paired by index, for example index 2 gives 包厢
     * with 5-10人.
     */
    private void initEmptyViews() {
        String[] table_types = {"小桌", "大桌", "包厢", "大包"};
        String[] peopleCount = {"1-2人", "3-4人", "5-10人", "10人以上"};
        // Uses the same simple-mode test as setTableInfo, so placeholders follow the mode the
        // setters chose.
        boolean isSimple = shopQueueState == 1 || shopQueueState == 7 || queueState == 9;
        for (int index = 0; index < 4; index++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_detail_queue_table_style_adapter_item, this, false);
            LinearLayout llayout_queue_table_style = view.findViewById(R.id.llayout_queue_table_style);
            TextView tv_table_type = view.findViewById(R.id.tv_table_type);
            TextView tv_people_count = view.findViewById(R.id.tv_people_count);
            TextView tv_remain_queue_table_count = view.findViewById(R.id.tv_remain_queue_table_count);
            TextView tv_queue_time = view.findViewById(R.id.tv_queue_time);
            LinearLayout layout_can_yuyue = view.findViewById(R.id.layout_can_yuyue);
            View view_divider_line = view.findViewById(R.id.view_divider_line);
            RelativeLayout llayout_vertical_simple = view.findViewById(R.id.llayout_vertical_simple);
            LinearLayout llayout_three_column = view.findViewById(R.id.llayout_three_column);
            TextView tv_table_type_horizontal = view.findViewById(R.id.tv_table_type_horizontal);
            TextView tv_people_count_horizontal = view.findViewById(R.id.tv_people_count_horizontal);
            TextView tv_remain_queue_table_count_horizontal = view.findViewById(R.id.tv_remain_queue_table_count_horizontal);
            TextView tv_queue_time_or_no_queue = view.findViewById(R.id.tv_queue_time_or_no_queue);

            if (tv_people_count != null) {
                tv_people_count.setText(peopleCount[index]);
            }
            if (tv_people_count_horizontal != null) {
                tv_people_count_horizontal.setText(peopleCount[index]);
            }
            if (tv_table_type != null) {
                tv_table_type.setText(table_types[index]);
            }
            if (tv_table_type_horizontal != null) {
                tv_table_type_horizontal.setText(table_types[index]);
            }

            if (isSimple) {
                if (llayout_vertical_simple != null) {
                    llayout_vertical_simple.setVisibility(VISIBLE);
                }
                if (llayout_three_column != null) {
                    llayout_three_column.setVisibility(GONE);
                }
                if (llayout_queue_table_style != null) {
                    // In simple mode the card has a minimum of 90 by 60 dp and a fixed width of 90
                    // dp with wrapped height.
                    llayout_queue_table_style.setMinimumWidth((int) DM.dpToPx(90));
                    llayout_queue_table_style.setMinimumHeight((int) DM.dpToPx(60));
                    llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_simple_90dp);
                    // The cast requires the card's parent in the item layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams vSimplelp = (RelativeLayout.LayoutParams) llayout_queue_table_style.getLayoutParams();
                    if (vSimplelp == null) {
                        vSimplelp = new RelativeLayout.LayoutParams((int) DM.dpToPx(90), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    vSimplelp.width = (int) DM.dpToPx(90);
                    vSimplelp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llayout_queue_table_style.setLayoutParams(vSimplelp);
                }
                if (tv_remain_queue_table_count != null) {
                    tv_remain_queue_table_count.setVisibility(GONE);
                }
                if (tv_queue_time != null) {
                    tv_queue_time.setVisibility(GONE);
                }
                if (tv_remain_queue_table_count_horizontal != null) {
                    tv_remain_queue_table_count_horizontal.setVisibility(GONE);
                }
                if (tv_queue_time_or_no_queue != null) {
                    tv_queue_time_or_no_queue.setVisibility(GONE);
                }
            } else {
                if (llayout_vertical_simple != null) {
                    llayout_vertical_simple.setVisibility(GONE);
                }
                if (llayout_three_column != null) {
                    llayout_three_column.setVisibility(VISIBLE);
                }
                // In three-column mode the count and time cells show -- because there is no data.
                if (tv_remain_queue_table_count_horizontal != null) {
                    tv_remain_queue_table_count_horizontal.setText("--");
                }
                if (tv_queue_time_or_no_queue != null) {
                    tv_queue_time_or_no_queue.setText("--");
                }
            }

            // Placeholders never offer advance booking, so the booking strip is hidden on every
            // card.
            layout_can_yuyue.setVisibility(GONE);
            // 首行上圆角、末行下圆角（非简约模式下才需要）
            if (!isSimple) {
                // Row 0 gets top corners and row 3 gets bottom corners. Rows 1 and 2 get a flat
                // colour. In simple mode this is skipped, and the 90 dp simple background set
                // above stays.
                if (index == 0) {
                    llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_top_radius);
                } else if (index == 3) {
                    llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_bottom_radius);
                } else {
                    llayout_queue_table_style.setBackgroundResource(R.color.cor_FFF7F6);
                }
            }
            // 末行隐藏分割线
            if (index == 3) {
                // The fourth placeholder card hides its divider in both modes.
                view_divider_line.setVisibility(GONE);
            } else {
                view_divider_line.setVisibility(VISIBLE);
            }
            // 简洁模式：前3个右间距4dp，最后一个15dp
            if (isSimple) {
                // Because inflation used this LinearLayout as the root, the params are normally
                // LinearLayout.LayoutParams. The null branch only covers their absence.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (index < 3) {
                    lp.rightMargin = (int) DM.dpToPx(4);
                } else {
                    lp.rightMargin = (int) DM.dpToPx(15);
                }
                view.setLayoutParams(lp);
            }
            addView(view);
        }
    }

    public void setOnBookItemClickLister(OnBookItemClickLister onBookItemClickLister) {
        this.onBookItemClickLister = onBookItemClickLister;
    }

    /**
     * A null entry adds no card, but it still counts in mQueueInfoList, so it still affects which
     * position is treated as last.
     */
    private void initViews(ShopDetailQueueBean.TableInfo info, int position) {
        if (info == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_detail_queue_table_style_adapter_item, this, false);
        // These fields are shared with setTableInfo and setItemPaddingBottom, which read them
        // right after this inflation.
        llayout_queue_table_style = view.findViewById(R.id.llayout_queue_table_style);
        llayout_three_column = view.findViewById(R.id.llayout_three_column);
        llayout_vertical_simple = view.findViewById(R.id.llayout_vertical_simple);
        iv_leftup_icon = view.findViewById(R.id.iv_leftup_icon);
        iv_leftup_icon_vertical = view.findViewById(R.id.iv_leftup_icon_vertical);
        tv_table_type = view.findViewById(R.id.tv_table_type);
        tv_table_type_horizontal = view.findViewById(R.id.tv_table_type_horizontal);
        tv_people_count = view.findViewById(R.id.tv_people_count);
        tv_people_count_horizontal = view.findViewById(R.id.tv_people_count_horizontal);
        tv_remain_queue_table_count = view.findViewById(R.id.tv_remain_queue_table_count);
        tv_remain_queue_table_count_horizontal = view.findViewById(R.id.tv_remain_queue_table_count_horizontal);
        tv_queue_time = view.findViewById(R.id.tv_queue_time);
        tv_queue_time_or_no_queue = view.findViewById(R.id.tv_queue_time_or_no_queue);
        layout_can_yuyue = view.findViewById(R.id.layout_can_yuyue);
        // The click handler captures this card's position and entry. Tapping the booking strip
        // reports them to whatever listener is set at click time.
        layout_can_yuyue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBookItemClickLister != null) {
                    onBookItemClickLister.onItemClick(position, info);
                }
            }
        });
        tv_can_yuyue_time = view.findViewById(R.id.tv_can_yuyue_time);
        tv_remain_table_count = view.findViewById(R.id.tv_remain_table_count);
        layout_go_yuyue = view.findViewById(R.id.layout_go_yuyue);
        view_divider_line = view.findViewById(R.id.view_divider_line);
        view_row_bottom_divider = view.findViewById(R.id.view_row_bottom_divider);

        LinearLayout llayout_text_horizontal = view.findViewById(R.id.llayout_text_horizontal);
        LinearLayout llayout_text_vertical = view.findViewById(R.id.llayout_text_vertical);
        // Content, mode, badge and background are applied before the outer margin and before the
        // card is added.
        setTableInfo(info, position, llayout_text_horizontal, llayout_text_vertical);
        boolean isSimple = shopQueueState == 1 || shopQueueState == 7 || queueState == 9;
        if (isSimple) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // In simple mode cards sit side by side with 4 dp gaps, and the last gets 15 dp. For 3
            // entries, positions 0 and 1 get 4 dp and position 2 gets 15 dp.
            if (position < mQueueInfoList.size() - 1) {
                lp.rightMargin = (int) DM.dpToPx(4);
            } else {
                lp.rightMargin = (int) DM.dpToPx(15);
            }
            view.setLayoutParams(lp);
        }
        addView(view);
    }

    private void setTableInfo(ShopDetailQueueBean.TableInfo info, int position, LinearLayout llayout_text_horizontal, LinearLayout llayout_text_vertical) {
        // Simple mode takes precedence. With shopQueueState 7 and queueState 4, the card is simple
        // and isImpQueue has no effect, and isNormalQueue is true only when neither applies.
        boolean isSimple = shopQueueState == 1 || shopQueueState == 7 || queueState == 9;
        boolean isImpQueue = queueState == 4;
        boolean isNormalQueue = !isSimple && !isImpQueue;
        if (tv_table_type != null) {
            tv_table_type.setText(info.getDeskName());
        }
        if (tv_table_type_horizontal != null) {
            tv_table_type_horizontal.setText(info.getDeskName());
        }
        if (tv_people_count != null) {
            tv_people_count.setText(info.getPeopleInterval());
        }
        if (tv_people_count_horizontal != null) {
            tv_people_count_horizontal.setText(info.getPeopleInterval());
        }
        // Simple cards keep only the name and people range, and they hide both the vertical and
        // horizontal count and time cells.
        if (isSimple) {//简单模式
            if (llayout_vertical_simple != null) {
                llayout_vertical_simple.setVisibility(VISIBLE);
            }
            if (llayout_three_column != null) {
                llayout_three_column.setVisibility(GONE);
            }
            if (llayout_queue_table_style != null) {
                llayout_queue_table_style.setMinimumWidth((int) DM.dpToPx(90));
                llayout_queue_table_style.setMinimumHeight((int) DM.dpToPx(60));
                llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_simple_90dp);
                RelativeLayout.LayoutParams vSimplelp = (RelativeLayout.LayoutParams) llayout_queue_table_style.getLayoutParams();
                if (vSimplelp == null) {
                    vSimplelp = new RelativeLayout.LayoutParams((int) DM.dpToPx(90), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                vSimplelp.width = (int) DM.dpToPx(90);
                vSimplelp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llayout_queue_table_style.setLayoutParams(vSimplelp);
            }
            if (tv_remain_queue_table_count != null) {
                tv_remain_queue_table_count.setVisibility(GONE);
            }
            if (tv_queue_time != null) {
                tv_queue_time.setVisibility(GONE);
            }
            if (tv_remain_queue_table_count_horizontal != null) {
                tv_remain_queue_table_count_horizontal.setVisibility(GONE);
            }
            if (tv_queue_time_or_no_queue != null) {
                tv_queue_time_or_no_queue.setVisibility(GONE);
            }
        } else if (isImpQueue) {//queueState == 4
            if (llayout_vertical_simple != null) {
                llayout_vertical_simple.setVisibility(GONE);
            }
            if (llayout_three_column != null) {
                llayout_three_column.setVisibility(VISIBLE);
            }
            if (tv_remain_queue_table_count_horizontal != null) {
                // Produces the styled prefix, count and unit text, for example 5 tables waiting
                // with the default unit.
                tv_remain_queue_table_count_horizontal.setText(getRemainQueueTableCount(info));
            }
            if (tv_queue_time_or_no_queue != null) {
                tv_queue_time_or_no_queue.setText(info.getWaitTime());
            }
            if (llayout_queue_table_style != null) {
                RelativeLayout.LayoutParams queueStyleLp = (RelativeLayout.LayoutParams) llayout_queue_table_style.getLayoutParams();
                if (queueStyleLp == null) {
                    queueStyleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(60));
                }
                queueStyleLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                queueStyleLp.height = (int) DM.dpToPx(60);
                llayout_queue_table_style.setLayoutParams(queueStyleLp);
            }
        } else if (isNormalQueue) {//普通排队
            if (llayout_vertical_simple != null) {
                llayout_vertical_simple.setVisibility(GONE);
            }
            if (llayout_three_column != null) {
                llayout_three_column.setVisibility(VISIBLE);
            }
            if (tv_remain_queue_table_count_horizontal != null) {
                tv_remain_queue_table_count_horizontal.setText(getRemainQueueTableCount(info));
            }
            if (tv_queue_time_or_no_queue != null) {
                tv_queue_time_or_no_queue.setText(info.getWaitTime());
            }
            if (llayout_queue_table_style != null) {
                // The red background and zero padding set here are later replaced by the corner
                // background chosen below.
                llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_red_bg);
                llayout_queue_table_style.setPadding(0, 0, 0, 0);
                int lp_60dp = (int) DM.dpToPx(60);
                RelativeLayout.LayoutParams queueStyleLp = (RelativeLayout.LayoutParams) llayout_queue_table_style.getLayoutParams();
                if (queueStyleLp == null) {
                    queueStyleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp_60dp);
                }
                queueStyleLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                queueStyleLp.height = lp_60dp;
                llayout_queue_table_style.setLayoutParams(queueStyleLp);
            }
        }

        //一些桌型带左上角的标签，比如：不接受手机号（电话）下单、每日限号
        int lp_left_image = 0;
        // The daily-limit badge wins over the phone-limit badge when both flags are set. A value
        // of 0 means no badge.
        if(info.isAllLimit()){
            //每日限号
            lp_left_image = R.drawable.icon_queue_day_limit;
        }else if(info.isPhoneLimit()){
            //不接受手机号（电话）下单
            lp_left_image = R.drawable.ic_shopdetail_leftup_icon;
        }
        // Only the badge slot of the current mode can show, and the other mode's slot is always
        // hidden.
        ImageView iv_target_left_image = null;
        if (isSimple) {//简单模式
            iv_target_left_image = iv_leftup_icon_vertical;
            if (iv_leftup_icon != null) {
                iv_leftup_icon.setVisibility(GONE);
            }
        } else {
            iv_target_left_image = iv_leftup_icon;
            if (iv_leftup_icon_vertical != null) {
                iv_leftup_icon_vertical.setVisibility(GONE);
            }
        }
        if (lp_left_image != 0 && iv_target_left_image != null) {
            iv_target_left_image.setVisibility(VISIBLE);
            iv_target_left_image.setImageResource(lp_left_image);
            // Moves the badge to the top of its siblings' drawing order so the card content does
            // not cover it.
            iv_target_left_image.bringToFront();
            // 有左上角标签时内容行缩进 20dp
            if (isSimple) {
                if (llayout_text_vertical != null) {
                    // Text is shifted 20 dp only in the container that the current mode displays,
                    // so it clears the badge.
                    llayout_text_vertical.setPadding((int) DM.dpToPx(20), 0, 0, 0);
                }
            } else {
                if (llayout_text_horizontal != null) {
                    llayout_text_horizontal.setPadding((int) DM.dpToPx(20), 0, 0, 0);
                }
            }
        } else {
            if (iv_target_left_image != null) {
                iv_target_left_image.setVisibility(GONE);
            }
            // Without a badge, both text containers lose their left padding whatever the mode.
            if (llayout_text_horizontal != null) {
                llayout_text_horizontal.setPadding(0, 0, 0, 0);
            }
            if (llayout_text_vertical != null) {
                llayout_text_vertical.setPadding(0, 0, 0, 0);
            }
        }

        // A positive quick-book count shows the booking strip. The quick time is multiplied by
        // 1000L, treating it as seconds, and the long literal keeps large second values from
        // overflowing int.
        if (info.getQuickIdle() > 0) {
            // 可预约
            layout_can_yuyue.setVisibility(VISIBLE);
            String timeStr = FormatUtils.formatTime(info.getQuickTime() * 1000L, "HH:mm");
            tv_can_yuyue_time.setText("可预约" + timeStr);
            // The remaining count appears only for 1 to 3 tables. A value of 2 shows (仅剩2桌) and a
            // value of 5 hides it. This suffix always uses 桌, not unitName.
            if (info.getQuickIdle() <= 3) {
                tv_remain_table_count.setVisibility(VISIBLE);
                tv_remain_table_count.setText("(仅剩" + info.getQuickIdle() + "桌)");
            } else {
                tv_remain_table_count.setVisibility(GONE);
            }
            // 预约条目存在时，缩小背景底部 padding
            setItemPaddingBottom(true);
        } else {
            layout_can_yuyue.setVisibility(GONE);
            setItemPaddingBottom(false);
        }

        // 每个 item 单独圆角，index 是全量列表位置
        int index = position;
        // The size of the full stored list, including null entries, decides which card counts as
        // first, last or only.
        int num = mQueueInfoList.size();
        // 非简单模式下设置首末行圆角及中间行背景色
        if (llayout_queue_table_style != null && !isSimple) {
            // Both non-simple branches make the three-column block visible, so this sizing runs
            // only when the item layout lacks that block.
            boolean showThreeColumn = llayout_three_column != null && llayout_three_column.getVisibility() == View.VISIBLE;
            if (!showThreeColumn) {
                llayout_queue_table_style.setMinimumHeight((int) DM.dpToPx(60));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llayout_queue_table_style.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                llayout_queue_table_style.setLayoutParams(lp);
            }
            // With one entry both ends are rounded. With three entries, index 0 gets top corners,
            // index 2 gets bottom corners, and index 1 gets the flat colour.
            if (num == 1) {
                llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_top_bottom_adius);
            } else if (index == 0) {
                llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_top_radius);
            } else if (index == num - 1) {
                llayout_queue_table_style.setBackgroundResource(R.drawable.shape_queue_table_style_item_bottom_radius);
            } else {
                llayout_queue_table_style.setBackgroundResource(R.color.cor_FFF7F6);
            }
        }
        // simple 模式分割线：除最后一个外显示
        if (view_divider_line != null) {
            if (isSimple) {
                // Simple-mode dividers separate side-by-side cards. With 4 cards, the first three
                // show a divider and the last hides it.
                view_divider_line.setVisibility(index == num - 1 ? GONE : VISIBLE);
            } else {
                view_divider_line.setVisibility(GONE);
            }
        }
        // 普通排队模式行分割线：除最后一个外显示
        if (view_row_bottom_divider != null) {
            if (isNormalQueue) {
                // Row dividers appear only in the normal branch and never for queueState 4. For 3
                // rows, rows 0 and 1 show one.
                view_row_bottom_divider.setVisibility(index == num - 1 ? GONE : VISIBLE);
            } else {
                view_row_bottom_divider.setVisibility(GONE);
            }
        }
    }

    /**
     * 预约条目存在时，整体背景上 16dp、下 10dp padding；否则上下均为 16dp。
     * 作用在 llayout_queue_table_style 上。
     */
    private void setItemPaddingBottom(boolean hasQuickBook) {
        // A visible three-column block zeroes the padding. The 16 dp values therefore apply to
        // simple cards or to layouts without that block.
        if (llayout_queue_table_style == null) {
            return;
        }
        // 三列指标模式下 padding 置 0
        if (llayout_three_column != null && llayout_three_column.getVisibility() == View.VISIBLE) {
            llayout_queue_table_style.setPadding(0, 0, 0, 0);
            return;
        }
        // A card with a booking strip gets a smaller bottom padding, so the strip sits closer to
        // the card edge.
        if (hasQuickBook) {
            llayout_queue_table_style.setPadding(0, (int) DM.dpToPx(16), 0, (int) DM.dpToPx(10));
        } else {
            llayout_queue_table_style.setPadding(0, (int) DM.dpToPx(16), 0, (int) DM.dpToPx(16));
        }
    }

    /**
     * These values only take effect on the next setData, because existing cards are not rebuilt
     * when they change.
     */
    public void setQueuePreTip(String queuePreTip) {
        this.queuePreTip = queuePreTip;
    }

    public void setQueueState(int queueState) {
        this.queueState = queueState;
    }

    public void setShopQueueState(int shopQueueState) {
        this.shopQueueState = shopQueueState;
    }

    public void setUnitName(String unitName) {
        // Null or empty input restores the default 桌, so the unit appended after the count is
        // never null.
        this.unitName = unitName == null || unitName.isEmpty() ? "桌" : unitName;
    }

    /**
     * Builds the text in three appended parts: prefix, count and unit. Each StringUtils.format
     * call styles the range between the builder lengths recorded before and after an append. With
     * tip 等待, count 5 and unit 桌, the ranges are 0-2, 2-3 and 3-4.
     */
    private SpannableStringBuilder getRemainQueueTableCount(ShopDetailQueueBean.TableInfo info) {
        // 说明文字和单位 15 号字，数量 18 号强调色
        SpannableStringBuilder remainQueueTableCount = new SpannableStringBuilder(TextUtils.isEmpty(queuePreTip) ? "" : queuePreTip);
        int tipStartIndex = remainQueueTableCount.length();
        remainQueueTableCount = StringUtils.format(remainQueueTableCount, ContextCompat.getColor(getContext(), R.color.cor9_323232), 15, 0, tipStartIndex);
        // A negative wait count is shown as 0.
        remainQueueTableCount.append(String.valueOf(info.getWaitCount() >= 0 ? info.getWaitCount() : 0));
        int countEndIndex = remainQueueTableCount.length();
        remainQueueTableCount = StringUtils.format(remainQueueTableCount, ContextCompat.getColor(getContext(), R.color.cor48_ff6d69), 18, tipStartIndex, countEndIndex);
        remainQueueTableCount.append(unitName);
        int tableEndIndex = remainQueueTableCount.length();
        remainQueueTableCount = StringUtils.format(remainQueueTableCount, ContextCompat.getColor(getContext(), R.color.cor9_323232), 15, countEndIndex, tableEndIndex);
        return remainQueueTableCount;
    }

    /**
     * Called only from a card's booking strip, with the card's list position and its entry.
     */
    public interface OnBookItemClickLister {
        void onItemClick(int position, ShopDetailQueueBean.TableInfo info);
    }
}
