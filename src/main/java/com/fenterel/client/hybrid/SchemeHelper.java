/*
 * Routes custom-scheme links to native screens, hybrid pages or the system. Links arrive either
 * from the launch screen through dispatchSchemeFromIndexActivity or from a WebView through
 * shouldOverrideUrlLoading. "mweeclient" links name a native host directly, while "meiwei" links
 * carry protocol, target, a Base64 url and showloading query parameters that UriBean unpacks. The
 * native protocol rewraps the decoded url as a mweeclient link, so both schemes meet in
 * parseSchemeForNative, where NativeHost maps the host to a NativeParser and the user is asked to
 * log in first when that parser requires it. Links that match nothing are handed to the system as
 * an ACTION_VIEW intent or dropped.
 */
package com.fenterel.client.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.activity.CouponShopActivity;
import com.fenterel.client.activity.CouponsActivity;
import com.fenterel.client.activity.DianpingNewActivity;
import com.fenterel.client.activity.FlashBenefitsPayActivity;
import com.fenterel.client.activity.IndexActivity;
import com.fenterel.client.activity.InterestShopsActivity;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.OrdersActivity;
import com.fenterel.client.activity.PaymentOrderDetailActivity;
import com.fenterel.client.activity.QueueAndBookingListActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.activity.RankingActivity;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShopBranchListActivity;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.HomeSearchBean;
import com.fenterel.client.hybrid.core.JSBridgeLog;
import com.fenterel.client.hybridimp.SchemeRouteHelper;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.UserUtil2;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * @Description: 用于处理一些跳转协议解析
 */
public class SchemeHelper {

	/**
	 * @Description: 用于处理启动页传进来的{@link Uri}
	 * @param uri 从系统页面传进来的{@link Uri}
	 */
	public static void dispatchSchemeFromIndexActivity(Context context, Uri uri) {
		// A null uri does nothing, not even finishing the launch screen; otherwise the launch
		// screen is finished after dispatch whatever the scheme, unrecognised ones included.
		if (uri != null) {
			JSBridgeLog.d("", uri.toString());
			String scheme = uri.getScheme();
			// mweeclient links go straight to native routing, meiwei links go through the hybrid
			// protocol switch, and any other scheme is only logged.
			if (TextUtils.equals(scheme, "mweeclient")) {
				parseSchemeNative(context, uri);
			} else if (TextUtils.equals(scheme, "meiwei")) {
				parseSchemeHybrid(context, uri);
			}
			finishIndexActivity(context);
		}
	}

	/**
	 * @Description: 用于处理从网页中点击传进来的跳转链接
	 * @param webView 传进来的{@link WebView}
	 * @param url 跳转链接
	 * @return 链接已被处理时返回true
	 */
	public static boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Stays false for http, https, file and any other scheme, so the WebView loads those
		// itself; both custom schemes report true even when nothing ends up opened.
		boolean handled = false;
		String rawUrl = url;
		// The "+" placeholder is swapped in before parsing so Base64 text in the url query
		// parameter survives query decoding; UriBean swaps it back before decoding.
		url = encodePlusSign(url);
		Uri uri = Uri.parse(url);
		String schmeme = uri.getScheme();
		switch (schmeme) {
		case "mweeclient":
			// The raw, unswapped string goes to the system, because the placeholder only matters
			// to UriBean.
			postIntentToSystem(webView.getContext(), Uri.parse(rawUrl));
			handled = true;
			break;
		case "meiwei":
			UriBean uriBean = new UriBean(uri);
			JSBridgeLog.d("", "UriBean: " + uriBean.toString());
			// A meiwei link with any host other than wireless is swallowed: handled still becomes
			// true but nothing loads.
			if (TextUtils.equals(uriBean.getHost(), "wireless")) {
				if (TextUtils.equals(uriBean.getTarget(), "current")) {
					if (TextUtils.equals(uriBean.getProtocol(), "file")) {
						// The file protocol loads a bundled asset page in this same WebView; a
						// path with a ".." part yields null and nothing loads.
						String filePath = hybridAssetUrl(uriBean.getUrl());
						if (filePath != null) {
							webView.loadUrl(filePath);
						}
					} else if (TextUtils.equals(uriBean.getProtocol(), "web")) {
						// Only http or https targets are loaded in place; any other scheme inside
						// the decoded url is ignored.
						String webScheme = Uri.parse(uriBean.getUrl()).getScheme();
						if ("http".equalsIgnoreCase(webScheme) || "https".equalsIgnoreCase(webScheme)) {
							webView.loadUrl(uriBean.getUrl());
						}
					} else {
						// Protocols other than file and web, native among them, leave as a system
						// VIEW intent carrying the placeholder-swapped uri.
						postIntentToSystem(webView.getContext(), uri);
					}
				} else {
					// Any target other than current is also passed to the system rather than
					// loaded in this WebView.
					postIntentToSystem(webView.getContext(), uri);
				}
			}
			handled = true;
			break;
		case "http":
		case "https":
		case "file":

			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * Failures to start an activity, such as no app handling the uri, are printed and swallowed,
	 * so callers never see an exception from here.
	 */
	private static void postIntentToSystem(Context context, Uri data) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, data);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void parseSchemeNative(Context context, Uri uri) {
		parseSchemeForNative(context, uri);
	}

