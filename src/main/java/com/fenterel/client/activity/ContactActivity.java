/*
 * Invites phone contacts by SMS. After READ_CONTACTS is granted, MyAsyncQueryHandler loads
 * contacts into mList for the pinned-section list and alphabet bar, and an observer on the SMS
 * provider is registered. Tapping a contact asks for READ_SMS, remembers it in contactBean and
 * sends the invite text through SystemUtil.sendSMS. Each later SMS change runs checkSMSSended,
 * which inspects the sent box for that number. On a match it clears contactBean and reports the
 * invite to the server with "user.mobileinvite". An optional invite-word extra supplies the
 * banner, the message text and a web detail page.
 */
package com.fenterel.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ContactAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.InviteWordResponse;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.data.ContactBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.MyAsyncQueryHandler;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.QuickAlphabeticBar;
import com.fenterel.modelview.PinnedSectionListView;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 通讯录
 */
@EActivity(R.layout.contact_page)
public class ContactActivity extends BaseActivity {
    /**
     * Loads contacts and reports back through the ContactInterface callbacks. It is created in
     * afterViews and queried on the permission grant and on each resume after that.
     */
    private MyAsyncQueryHandler asyncQuery;
    private ArrayList<ContactBean> mList = new ArrayList<ContactBean>();
    @ViewById
    PinnedSectionListView listView;
    @ViewById(R.id.fast_scroller)
    QuickAlphabeticBar alpha;
    @ViewById
    TextView emptyTv;
    @ViewById
    TextView acitivtyContentTv;

    @ViewById
    ImmTopBar topBar;
    private ContactAdapter adapter;

    private SMSObserver smsObserver;
    /**
     * Contact awaiting confirmation of a sent invite. It is set when an SMS send is granted and
     * cleared when checkSMSSended finds a matching sent message.
     */
    private ContactBean contactBean;
    /**
     * Invite text and page passed in by launchContact. When it is null the banner is hidden and
     * the built-in message is used.
     */
    private InviteWordResponse mInviteWord;

    /**
     * Becomes true only after READ_CONTACTS is granted. It gates the re-query in onResume and the
     * unregistering in onDestroy, since the observer exists only after the grant.
     */
    private boolean allowPrivacy;
    /**
     * The permission and explanation arrays are parallel: the text at each index is shown for the
     * permission at the same index.
     */
    private String[] perssions = {Manifest.permission.READ_CONTACTS};
    private String[] explains = {"[读取联系人权限]用于获取手机联系人"};

    private String[] smsPerssion = {Manifest.permission.READ_SMS};
    private String[] smsExplain = {"[读取消息权限]用于发送和查看短信"};


