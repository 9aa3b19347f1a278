/*
 * Loads phone contacts asynchronously, keeps those whose number starts with 1 and is 11 characters
 * long, and then asks the server for each contact's state in batches. queryData starts the query.
 * onQueryComplete rebuilds the three shared collections (the number list, the number-to-bean map
 * and the bean list), hands the list to the listener and requests batch 1. Each successful batch
 * response updates the beans in place through the map, notifies the listener, and schedules the
 * next batch 100 ms later on this handler until the last batch is done.
 */
package com.fenterel.client.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fenterel.client.bean2.ContactStateResponse;
import com.fenterel.client.data.ContactBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class MyAsyncQueryHandler extends AsyncQueryHandler {

    /**
     * Kept in the same order as mList, so batch n covers indexes getNum*(n-1) through getNum*n-1
     * of both lists.
     */
    private List<String> contactPhone = new ArrayList<>();
    private Map<String, ContactBean> contactIdMap = new HashMap<>();
    private ArrayList<ContactBean> mList = new ArrayList<>();
    private ContactInterface mInterface;
    private int getCount = 1;//请求次数
    private int getNum = 30;//每次获取好友的数量
    /**
     * Number of batches: the contact count divided by getNum, rounded up. For example, 65 contacts
     * give 3 batches of 30, 30 and 5.
     */
    private int getCountTotal = 0;

    public MyAsyncQueryHandler(ContentResolver resolver, ContactInterface contactInterface) {
        super(resolver);
        mInterface = contactInterface;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Cleared before parsing so a repeated query does not mix in contacts from the previous
        // one.
        if (contactPhone.size() > 0 || mList.size() > 0 || contactIdMap.size() > 0) {
            contactPhone.clear();
            mList.clear();
            contactIdMap.clear();
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String sortKey = getPinYinHeadChar(name);
                int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                String lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                // Spaces are removed and a leading +86 is dropped, so a number written with spaces
                // and a +86 prefix reduces to its bare digits before the length check.
                number = number.replaceAll(" ", "");
                if (number.startsWith("+86")) {//去掉手机号前的+86
                    number = number.substring(3);
                }
                // The first contact seen with a number keeps it and later rows with the same
                // number are skipped. Numbers that do not start with 1 or are not exactly 11
                // characters long are dropped.
                if (!contactIdMap.containsKey(number)) {//对已添加到mList 的联系人做了处理(去掉重复联系人)
                    if (number.startsWith("1") && number.length() == 11) {
                        ContactBean cb = new ContactBean();
                        cb.setDisplayName(name);
                        cb.setPhoneNum(number);
                        cb.setSortKey(sortKey);
                        cb.setContactId(contactId);
                        cb.setPhotoId(photoId);
                        cb.setLookUpKey(lookUpKey);
                        // -1 remains until a batch response sets the real state.
                        cb.setState(-1);
                        contactPhone.add(number);
                        mList.add(cb);
                        contactIdMap.put(number, cb);
                    }
                }
            }
            if (mList.size() > 0 && contactPhone.size() > 0) {
                if (mInterface != null) {
                    mInterface.contact(mList);
                }
                if (mList.size() % getNum == 0) {
                    getCountTotal = mList.size() / getNum;
                } else {
                    getCountTotal = mList.size() / getNum + 1;
                }
                getCount = 1;
                getContactState();//获取好友状态
            }
        } else {
            // noContact fires only for a missing or empty cursor. If every row of a cursor is
            // filtered out, the listener gets no call at all.
            if (contactIdMap.isEmpty()) {
                if (mInterface != null) {
                    mInterface.noContact();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    private void getContactState() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST)
                .setUrl("user.mobilestate")
                .setTag(MyAsyncQueryHandler.this);  //请求好友状态

        httpRequest.addParams("type", "1");
        int count;
        // Full batches take getNum numbers and the last batch takes what remains; for example,
        // batch 3 of 65 contacts takes 65 - (3 - 1) * 30 = 5.
        if (getCount < getCountTotal) {
            count = getNum;
        } else {
            count = contactPhone.size() - ((getCount - 1) * getNum);
        }
        String user = "";
        for (int i = 0; i < count; i++) {
            user += contactPhone.get(getNum * (getCount - 1) + i) + ",";
        }
        // The numbers are joined with commas, and the trailing comma is cut off.
        httpRequest.addParams("users", user.substring(0, user.length() - 1));
        httpRequest.execute(new JXEntityCallback<ContactStateResponse>() {

            @Override
            public void onSuccess(ContactStateResponse data, String msg) {
                List<List<String>> list = data.getList();

                try {
                    // Each entry is a number and state pair. The number is looked up in the map to
                    // update the shared bean, and the listener sees the change through notifyData.
                    for (List<String> states : list) {
                        ContactBean contactBean = contactIdMap.get(states.get(0));
                        contactBean.setState(Integer.parseInt(states.get(1)));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // If any state fails to parse, every contact is set to state 0, including
                    // contacts from other batches.
                    Set<String> phones = contactIdMap.keySet();
                    for (Iterator it = phones.iterator(); it.hasNext(); ) {
                        String phone = (String) it.next();
                        ContactBean contactBean = contactIdMap.get(phone);
                        contactBean.setState(0);
                    }
                }

                if (mInterface != null) {
                    mInterface.notifyData();
                }
                // Later batches are scheduled only from here, so the chain continues only after a
                // successful response.
                if (getCount < getCountTotal) {
                    getCount++;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getContactState();
                        }
                    }, 100);
                }
            }
        });
    }

    public void queryData() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
        // Rows come back sorted by the localized sort key, and the results arrive in
        // onQueryComplete.
        startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");

    }

    private static String getPinYinHeadChar(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        pinyinName.setLength(0);
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 are looked up as Chinese and contribute the first letter of
            // their first pinyin reading; other characters are copied unchanged. A character with
            // no reading throws inside the try and is left out.
            if (nameChar[i] > 128) {
                try {
                    pinyinName.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(nameChar[i]);
            }
        }
        return pinyinName.toString();
    }


    public interface ContactInterface {
        void contact(ArrayList<ContactBean> list);

        void notifyData();

        void noContact();
    }
}
