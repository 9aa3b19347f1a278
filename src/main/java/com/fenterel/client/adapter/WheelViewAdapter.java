/*
 * Supplies TextView items to a WheelView from a list of strings and styles each one by its
 * position relative to the wheel's current item. The current item gets a highlight color. The
 * items half a window above and below it get a gray gradient that fades toward a low alpha, and
 * all other items stay flat gray. Styling reads getCurrentItem on every getItem call, so an item's
 * look follows the wheel whenever it is rebuilt.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.util.DM;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.AbstractWheelAdapter;

import java.util.List;

public class WheelViewAdapter extends AbstractWheelAdapter {
    private List<String> mList;
    private WheelView wheelView;
    private Context context;

    public WheelViewAdapter(Context context, WheelView wheelView, List<String> list) {
        this.context = context;
        this.wheelView = wheelView;
        this.mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = null;
        // New TextViews are centered and 45dp tall; reused ones keep these settings, so only text
        // and paint are reset below.
        if (convertView == null){
            view = new TextView(context);
            convertView = view;
            view.setGravity(Gravity.CENTER);
            // 设置Item的宽和高
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DM.dpToPx(45));
            view.setLayoutParams(lp);

        } else {
            view = (TextView) convertView;
        }
        view.setText(mList.get(index));
        int curItem = wheelView.getCurrentItem();
        if (index == curItem){
            view.setTextColor(0xfff03c3c);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }else {
            view.setTextColor(0xff878787);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        // With 5 visible items, dres is 2, so for current item 7 the edge items are 5 and 9. The
        // range checks against 0 and the item count mean an edge falling outside the list matches
        // no item.
        int dres = wheelView.getVisibleItems() / 2;
        int min = curItem - dres;
        int max = curItem + dres;
        Paint p = view.getPaint();
        Paint.FontMetrics fm = p.getFontMetrics();
        // 文字高度
        float fh = fm.bottom - fm.top;

        // 按与当前项的位置关系设置文字渐变
        if (index == curItem){
            LinearGradient lg = new LinearGradient(0, 0, 0, 5, 0xfff03c3c, 0xfff03c3c, Shader.TileMode.CLAMP);
            view.getPaint().setShader(lg);
        }else {
            if (min >= 0 && min == index){
                // For the top edge item, the gradient runs from y=fh up to y=0, going from opaque
                // gray at the bottom to alpha 0x20 at the top, so the text fades away from the
                // center.
                LinearGradient lg = new LinearGradient(0, fh, 0, 0,0xff878787, 0x20878787, Shader.TileMode.CLAMP);
                view.getPaint().setShader(lg);
            } else if (max < getItemsCount() && max == index){
                // For the bottom edge item, the gradient fades downward from fh/4 to fh, and CLAMP
                // keeps the top quarter of the text fully opaque.
                LinearGradient lg = new LinearGradient(0, fh/4, 0, fh, 0xff878787, 0x20878787, Shader.TileMode.CLAMP);
                view.getPaint().setShader(lg);
            } else {
                LinearGradient lg = new LinearGradient(0, 0, 0, 1, 0xff878787, 0xff878787, Shader.TileMode.CLAMP);
                view.getPaint().setShader(lg);
            }
        }

        return convertView;
    }

}
