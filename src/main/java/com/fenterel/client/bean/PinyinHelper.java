/*
 * Turns Chinese city names into arrays of toneless pinyin syllables and orders CityBean items by
 * them. compare gets each array through getPinYin, which reuses the array cached on the bean, else
 * takes a fixed reading from the polyphone table, else converts character by character with
 * pinyin4j, and stores the result back.
 */
package com.fenterel.client.bean;

import android.text.TextUtils;

import com.fenterel.client.bean2.CityBean;

import java.io.Serializable;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音核心类
 *
 */
public class PinyinHelper implements Serializable {

    /**
     * Row 0 holds city names and row 1 their space-separated readings at the same index; without
     * it pinyin4j would supply only its first reading for each character.
     */
    private static final String[][] polyphone = {
            {"重庆", "长春", "长沙", "厦门", "蚌埠"},
            {"chong qing", "chang chun", "chang sha", "xia men", "beng bu"}
    };


    /**
     * 汉字逐字转换成拼音，非汉字对应的元素为null
     */
    public static String[] getPinyin(String src) {
        // src must be non-null; leading and trailing spaces are dropped, so the array is sized by
        // the trimmed length.
        String findString = src.trim();
        String[] strings = new String[findString.length()];

        for (int i = 0; i < findString.length(); i++) {
            String target = covertToPinYin(findString.charAt(i));
            strings[i] = target;
        }

        return strings;
    }

    /**
     * 按拼音逐字比较两个城市名称，出错时视为相等
     */
    public static int compare(CityBean item1, CityBean item2) {
        // An empty name leaves its array empty, so it sorts before any non-empty name.
        String[] target1Arr = new String[0], target2Arr = new String[0];
        if (!TextUtils.isEmpty(item1.getName())) {
            target1Arr = getPinYin(item1);
        }
        if (!TextUtils.isEmpty(item2.getName())) {
            target2Arr = getPinYin(item2);
        }
        try {
            int minLength = Math.min(target1Arr.length, target2Arr.length);

            // For example 北京 against 重庆: the table gives chong, qing, and bei compared to chong is
            // negative, so 北京 sorts first.
            for (int i = 0; i < minLength; i++) {
                // A null entry from a non-Han character sorts before any reading. A name that is
                // a prefix of another sorts before it.
                String s1 = target1Arr[i], s2 = target2Arr[i];
                int result = s1 == null ? (s2 == null ? 0 : -1) : (s2 == null ? 1 : s1.compareTo(s2));
                if (result != 0) {
                    return result;
                }
            }
            return target1Arr.length - target2Arr.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 将单个汉字转换为拼音
     */
    private static String covertToPinYin(char src) {
        String target = null;
        HanyuPinyinOutputFormat pinyinOutputFormat = new HanyuPinyinOutputFormat();
        pinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        try {
            String arrays[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(src, pinyinOutputFormat);
            if (null != arrays) {
                // Only the first reading is kept; pinyin4j returns null for non-Han characters,
                // which leaves target null.
                target = arrays[0];
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * 因为有多音字，需要特别处理
     */
    private static String[] getPoly(String src) {
        for (int i = 0; i < polyphone[0].length; i++) {
            // Only a full match of the untrimmed name counts, so a name with extra characters or
            // spaces falls through to per-character conversion.
            if (polyphone[0][i].trim().equals(src)) {
                return polyphone[1][i].split(" ");
            }
        }
        return null;
    }

    /**
     * 获取城市名称的拼音数组，并缓存到城市对象中
     */
    private static String[] getPinYin(CityBean item) {
        // A cached array is reused as is, even if the name was changed after it was stored.
        String tempPinyin[] = item.getPinyin();
        if (tempPinyin == null) {
            tempPinyin = getPoly(item.getName());
        }
        if (tempPinyin == null) {
            tempPinyin = getPinyin(item.getName());
        }
        item.setPinyin(tempPinyin);
        return tempPinyin;
    }

}
