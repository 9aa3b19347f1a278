/*
 * Holds a two-level location filter: a list of areas, each with a BC list from getBc(), plus the
 * chosen area and BC as list positions and names. Callers load areas with setAreaList and map
 * positions to ids with the ByPosition methods. They map a BC id back to positions with getAreaId
 * and getAreaIdid, and record a choice with the ById setters. Lookups return 0 on a miss, which
 * cannot be told apart from position 0 or id 0.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopListFilterBean implements Serializable{

    private String selectedAreaName;
    private int selectedAreaPosition;
    private List<AreaBean> areaList = new ArrayList<>();
    private String selectedBcName; //商圈名称
    private int selectedBcPosition;
    public String getSelectedAreaName() {
        return selectedAreaName;
    }

    public void setSelectedAreaName(String selectedAreaName) {
        this.selectedAreaName = selectedAreaName;
    }

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    /**
     * Copies the elements into the kept list, so later changes to the caller's list do not show
     * here; the argument must be non-null for addAll.
     */
    public void setAreaList(List<AreaBean> areaList) {
        this.areaList.clear();
        this.areaList.addAll(areaList);
    }

    public int getSelectedAreaPosition() {
        return selectedAreaPosition;
    }

    /**
     * Only the upper bound is checked. With 3 areas, position 2 gives the third area's id and
     * position 3 gives 0, while a negative position reaches get and throws
     * IndexOutOfBoundsException.
     */
    public int getAreaIdByAreaPosition(int areaPosition){
        if (!ListUtils.listIsEmpty(areaList) && areaPosition < areaList.size()){
            return areaList.get(areaPosition).getId();
        }
        return 0;
    }

    /**
     * If the area exists but its BC list is empty or bcPosition is past its end, the inner if
     * fails and control falls through to return 0.
     */
    public int getBcIdByBcPosition(int areaPosition,int bcPosition){
        if (!ListUtils.listIsEmpty(areaList) && areaPosition < areaList.size()){
            List<BCBean> bcBeans = areaList.get(areaPosition).getBc();
            if (!ListUtils.listIsEmpty(bcBeans) && bcPosition < bcBeans.size())
            return areaList.get(areaPosition).getBc().get(bcPosition).getId();
        }
        return 0;
    }

    /**
     * Returns the index of the first area whose BC list holds bcId, skipping null areas and null
     * BC entries. Example: for areas [A{bc 7,8}, B{bc 9}], bcId 9 gives 1, while bcId 5 gives 0,
     * the same as a hit in A.
     */
    public int getAreaId(int bcId) {
        //根据商圈id拿到父级商区下标
        if (!ListUtils.listIsEmpty(areaList)){
            for(int i = 0; i < areaList.size(); i++) {
                AreaBean area = areaList.get(i);
                if (area!=null){
                    List<BCBean> bcList = area.getBc();
                    if (bcList!=null && bcList.size()!=0){
                        for (int j = 0; j < bcList.size(); j++) {
                            BCBean bcBean = bcList.get(j);
                            if (bcBean!=null && bcId == bcBean.getId()) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Runs the same scan as getAreaId but returns the BC's index within its own area. In that
     * example, bcId 9 gives 0 and bcId 8 gives 1.
     */
    public int getAreaIdid(int bcId) {
        //根据商圈id拿到商圈下标
        if (!ListUtils.listIsEmpty(areaList)){
            for (int i = 0; i < areaList.size(); i++) {
                AreaBean area = areaList.get(i);
                if (area!=null){
                    List<BCBean> bcList = area.getBc();
                    if (!ListUtils.listIsEmpty(bcList)){
                        for (int j = 0; j < bcList.size(); j++) {
                            BCBean bcBean = bcList.get(j);
                            if (bcBean!=null&&bcId == bcBean.getId()) {
                                return j;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    public void setSelectedAreaPosition(int selectedAreaPosition) {
        this.selectedAreaPosition = selectedAreaPosition;
    }

    public int getSelectedBcPosition() {
        return selectedBcPosition;
    }

    public void setSelectedBcPosition(int selectedBcPosition) {
        this.selectedBcPosition = selectedBcPosition;
    }

    public String getSelectedBcName() {
        return selectedBcName;
    }

    public void setSelectedBcName(String selectedBcName) {
        this.selectedBcName = selectedBcName;
    }

    public boolean isEmptyAreas(){
        return areaList == null || areaList.isEmpty();
    }

    /**
     * Leaves selectedAreaName and selectedBcName unchanged.
     */
    public void reset(){
        if (areaList != null){
            areaList.clear();
        }
        selectedAreaPosition = 0;
        selectedBcPosition = 0;
    }
    /**
     * Expects no null areas or BC entries. The break exits only the inner loop, so when bcId
     * appears in several areas the last match sets the name and both positions. With no match
     * nothing changes, and selectedAreaName is never touched here.
     */
    public void setSelectedBcById(int bcId){
        //根据商圈id,设置SelectedBcName以及选择的下标参数
        if (ListUtils.listIsEmpty(areaList))
            return;

        for(int i = 0; i < areaList.size(); i++){
            if (!ListUtils.listIsEmpty(areaList.get(i).getBc())){
                for(int j=0; j < areaList.get(i).getBc().size(); j++){
                    if (bcId == areaList.get(i).getBc().get(j).getId()) {
                        setSelectedBcName(areaList.get(i).getBc().get(j).getName());
                        selectedBcPosition=j;
                        selectedAreaPosition=i;
                        break;
                    }
                }
            }
        }
    }
    /**
     * Takes the first area whose id matches. The BC selection is left as it was, and an unknown id
     * changes nothing.
     */
    public void setSelectedAreaById(int areaId){
        //根据商区id,设置SelectedAreaName以及选择的下标参数
        if (ListUtils.listIsEmpty(areaList))
            return;

        for (int i=0;i < areaList.size();i++){
            if (areaList.get(i).getId() == areaId ){
                selectedAreaPosition=i;
                setSelectedAreaName(areaList.get(i).getName());
                break;
            }
        }
    }
}
