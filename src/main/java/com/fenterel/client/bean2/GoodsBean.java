/*
 * Holds one row of a goods list, which may be a goods item or a group header as told apart by
 * viewType, along with the modifier type groups attached to it. The flattening methods walk every
 * ModifierTypeBean and every ModifierBean inside it and filter by isSet: 0 for specs, 1 for
 * package children, or no filter at all. getCartUnique builds a cart key from itemId and the key
 * of each chosen type. It sorts modifiertypes in place first, so the same choices give the same
 * key whatever order the list arrived in. Every list these methods return is a new ArrayList that
 * holds the same bean objects.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 商品bean
 * ps：viewType，是标记分组的
 *  hasModifier，是否有加料
 */

public class GoodsBean implements Serializable{
    /**
     * The value viewType holds for a group header row; VIEWTYPE_TYPE_NORMAL (0) is the value for a
     * goods row.
     */
    public static final int VIEWTYPE_TYPE = 1;
    public static final int VIEWTYPE_TYPE_NORMAL = 0;

    private String bimg;

    public String getBimg() {
        return bimg;
    }

    public void setBimg(String bimg) {
        this.bimg = bimg;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getHasModifier() {
        return hasModifier;
    }

    public void setHasModifier(String hasModifier) {
        this.hasModifier = hasModifier;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * While this is 0, getCartUnique returns "" instead of a key.
     */
    private int buyCount;
    private int index;//左侧列表索引
    //viewType:标记分组,0商品，1分组
    private int viewType;

    /**
     * 是否有加料
     * hasModifier 1 有，0 没有
     */
    private String hasModifier;

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    private String catId;
    private String catName;
    private String img;
    //是否热销,0:不是，其它的都是
    private int isHot;

    private int isMarketPrice;


    private String itemDesc;

    private String itemId;

    private String itemTemplateId;
    private int itemType;

    private int minChoose;
    /**
     * Starts as an empty list. getPackagesList, getNormsList and getModifierTypeMap iterate it
     * with no null check, so they need it non-null. getCartUnique and the three flattening methods
     * treat null the same as empty.
     */
    private List<ModifierTypeBean> modifiertypes = new ArrayList<>();

    private String name;
    private int outOfStock;
    private String price;
    private String unit;

    private int leftIndex;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsMarketPrice() {
        return isMarketPrice;
    }

    public void setIsMarketPrice(int isMarketPrice) {
        this.isMarketPrice = isMarketPrice;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTemplateId() {
        return itemTemplateId;
    }

    public void setItemTemplateId(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getMinChoose() {
        return minChoose;
    }

    public void setMinChoose(int minChoose) {
        this.minChoose = minChoose;
    }

    public List<ModifierTypeBean> getModifiertypes() {
        return modifiertypes;
    }

    public void setModifiertypes(List<ModifierTypeBean> modifiertypes) {
        this.modifiertypes = modifiertypes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    /**
     * 商品的唯一号
     * @return
     */
    public String getUnique(){
        // Returns itemId alone, so two cart rows of the same goods with different modifier choices
        // share this value; getCartUnique tells them apart.
        return itemId;
    }

    /**
     * 购物车的唯一号：商品的唯一号加上已选的规格，之间用_
     * @return
     */
    public String getCartUnique(){
        // Goods not in the cart all get the same empty key.
        if (buyCount==0)
            return "";
        StringBuffer buffer = new StringBuffer().append(itemId);
        if (modifiertypes!=null && !modifiertypes.isEmpty()){
            // Sorts the item's own list in place, so anyone holding getModifiertypes() sees the
            // new order. The order is String order on modifierId, so "10" sorts before "9".
            Collections.sort(modifiertypes,new Compator());
            for (ModifierTypeBean bean:modifiertypes) {
                // Unchosen types add nothing. Example: itemId "100", with types "7" and "5" chosen
                // and neither holding bought modifiers, gives "100_5_7".
                if (!bean.isChosed())
                    continue;
                buffer.append("_");
                buffer.append(bean.getCartUnique());
            }
            return buffer.toString();
        }else{
            return buffer.toString();
        }

    }

    /**
     * 判断是否为套餐
     * @return
     */
    public boolean isPackage(){
        // Package status depends only on itemType being 3.
        return (getItemType()==3);
    }

    /**
     * 是否有规格（只是判断规格，其他不管）
     * @return
     */
    public boolean hasNorms(){
        // Builds the whole isSet-0 modifier list just to test it. The result is true when any type
        // holds at least one modifier whose own isSet is 0.
        return ! getNorms().isEmpty();
    }

    /**
     * 获取套餐，没有的话返回空的list
     * @return
     */
    public List<ModifierTypeBean> getPackagesList(){

        List<ModifierTypeBean> list = new ArrayList<>();
        for (ModifierTypeBean bean:modifiertypes) {
            // Filters at the type level on the type's own isSet. getChilds instead filters single
            // modifiers on their own isSet, so the two can disagree.
            if (bean.getIsSet()==1){
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * 获取多规格
     * @return
     */
    public List<ModifierTypeBean> getNormsList(){
        List<ModifierTypeBean> list = new ArrayList<>();
        for (ModifierTypeBean bean:modifiertypes){
            // Type-level filter on isSet 0, the counterpart of getPackagesList.
            if (bean.getIsSet()==0){
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * 获取规格，没有的话返回空的list
     * @return
     */
    public List<ModifierBean> getNorms(){
        List<ModifierBean> list = new ArrayList<>();
        // Null or empty types give a new empty list, never null.
        if (modifiertypes==null || modifiertypes.isEmpty())
            return list;

        for (ModifierTypeBean bean:modifiertypes) {
            List<ModifierBean> modifierList = bean.getModifiers();
            // Types whose modifier list is null or empty are skipped, not treated as an error.
            if (modifierList==null || modifierList.isEmpty())
                continue;

            for (ModifierBean modifierBean:modifierList) {
                // Keeps a modifier by its own isSet, whatever the isSet of the type that holds it.
                if (modifierBean.getIsSet()==0){
                    list.add(modifierBean);
                }
            }
        }

        return list;
    }

    /**
     * 套餐子 的modifier
     * @return
     */
    public List<ModifierBean> getChilds(){
        List<ModifierBean> list = new ArrayList<>();
        if (modifiertypes==null || modifiertypes.isEmpty())
            return list;

        for (ModifierTypeBean bean:modifiertypes) {
            List<ModifierBean> modifierList = bean.getModifiers();
            if (modifierList==null || modifierList.isEmpty())
                continue;

            for (ModifierBean modifierBean:modifierList) {
                // Same walk as getNorms, but it keeps modifiers whose isSet is 1.
                if (modifierBean.getIsSet()==1){
                    list.add(modifierBean);
                }
            }
        }

        return list;
    }

    /**
     * 获取全部modifier，没有的话返回空的list
     * @return
     */
    public List<ModifierBean> getModifiers(){
        List<ModifierBean> list = new ArrayList<>();
        if (modifiertypes==null || modifiertypes.isEmpty())
            return list;

        for (ModifierTypeBean bean:modifiertypes) {
            List<ModifierBean> modifierList = bean.getModifiers();
            if (modifierList==null || modifierList.isEmpty())
                continue;

            for (ModifierBean modifierBean:modifierList) {
                // Adds every modifier with no filter, in type order and then in the order within
                // each type.
                list.add(modifierBean);
            }
        }

        return list;
    }



    /**
     * 按modifierId排序
     */
    public class Compator implements Comparator<ModifierTypeBean> {

        @Override
        public int compare(ModifierTypeBean o1, ModifierTypeBean o2) {
            // A plain String compareTo, so a null modifierId on either side throws
            // NullPointerException during the sort.
            return o1.getModifierId().compareTo(o2.getModifierId());
        }
    }

    /**
     * 获取modifierId到规格类型的map
     * @return
     */
    public Map<String,ModifierTypeBean> getModifierTypeMap(){
        Map<String,ModifierTypeBean> map = new HashMap<>();
        for (ModifierTypeBean bean:modifiertypes) {
            // When two types share a modifierId, the later one in the list replaces the earlier
            // one in the map.
            map.put(bean.getModifierId(),bean);
        }
        return map;
    }
}
