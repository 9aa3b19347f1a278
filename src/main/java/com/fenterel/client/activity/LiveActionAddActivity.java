/*
 * Builds and posts a new scene: it takes a picture path and an optional shop id from the intent,
 * compresses the picture with Luban and shows a preview. The user writes a description and links a
 * shop, either from the recent-shops list or through ChooseShopActivity. sendScene checks the
 * inputs, and uploadImage then posts the description, shop id and compressed path to
 * "user.addscene". The bImageUploading flag, set in the request's onStart and cleared in
 * onFinished, keeps a tap on send and a retry from starting a second upload while one is running.
 * After success the screen returns result 1, and if it was opened with a shop id it goes back to
 * that shop's scene list.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.adapter.LiveActionInnerJoinShopAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.AddSceneBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.PicUtil;
import com.fenterel.client.util.ShopStorage;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.TakePhotoPopuWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.live_action_new)
public class LiveActionAddActivity extends BaseActivity {
	/**
	 * Holds the incoming picture path and is replaced by the compressed file's absolute path once
	 * compression succeeds; sendScene treats an empty value as having no picture.
	 */
	private String strPicPath;
	@ViewById
	ImmTopBar topBar;
	@ViewById
	EditText contentEt;
	@ViewById
	ImageView image;
	@ViewById
	TextView countTv;

	@ViewById
	LinearLayout shopListlayout;
	@ViewById
	ListView listView;

	/**
	 * Shop the post will be linked to. It comes from the intent, is toggled by clicks in the
	 * recent-shops list (empty when unchecked), or is set from the ChooseShopActivity result.
	 */
	private String mShopId;
	private Uri inputUri;
	private boolean bImageUploading  = false;

	private LiveActionInnerJoinShopAdapter adapter;
	private List<ShopStorage.RecentShop> mList = new ArrayList<ShopStorage.RecentShop>();
	/**
	 * Set once in afterView from the initial shop id. Later shop picks change mShopId but not this
	 * flag, so the choice of where to go after success depends only on how the screen was opened.
	 */
	private boolean fromShopDetail;

	@Click
	void image() {
		showSelectImageView();
	}

	@Click
	void shopNameLayout() {
		// Request code 1 is what onActivityResult matches to read the chosen shop.
		ChooseShopActivity.launch(this, 1);
	}

	@AfterViews
	void afterView() {

		if (getIntent() != null) {
			mShopId = getIntent().getStringExtra("shopId");
			strPicPath = getIntent().getStringExtra("picPath");
			// Compression is asynchronous, so the preview and the final path only appear later, in
			// afterCompress.
			compressPicSize(strPicPath);
		}
		fromShopDetail = !TextUtils.isEmpty(mShopId);
		// INVISIBLE rather than GONE keeps the list's space in the layout when opened from a shop.
		shopListlayout.setVisibility(fromShopDetail ? View.INVISIBLE : View.VISIBLE);
		topBar.showBackBtn(true);
		topBar.showTextBtn(true);
		topBar.setTitle("添加实景");
		topBar.setTextBtnText("发送");
		topBar.setTextBtnTextColor(Color.parseColor("#FA5050"));
		topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
			@Override
			public void onClickTextBtn(View v) {
				sendScene();
			}
		});
		contentEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString().trim();
				if (!TextUtils.isEmpty(content)) {
					// Remaining-character counter, computed as 144 minus the trimmed length; e.g.
					// 20 characters show 124. It only updates while the trimmed text is non-empty,
					// so clearing the field leaves the last number showing.
					int count = 144 - content.length();
					countTv.setText(String.valueOf(count));
				}
			}
		});
		contentEt.requestFocus();
		// Fills mList before the adapter is created, so the adapter starts with the recent shops.
		getRecentShops();
		adapter = new LiveActionInnerJoinShopAdapter(mList, this);
		adapter.setOnItemClickListener(new LiveActionInnerJoinShopAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ShopStorage.RecentShop bean) {
				chooseShop(bean);
				// chooseShop has already flipped the bean, so this reads the new state: clicking
				// the checked shop clears mShopId, and clicking another shop selects it.
				if (bean.isChecked()) {
					mShopId = bean.getShopId();
				} else {
					mShopId = "";
				}

			}
		});
		listView.setAdapter(adapter);
	}

	private void sendScene() {
		// Checks run in order: login, linked shop, at least 10 trimmed characters, then picture.
		// E.g. 9 characters only shows the toast, and a missing picture opens the picker instead
		// of sending.
		if (!UserUtil2.isLogin()) {
			UserLoginActivity.launch(this);
		} else if (TextUtils.isEmpty(mShopId)) {
			Toast.makeText(this, "请选择关联商家", Toast.LENGTH_SHORT).show();
		} else if (contentEt.getText().toString().trim().length() < 10) {
			Toast.makeText(this, "亲，内容有点少哦，请输入至少10个字，谢谢！", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(strPicPath)) {
			//处理上传图片中
			if(!bImageUploading){
				uploadImage();
			}
		} else {
			showSelectImageView();
		}
	}

	protected void chooseShop(ShopStorage.RecentShop shopBean) {
		// The previous state is saved first because the loop unchecks every shop, including the
		// clicked one. Setting the opposite state keeps at most one shop checked, and clicking a
		// checked shop leaves none checked.
		boolean isChecked = shopBean.isChecked();
		for (ShopStorage.RecentShop c : mList) {
			if (c.isChecked()) {
				c.setChecked(false);
			}
		}
		shopBean.setChecked(isChecked ? false : true);
		adapter.notifyDataSetChanged();
	}

	private void getRecentShops() {
		List<ShopStorage.RecentShop> recentShops = ShopStorage.getRecentShops();
		// mList is replaced only when storage returns a non-empty list; null or empty leaves it as
		// it is.
		if (recentShops != null && !recentShops.isEmpty()) {
			mList.clear();
			mList.addAll(recentShops);
		}
	}

	private void showSelectImageView() {
		TakePhotoPopuWindow.OnClickBtnListener listener = new TakePhotoPopuWindow.OnClickBtnListener() {

			@Override
			public void onClickCamera() {
				inputUri = PicUtil.start(LiveActionAddActivity.this, 1);
			}

			@Override
			public void onClickAlbum() {
				PicUtil.start(LiveActionAddActivity.this, 2);
			}
		};
		TakePhotoPopuWindow photoPopuWindow = new TakePhotoPopuWindow(this, "上传实景", listener);
		photoPopuWindow.show(topBar);
	}

	private void showPhoto(String photoPath) {
		try {
			// Any exception from decoding or display is only printed, so the user sees no message.
			Bitmap bm = BitmapFactory.decodeFile(photoPath);
			image.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void uploadImage() {
		String url = "user.addscene";
		RequestParams params = new RequestParams();
		// The description is sent untrimmed, although sendScene measured the trimmed length.
		params.put("desc", contentEt.getText().toString());
		params.put("shopid", mShopId);
		params.put("image", strPicPath);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setMethod(HttpMethod.POST).setUrl(url).setParams(params).setTag(this);
		httpRequest.execute(new JXEntityCallback<AddSceneBean>() {
			@Override
			public void onStart() {
				showLoading();
				bImageUploading = true;
			}

			@Override
			public void onSuccess(AddSceneBean mAddSceneBean, String msg) {
				contentEt.setText("");

				Toast.makeText(LiveActionAddActivity.this, mAddSceneBean.getMsg(), Toast.LENGTH_SHORT).show();
				// Result code 1 tells the calling screen that a post was sent.
				setResult(1);
				// 带商户ID过来的回到商户实景列表
				if (fromShopDetail) {
					LiveActionActivity.launch(LiveActionAddActivity.this, mShopId);
					// 发送成功后，关闭界面
					finish(false);
				} else {
					finish();
				}
			}

			@Override
			public void onFinished() {
				cancelLoading();
				bImageUploading  = false;
			}

			@Override
			public void onFailed(Response response) {
				// Failures show the server's error message in a two-button dialog, where "cancel"
				// only dismisses and the right button retries the same upload.
				dealFailedResult(response);
			}
		});

	}

	/**
	 * 错误信息提示
	 * 
	 * @param error
	 */
	private void dealFailedResult(Response error) {
		PDialog.OnClickDoubleBtnListener onClickDoubleBtnListener = new PDialog.OnClickDoubleBtnListener() {

			@Override
			public void onClickRightBtn(PDialog dialog) {
				dialog.dismiss();
				// Skips the retry if an upload is still running, so one tap cannot start a second
				// request.
				if(!bImageUploading){
					uploadImage();
				}
			}

			@Override
			public void onClickLeftBtn(PDialog dialog) {
				dialog.dismiss();
			}
		};
		PDialog pDialog = PDialog.getDoubleBtnDialog(this, onClickDoubleBtnListener, error.getErrmsg(), "取消", "重新上传");
		pDialog.show();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		SystemUtil.closeSoftInput(LiveActionAddActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the shop chooser, and result code 1 means a shop was returned. Any
		// other request code is treated as a picture result, and a null intent there only shows a
		// toast.
		if (requestCode == 1) {
			if (resultCode == 1) {
				ShopStorage.RecentShop bean = (ShopStorage.RecentShop) data.getSerializableExtra("shopBean");
				if (bean != null) {
					refreshList(bean);
					mShopId = bean.getShopId();
				}
			}
		} else { 
			if (data == null) {
				ToastMaster.show(this, "照片获取异常，请重试！");
			} else {
				PicUtil.onReuslt(this, new PicUtil.PicCallBack() {
					
					@Override
					public void onCallBack(Uri uri) {
						
					}
				}, inputUri, requestCode, resultCode, data);
			}
		}
	}

	private void refreshList(ShopStorage.RecentShop bean) {
		// Drops any entry with the same shop id, puts the bean at the top and forces it unchecked,
		// so the toggle in chooseShop always leaves it as the only checked shop; the list then
		// scrolls to it.
		removeSameBean(bean);
		mList.add(0, bean);
		bean.setChecked(false);
		chooseShop(bean);
		listView.setSelection(0);
	}

	private void removeSameBean(ShopStorage.RecentShop bean) {
		Iterator<ShopStorage.RecentShop> it = mList.iterator();
		while (it.hasNext()) {
			ShopStorage.RecentShop recentShop = it.next();
			// Entries are matched by shop id, not by object, because the returned bean is a new
			// deserialized instance.
			if (recentShop != null && TextUtils.equals(recentShop.getShopId(), bean.getShopId())) {
				it.remove();
			}
		}
	}

	private void compressPicSize(String pic) {
		File file = new File(pic);

		// onStart shows a loading dialog. Success stores the compressed path and hands off to
		// afterCompress, which closes the dialog. On error the dialog closes, a toast is shown and
		// the original path is kept.
		Luban.compress(this, file)
				.launch(new OnCompressListener() {
					@Override
					public void onStart() {
						showLoading("图片处理中...");
					}

					@Override
					public void onSuccess(File file) {
						strPicPath = file.getAbsolutePath();
						afterCompress();
					}

					@Override
					public void onError(Throwable e) {
						cancelLoading();
						Toast.makeText(LiveActionAddActivity.this, "抱歉, 图片处理失败, 请重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void afterCompress() {
		if (strPicPath != null) {
			showPhoto(strPicPath);
		} else {
			Toast.makeText(this, "照片获取失败，请重试", Toast.LENGTH_SHORT).show();
			showSelectImageView();
			// Resetting to an empty string makes sendScene see no picture and open the picker
			// again.
			strPicPath = "";
		}
		cancelLoading();
	}

	public static void launch(Context context, String shopId, String picPath) {
		Intent intent = new Intent(context, LiveActionAddActivity_.class);
		// Both extras are always put, even when null, and afterView reads them back by the same
		// keys.
		intent.putExtra("shopId", shopId);
		intent.putExtra("picPath", picPath);
		context.startActivity(intent);
	}
}
