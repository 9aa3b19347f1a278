/*
 * Callback for choosing a people count, given the chosen PeopleCountBean and its index.
 */
package com.fenterel.client.imp;

import com.fenterel.client.bean2.shopdetail.PeopleCountBean;

public interface OnChoosePeopleClickListener {
    void onClick(PeopleCountBean peopleCountBean,int index);
}