	/**
	 * Only the wireless host is accepted; a missing or unknown protocol drops the link silently.
	 */
	private static void parseSchemeHybrid(Context context, Uri uri) {
		if (TextUtils.equals(uri.getHost(), "wireless")) {
			UriBean uriBean = new UriBean(uri);
			String protocol = uriBean.getProtocol();
			if (!TextUtils.isEmpty(protocol)) {
				switch (protocol) {
				case "web":
					parseSchemeHybridForWeb(context, uriBean);
					break;
				case "file":
					parseSchemeHybridForFile(context, uriBean);
					break;
				case "native":
					parseSchemeHybridForNative(context, uriBean);
					break;
				default:
					break;
				}
			}
		}
	}

	private static void parseSchemeHybridForWeb(Context context, UriBean uriBean) {
		String target = uriBean.getTarget();
		String url = uriBean.getUrl();
		boolean showLoading = uriBean.isShowloading();
		// A web page opens only in a new HybridActivity and only when SchemeRouteHelper accepts
		// the url; any other target is ignored.
		if (TextUtils.equals(target, "new") && SchemeRouteHelper.isAppWebUrl(url)) {
			HybridActivity.launch(context, url, showLoading);
		}
	}

	private static void parseSchemeHybridForFile(Context context, UriBean uriBean) {
		String target = uriBean.getTarget();
		String url = hybridAssetUrl(uriBean.getUrl());
		boolean showLoading = uriBean.isShowloading();
		// The asset url is null when the path had a ".." part, and only the new target opens a
		// page.
		if (url != null && TextUtils.equals(target, "new")) {
			HybridActivity.launch(context, url, showLoading);
		}
	}

	/**
	 * Example: path "a/../b.html" parses into segments android_asset, hybrid, a, .., b.html and
	 * returns null, while "home/index.html" comes back with the asset prefix. Each segment is also
	 * split on backslashes, so "a\..\b" is rejected too.
	 */
	private static String hybridAssetUrl(String path) {
		String fileUrl = "file:///android_asset/hybrid/" + path;
		for (String segment : Uri.parse(fileUrl).getPathSegments()) {
			for (String part : segment.split("\\\\")) {
				if (part.equals("..")) {
					return null;
				}
			}
		}
		return fileUrl;
	}

	private static void parseSchemeHybridForNative(Context context, UriBean uriBean) {
		Uri uri = Uri.parse("mweeclient://" + uriBean.getUrl());
		parseSchemeForNative(context, uri);
	}

