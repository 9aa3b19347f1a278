/*
 * Bottom popup that lists phone numbers as buttons under a title. Tapping a number marks the
 * click, closes the popup, opens the dialer with that number and, depending on fromType, logs an
 * analytics event. With a null or empty list the title is replaced by a fixed notice, and only the
 * cancel button acts.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.util.DispUtil;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.modelview.BaseBottomPopupwindow;
import com.fenterel.modelview.util.DM;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CallPopuwindow extends BaseBottomPopupwindow {
    /**
     * Chooses the analytics event logged on dial: 1 and 2 each pick one event, and any other value
     * logs nothing. Set it before a button is tapped.
     */
    private int fromType;
    private boolean clickBtn;

    /**
     * True once a dial button was tapped.
     */
    public boolean isClickBtn() {
        return clickBtn;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public interface FromType {
    }

    public CallPopuwindow(Context context,String title ,final List<String> phones) {
        super(context);

        View view = View.inflate(context, R.layout.view_bottom_popuwindow, null);
        setContentView(view);
        TextView titleTv= (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText(title);
        LinearLayout btnsLL= (LinearLayout) view.findViewById(R.id.btnContainer);
        // Template params, full width and 47 dp tall; each button gets its own copy below, so
        // changing topMargin here never affects buttons already added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DispUtil.dip2px(getContext(),47f));

        if (phones!=null&&phones.size()!=0) {
            for (int i = 0; i < phones.size(); i++) {
                Button btn = (Button) View.inflate(getContext(), R.layout.btnsview_btn, null);
                // The first button has no top margin; each later one is spaced 10 dp below the
                // divider before it.
                if (i > 0) {
                    params.topMargin = (int) DM.dpToPx(10f);
                } else {
                    params.topMargin = 0;
                }
                btn.setText(phones.get(i));
                btn.setLayoutParams(new LinearLayout.LayoutParams(params));
                btn.setStateListAnimator(null);
                // Captured on each pass so every listener dials its own number.
                final String phone=phones.get(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded before dismissing and dialing; nothing here clears it again.
                        clickBtn=true;
                        dismiss();
                        SystemUtil.showDial(getContext(),phone);
                        if (fromType==1){
                            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_SHOPDETAIL_TELEPHONE_DIAL.key,
                                    UMEvent.EVENT_SHOPDETAIL_TELEPHONE_DIAL.name);
                        }else if (fromType==2){
                            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_SHOPRESULT_TELEPHONE_DIAL.key,
                                    UMEvent.EVENT_SHOPRESULT_TELEPHONE_DIAL.name);
                        }
                    }
                });

                btnsLL.addView(btn);

                // A 1 px full-width divider follows every button, including the last.
                View line= new View(getContext());
                line.setBackgroundColor(0xffdcdcdc);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
                btnsLL.addView(line);
            }
        }else {
            titleTv.setText("此商家暂无联系电话");
        }

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