    @AfterViews
    void afterViews() {
        if (getIntent() != null) {
            mInviteWord = (InviteWordResponse) getIntent().getSerializableExtra("inviteWord");
        }
        if (mInviteWord != null) {
            showInviteAword();
        }

        topBar.showBackBtn(true);
        topBar.setTitle("邀请好友");

        // The banner is hidden when no invite word was passed; otherwise showInviteAword has
        // already made it visible.
        acitivtyContentTv.setVisibility(mInviteWord == null ? View.GONE : View.VISIBLE);
        alpha.setVisibility(View.INVISIBLE);

        asyncQuery = new MyAsyncQueryHandler(getContentResolver(), new MyAsyncQueryHandler.ContactInterface() {

            @Override
            public void contact(ArrayList<ContactBean> contactList) {
                // The whole list is replaced on each load, so repeated queries from onResume do
                // not duplicate contacts.
                if (mList != null && mList.size() >= 1) {
                    mList.clear();
                }
                mList.addAll(contactList);
                setAdapter();
            }

            @Override
            public void notifyData() {
                setAdapter();
            }

            @Override
            public void noContact() {
                // Only the empty hint is shown. The alphabet bar stays invisible because
                // setAdapter does not run on this path.
                emptyTv.setVisibility(View.VISIBLE);
            }
        });

        listView.setShadowVisible(false);
        // The adapter is bound to mList before any data arrives. The callbacks fill that same list
        // and then notify the adapter.
        adapter = new ContactAdapter(ContactActivity.this, mList, alpha);
        listView.setAdapter(adapter);

        // Denying contacts access closes the screen.
        PermissionChecker.request(new OnGrantCallback() {
            @Override
            public void onGranted() {

                smsObserver = new SMSObserver(new Handler());
                // notifyForDescendants is true, so changes anywhere under the SMS provider,
                // including the sent box, reach onChange.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
                allowPrivacy = true;
                // allowPrivacy is set before the first query, so onResume reloads contacts on
                // every later return to the screen.
                asyncQuery.queryData();
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, perssions, explains);



    }

    @Override
    protected void onResume() {
        super.onResume();
        if (allowPrivacy) {
            asyncQuery.queryData();
        }
    }


    /**
     * Checks against the contactBean field, which is the last contact whose SMS send was granted,
     * until its invite is confirmed. Before any tap and after a confirmed invite it is null and
     * nothing happens.
     */
    public class SMSObserver extends ContentObserver {

        private SMSObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.e("", "selfChange=" + selfChange);
            checkSMSSended(contactBean);
        }

    }

    private void checkSMSSended(ContactBean contactBean) {
        if (contactBean == null) {
            Log.e("", "contactBean=null");
            return;
        }
        ContentResolver contentResolver = getContentResolver();
        Uri uri = Uri.parse("content://sms/sent");
        Cursor cursor = null;
        String body = null;
        int type = 0;
        String[] projection = {"body", "type", "date_sent"};
        String selection = "address=?";
        String[] selectionArgs = {contactBean.getPhoneNum()};
        try {
            // Only sent messages to the contact's number are requested, and only the first row
            // returned is examined.
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                body = cursor.getString(cursor.getColumnIndex("body"));
                type = cursor.getInt(cursor.getColumnIndex("type"));
                // A row counts as the invite when its type is 2 and its body contains the fixed
                // phrase, so whether an invite is confirmed depends on the text given to sendSMS.
                // contactBean is cleared first so later SMS changes stop re-checking and
                // re-reporting this contact. Any other type except 32 is reported as a failure,
                // and type 32 passes silently.
                if (type == 2 && !TextUtils.isEmpty(body) && body.contains("高精尖吃货圈不传之秘")) {
                    ContactActivity.this.contactBean = null;
                    noticeInviteOk(contactBean);
                    Toast.makeText(ContactActivity.this, "邀请信息发送成功", Toast.LENGTH_SHORT).show();
                } else if (type != 32) {
                    Toast.makeText(ContactActivity.this, "邀请信息发送失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Runs after each data load. It refreshes the list, re-initialises the alphabet bar against
     * the list view, shows the bar and installs a fresh item click listener.
     */
    private void setAdapter() {
        adapter.notifyDataSetChanged();
        alpha.init(ContactActivity.this);
        alpha.setListView(listView);
        alpha.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final ContactBean cb, View view) {
                PermissionChecker.request(new OnGrantCallback() {
                    @Override
                    public void onGranted() {
                        // Stored before sending so the SMS observer knows which number to check in
                        // the sent box.
                        contactBean = cb;
                        if (contactBean != null) {

                            // State 2 or 3 only shows a note that the user is registered; the
                            // invite is still sent.
                            if (cb.getState() == 3 || cb.getState() == 2) {
                                ToastMaster.show(ContactActivity.this, "该用户已注册!");
                            }
                            // The check is on getContent, but the text sent is getMsg. Without
                            // content, the fixed fallback text is sent instead.
                            if (mInviteWord != null && !TextUtils.isEmpty(mInviteWord.getContent())) {

                                SystemUtil.sendSMS(ContactActivity.this, contactBean.getPhoneNum(), mInviteWord.getMsg());
                            } else {
                                String inviteWord = "推荐给你一款去餐厅吃饭不用排队的App,她叫《美味不用等》,赶紧下载吧! http://short.example/invite";
                                SystemUtil.sendSMS(ContactActivity.this, contactBean.getPhoneNum(), inviteWord);
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastMaster.show(ContactActivity.this, "禁止发送信息，请在设置中打开短信权限");
                    }
                }, smsPerssion, smsExplain);


            }
        });
    }

    /**
     * 邀请成功
     */
    private void noticeInviteOk(final ContactBean contactBean) {
        // Posts the invite with type "1" and the contact's phone number as uid. The loading dialog
        // stays up until the request finishes.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("user.mobileinvite").setTag(this);
        httpRequest.addParams("type", "1");
        httpRequest.addParams("uid", contactBean.getPhoneNum());
        httpRequest.execute(new JXEntityCallback<Response>() {
            @Override
            public void onStart() {
                ContactActivity.this.showLoading();
            }

            @Override
            public void onSuccess(Response data, String msg) {
                // State 1 marks the contact as invited. The bean is the one the adapter handed to
                // the click listener, so the change shows once the adapter is notified.
                contactBean.setState(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                ContactActivity.this.cancelLoading();
            }
        });
    }

    /**
     * Shows the invite content as a clickable banner. Each tap logs the "check_details" analytics
     * event and opens the detail page.
     */
    private void showInviteAword() {
        if (mInviteWord != null) {
            acitivtyContentTv.setText(mInviteWord.getContent());
            acitivtyContentTv.setVisibility(View.VISIBLE);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    MobclickAgent.onEvent(ContactActivity.this, "check_details");
                    showInviteWordInWeb();
                }
            };

            acitivtyContentTv.setOnClickListener(clickListener);
        }
    }

    private void showInviteWordInWeb() {

        // Nothing opens when the invite word has no url. Otherwise the web page gets a share bean
        // built from the same content, message and url.
        if (!TextUtils.isEmpty(mInviteWord.getUrl())) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(mInviteWord.getContent());
            shareBean.setDescription(mInviteWord.getMsg());
            shareBean.setThumbResId(R.drawable.mw_share_logo);
            shareBean.setUrl(mInviteWord.getUrl());
            HybridActivity.launch(ContactActivity.this, mInviteWord.getContent(), mInviteWord.getUrl(), false, shareBean);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hands the bar its own measured height. Window focus arrives after layout, so the real
        // height is available here.
        alpha.setHight(alpha.getHeight());
    }


    public static void launch(final Context context, final InviteWordResponse inviteWord) {

        // Logged-in users go straight to the contact page. Others log in first, and the page opens
        // only if the login callback reports success.
        if (UserUtil2.isLogin()) {

            launchContact(context, inviteWord);
        } else {
            UserLoginActivity.launch(context, new OnLoginCallback() {

                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        launchContact(context, inviteWord);
                    }

                }
            });
        }
    }

    public static void launchContact(Context context, InviteWordResponse inviteWord) {
         Intent intent = new Intent(context, ContactActivity_.class);

        // The extra is left out when there is no invite word, so afterViews reads null and uses
        // the defaults.
        if (inviteWord != null) {
            intent.putExtra("inviteWord", inviteWord);
        }
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Unregisters only when the grant path has created and registered the observer.
        if (allowPrivacy) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        super.onDestroy();
    }
}