	private static void parseSchemeForNative(final Context context, final Uri uri) {
		String host = uri.getHost();
		// An unknown or null host yields no parser, and the link is dropped.
		final NativeParser nativeParser = NativeHost.createNativeParser(host);
		if (nativeParser != null) {
			// When login is needed and the user is signed out, the route waits on the login
			// screen; its callback runs the parser with the original context and uri only on
			// success, so a cancelled login drops the route.
			if (nativeParser.needLogion() && !UserUtil2.isLogin()) {
				UserLoginActivity.launch(context, new OnLoginCallback() {

					@Override
					public void onLogined(Activity activity, boolean logined) {
						if (logined) {
							// 如果登录成功,则正常执行跳转
							nativeParser.execute(context, uri);
						}
					}
				});
			} else {
				nativeParser.execute(context, uri);
			}
		}
	}

	/**
	 * Maps each supported host name to a NativeParser; link hosts must match these constants
	 * exactly, since the switch compares strings case-sensitively.
	 */
	static class NativeHost {
		// 对应原生host
		private static final String NATIVE_HOST_HOME = "home";
		private static final String NATIVE_HOST_VALID_COUPON = "vaildCoupon";
		private static final String NATIVE_HOST_DEAL_ORDER_DETAIL = "dealOrderDetail";
		private static final String NATIVE_HOST_BOOK_ORDER_DETAIL = "bookOrderDetail";
		private static final String NATIVE_HOST_MENU_ORDER_DETAIL = "menuOrderDetail";
		private static final String NATIVE_HOST_QUEUE_ORDER_DETAIL = "queueOrderDetail";
		private static final String NATIVE_HOST_COUPON_BY_SHOPS = "couponByShops";
		private static final String NATIVE_HOST_SHOP_BRANCH = "shopBranch";
		private static final String NATIVE_HOST_VALID_ORDERS = "vaildOrders";
		private static final String NATIVE_HOST_SHOP_DETAIL = "shopDetail";
		private static final String NATIVE_HOST_WEB = "web";
		private static final String NATIVE_HOST_SWEEP_QRCODE = "sweepQrcode";
		private static final String NATIVE_HOST_SEARCHVIEW = "searchView";
		private static final String NATIVE_HOST_TOPSHOPS = "topShops";
		private static final String NATIVE_HOST_QUEUE_YU_DING_SHOPS="queueYuDingShops";
		private static final String NATIVE_HOST_BILL_PAY="billPay";
		private static final String NATIVE_HOST_INDEXQUEUE_LIST="indexQueueList";
		private static final String NATIVE_HOST_INDEX_BOOK_LIST="indeBookList";

		private static final String NATIVE_HOST_COMMENTS_SHOP="commentsShop";

		private static final String NATIVE_HOST_SEARCH_RESULT = "searchResult";//搜索结果
		private static final String NATIVE_HOST_INTERESTED = "interested";
		private static final String NATIVE_HOST_MAIL_DETAIL = "mallDetail";

