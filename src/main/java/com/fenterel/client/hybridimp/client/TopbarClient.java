/*
 * Supplies fixed colors, text sizes and icons for the hybrid page top bar. Colors are resolved
 * against the held activity, and dp sizes are converted to pixels through DM. Only the right icon
 * depends on the current tab; the left icon is the same for every tab.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import cn.raldelor.hybrid.core.client.other.ITopBarClient;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class TopbarClient implements ITopBarClient {

    private final Activity mActivity;

    public TopbarClient(Activity activity) {
        mActivity = activity;
    }



    @Override
    public int getBgColor() {
        return ContextCompat.getColor(mActivity, R.color.white);
    }

    @Override
    public int getTitleTextColor() {
        return ContextCompat.getColor(mActivity, R.color.cor9_323232);
    }

    @Override
    public int getBtnTextColor() {
        return ContextCompat.getColor(mActivity, R.color.cor1_F03C3C);
    }

    /**
     * The title uses 17 dp and the buttons 14 dp, converted to pixels on each call.
     */
    @Override
    public float getTitleTextSize() {
        return DM.dpToPx(17.0F);
    }

    @Override
    public float getBtnTextSize() {
        return DM.dpToPx(14.0F);
    }

    @Override
    public boolean hideLine() {
        return false;
    }

    @Override
    public int getLeftIcon(int currentTab) {
        return R.drawable.back_red;
    }

    /**
     * Maps tab codes to drawables, with 4 and 8 sharing one icon. Any other code, such as 3,
     * yields 0, which is not a valid resource id.
     */
    @Override
    public int getRightIcon(int currentTab) {
        int returnRes = 0;
        switch (currentTab) {
            case 1:
                returnRes = R.drawable.icon_share_red;
                break;
            case 2:
                returnRes = R.drawable.customer_service;
                break;
            case 4:
            case 8:
                returnRes = R.drawable.icon_collection_red;
                break;
            case 9:
                returnRes = R.drawable.icon_collection_full_red;
                break;
            case 10:
                returnRes = R.drawable.icon_search;
                break;
            default:
                returnRes = 0;
                break;
        }
        return returnRes;
    }
    
}
