/*
 * Holds a map destination and, when the user picks a map app in the bottom sheet, opens it through
 * MapUtil.openSelectedMap; dismissing does nothing.
 */
package com.fenterel.client.util;

import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.widget.bottomfragment.SelectMapBottomFragment;

class MapSelectListener implements SelectMapBottomFragment.OnSelectedListener {

    double lat;
    double lng;
    String title;
    String address;
    FragmentActivity activity;

    @Override
    public void onSelected(int type) {
        MapUtil.openSelectedMap(activity, type, title, lat, lng, address);
    }

    @Override
    public void onDismiss() {
    }

}