		/**
		 * Builds a fresh anonymous parser on each call; each parser reads its own query parameters
		 * from the uri it is given, and a missing parameter reaches the launched screen as null.
		 */
		public static NativeParser createNativeParser(String host) {
			if (host == null) {
				return null;
			}
			switch (host) {
			case NATIVE_HOST_HOME:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						MainActivity.launch(context);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_VALID_COUPON:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						CouponsActivity.startCouponsIfLoggedIn(context,1,0,0);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_DEAL_ORDER_DETAIL:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String buyOrderId = uri.getQueryParameter("id");
						PaymentOrderDetailActivity.launch(context, buyOrderId);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_BOOK_ORDER_DETAIL:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String bookOrderId = uri.getQueryParameter("id");
						// The booking order detail is shown as a hybrid page whose url BookHelper
						// builds from the id, with the loading indicator on.
						String bookOrderUrl = BookHelper.getBookOrderDetailH5Url(bookOrderId);
						HybridActivity.launch(context, bookOrderUrl, true);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_MENU_ORDER_DETAIL:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						uri.getQueryParameter("id");
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_QUEUE_ORDER_DETAIL:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String queueOrderId = uri.getQueryParameter("id");
						QueueOrderDetailActivity.launch(context, queueOrderId);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_COUPON_BY_SHOPS:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String couponId = uri.getQueryParameter("id");
						CouponShopActivity.launch(context, couponId);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_SHOP_BRANCH:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String id = uri.getQueryParameter("id");
						String serviceids = uri.getQueryParameter("serviceids");
						String types = uri.getQueryParameter("types");
						ShopBranchListActivity.launch(context, id, serviceids, types);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_SHOP_DETAIL:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						String id = uri.getQueryParameter("id");
						ShopDetailNewActivity.launch(context,null,id);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_VALID_ORDERS:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						OrdersActivity.launch(context, 0);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_WEB:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						// Launches when the url is missing, when it does not start with http,
						// https or file, or when it is one of the app's own web urls; an https
						// page outside the app's hosts is ignored, while an empty url still opens
						// HybridActivity with that empty or null value.
						String url = uri.getQueryParameter("url");
						// http、https或file链接只打开当前环境的网页主机
						if (TextUtils.isEmpty(url) || !isUrlScheme(url) || SchemeRouteHelper.isAppWebUrl(url)) {
							HybridActivity.launch(context, url, false);
						}
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_SWEEP_QRCODE:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						MainActivity.launch(context, 0,"scan");
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_QUEUE_YU_DING_SHOPS:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						// The exit animation override is an Activity method, so it is applied only
						// when the caller's context is an Activity.
						MainActivity.launch(context, 1);
						if (context instanceof Activity){
							((Activity)context).overridePendingTransition(R.anim.no_anim_enter, R.anim.slide_out_right);
						}
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_SEARCHVIEW:
				return new NativeParser() {

					@Override
					void execute(Context context, Uri uri) {
						SearchActivity.launch(context, null);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_TOPSHOPS:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						RankingActivity.launch(context);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_BILL_PAY:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						String shopId = uri.getQueryParameter("shopId");
						String queueId = uri.getQueryParameter("queueId");
						String shopName = uri.getQueryParameter("shopName");
						FlashBenefitsPayActivity.launch(context,shopId,shopName,queueId);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_INDEXQUEUE_LIST:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						// The queue list and the booking list open the same screen and differ only
						// in the string argument passed.
						QueueAndBookingListActivity.launch(context,"1");
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_INDEX_BOOK_LIST:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						QueueAndBookingListActivity.launch(context,"6");
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_COMMENTS_SHOP:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						String shopId = uri.getQueryParameter("id");
						DianpingNewActivity.launch((Activity)context,shopId,0);

					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_SEARCH_RESULT:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						//搜索结果
						HomeSearchBean mSearchParams = new HomeSearchBean();
						mSearchParams.setAreaid(uri.getQueryParameter("areaid"));
						mSearchParams.setBcid(uri.getQueryParameter("bcid"));
						mSearchParams.setOrdersortids(uri.getQueryParameter("ordersortids"));
						mSearchParams.setCookingstyleid(uri.getQueryParameter("cookingstyleid"));
						mSearchParams.setTypeids(uri.getQueryParameter("typeids"));
						mSearchParams.setTag(uri.getQueryParameter("tag"));
						mSearchParams.setServiceids(uri.getQueryParameter("serviceids"));
						ShopSearchResultActivity.launch(context,mSearchParams);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			case NATIVE_HOST_INTERESTED:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						InterestShopsActivity.launch(context);
					}

					@Override
					boolean needLogion() {
						return true;
					}
				};
			case NATIVE_HOST_MAIL_DETAIL:
				return new NativeParser() {
					@Override
					void execute(Context context, Uri uri) {
						String maillId = uri.getQueryParameter("id");
						ShangchangListActivity.launch(context,maillId);
					}

					@Override
					boolean needLogion() {
						return false;
					}
				};
			}
			// Hosts not listed above fall through to null.
			return null;
		}
	}

