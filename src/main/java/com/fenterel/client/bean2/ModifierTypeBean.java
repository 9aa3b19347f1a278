/*
 * Holds one modifier type group: its option list, a chosen flag, and a list of the options picked
 * so far. chosedEnough compares how many are picked with chooseRule and optionQty. getCartUnique
 * builds a key from modifierId and the options bought, after sorting modifiers in place by
 * modifierId. GoodsBean reads isChosed and calls getCartUnique on each type when it builds its own
 * cart key.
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
 * 多规格（类型）bean
 */

public class ModifierTypeBean implements Serializable{

    /**
     * chooseRule : 1
     * isSet : 0
     * modifierId : 591
     * name : 温度
     * optionQty : 1
     * type : 0
     */

    private int chooseRule;
    private int isSet;
    private String modifierId;
    private String name;
    private int optionQty;
    private int type;

    /**
     * GoodsBean.getCartUnique reads this flag and leaves out every type where it is false.
     */
    private boolean chosed;

    private List<ModifierBean> modifiers = new ArrayList<>();

    /**
     * Final and without a setter. Callers change the selection by editing the list that
     * getChosedList returns, and chosedEnough counts its size.
     */
    private final List<ModifierBean> chosedList = new ArrayList<>();

    private String itemId;

    public int getChooseRule() {
        return chooseRule;
    }

    public void setChooseRule(int chooseRule) {
        this.chooseRule = chooseRule;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOptionQty() {
        return optionQty;
    }

    public void setOptionQty(int optionQty) {
        this.optionQty = optionQty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChosed() {
        return chosed;
    }

    public void setChosed(boolean chosed) {
        this.chosed = chosed;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public List<ModifierBean> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<ModifierBean> modifiers) {
        this.modifiers = modifiers;
    }

    public List<ModifierBean> getChosedList() {
        return chosedList;
    }

    /**
     * 判断是否足够,取决于 chooseRule  1 单选 2 多选 3 可重复 4成对
     * @return
     */
    public boolean chosedEnough(){
        // The pairs rule takes any even count, including 0: 2 picks pass and 3 fail. This check
        // runs before optionQty is looked at.
        if (chooseRule==4){
            return chosedList.size() % 2==0;
        }else if (optionQty == 0){
            // A size is never negative, so a type with optionQty 0 is enough for every selection.
            return chosedList.size() >=0;// 没有加料也会走这里
        }else{
            // Otherwise the count must match exactly. With optionQty 2, picking 1 or 3 options
            // returns false.
            return chosedList.size() == optionQty;
        }

    }

    /**
     * 获取 规格的唯一号，多个唯一号之间用_
     * @return
     */
    public String getCartUnique(){
        StringBuffer buffer = new StringBuffer()
                .append(modifierId);
        if (modifiers!=null && !modifiers.isEmpty()){
            // Sorts this type's own modifiers list in place, so the key does not depend on the
            // order the options arrived in.
            Collections.sort(modifiers,new Compator());

            for (ModifierBean bean:modifiers) {
                // Options with a buyCount of 0 add nothing. A type with no bought options gives
                // just its modifierId.
                if (bean.getBuyCount()==0)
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
     * 按modifierId排序
     */
    public class Compator implements Comparator<ModifierBean> {

        @Override
        public int compare(ModifierBean o1, ModifierBean o2) {
            // Plain String order, so "10" sorts before "9". A null modifierId throws
            // NullPointerException during the sort.
            return o1.getModifierId().compareTo(o2.getModifierId());
        }
    }

    public Map<String,ModifierBean> getModifierMap(){
        Map<String,ModifierBean> map = new HashMap<>();
        for (ModifierBean bean:modifiers) {
            // When two options share a modifierId, the later one replaces the earlier. After
            // setModifiers(null), this loop throws NullPointerException.
            map.put(bean.getModifierId(),bean);
        }
        return map;
    }
}