	/**
	 * One route: execute opens the target for the given uri, and needLogion tells
	 * parseSchemeForNative whether to sign the user in first.
	 */
	abstract static class NativeParser {
		abstract void execute(Context context, Uri uri);

		abstract boolean needLogion();
	}

	private static void finishIndexActivity(Context context) {
		// The flag passed to IndexActivity.finish is whether ActivityManager reports an empty
		// activity list; contexts that are not an IndexActivity are left open.
		boolean outAnim = ActivityManager.isEmptyActivityList();
		if (context instanceof IndexActivity) {
			IndexActivity act = (IndexActivity) context;
			act.finish(outAnim);
		}
	}

	/**
	 * Query parameters of a meiwei link, decoded once at construction; the no-argument constructor
	 * leaves every field null or false.
	 */
	static class UriBean implements Serializable {
		private static final long serialVersionUID = 8156731831764055407L;
		private String host;
		private String protocol;
		private String target;
		private String url;
		private boolean showloading;

		public UriBean() {
		};

		public UriBean(Uri uri) {
			host = uri.getHost();
			// protocol and target are null when absent, and the TextUtils.equals comparisons treat
			// null as no match.
			protocol = uri.getQueryParameter("protocol");
			target = uri.getQueryParameter("target");
			// url参数为Base64编码
			String urlParam = uri.getQueryParameter("url");
			try {
				// A missing url becomes empty; otherwise placeholders turn back into "+" and the
				// text is Base64-decoded as UTF-8, and malformed Base64 also leaves url empty
				// instead of throwing.
				this.url = urlParam == null ? "" : new String(Base64.decode(decodePlusSign(urlParam), Base64.DEFAULT), Charset.forName("utf-8"));
			} catch (IllegalArgumentException e) {
				this.url = "";
			}
			String loadingStr = uri.getQueryParameter("showloading");
			// Only the exact value 1 turns the loading indicator on; an absent or any other value
			// leaves it off.
			showloading = TextUtils.equals(loadingStr, "1");
		}

		public String getHost() {
			return host;
		}

		public String getProtocol() {
			return protocol;
		}

		public String getTarget() {
			return target;
		}

		public String getUrl() {
			return url;
		}

		public boolean isShowloading() {
			return showloading;
		}

		@Override
		public String toString() {
			// Serialises the fields as JSON for the debug log line.
			return new Gson().toJson(this);
		}

	}

	// 解析前替换"+"，以免其在Uri解析中丢失
	private static String encodePlusSign(String str) {
		// Every "+" becomes the placeholder, and decodePlusSign reverses it, so both methods must
		// keep the same token.
		return str.replace("+", "Y-B");
	}

	private static String decodePlusSign(String str) {
		return str.replace("Y-B", "+");
	}

	/**
	 * @description: 判断给定字符串是否为url
	 * @param url 给定字符串
	 */
	public static boolean isUrlScheme(String url) {
		// Matches by case-sensitive string prefix on the raw text, not on a parsed scheme.
		return url.startsWith("http") || url.startsWith("https") || url.startsWith("file");
	}

	/**
	 * @description: 判断给定链接是否由混合页面打开（网页链接或meiwei链接）
	 * @param url 给定链接
	 */
	public static boolean isHybridUrl(String url) {
		// An empty or null url is never hybrid; otherwise a web prefix or a meiwei prefix
		// qualifies.
		return !TextUtils.isEmpty(url) && (isUrlScheme(url) || url.startsWith("meiwei"));
	}

	/**
	 * @description: 将字符串转换为与系统匹配的Scheme交给系统处理
	 * @param context 传进来的Context
	 * @param url 传进来的需要进行系统处理的字符串
	 */
	public static void sendSchemeToSystem(Context context, String url) {
		try {
			// Parse and launch errors are printed and swallowed, so a bad string leaves the caller
			// unaffected.
			postIntentToSystem(context, Uri.parse(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
