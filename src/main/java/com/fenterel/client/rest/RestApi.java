package com.fenterel.client.rest;

import cn.raldelor.hybrid.core.client.social.WxTokenBean;

import com.fenterel.client.bean.AppStartBean;
import com.fenterel.client.bean.CheckCodeResponse;
import com.fenterel.client.bean.CouponListBean;
import com.fenterel.client.bean.FeedBackMsg;
import com.fenterel.client.bean.OrderShopRespBean;
import com.fenterel.client.bean.ScanBean;
import com.fenterel.client.bean2.AdvanceBean;
import com.fenterel.client.bean2.BaseBookInfoVo;
import com.fenterel.client.bean2.BookCheckVo;
import com.fenterel.client.bean2.BookGetResultBean;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.BrandDetailBean;
import com.fenterel.client.bean2.BrandListBean;
import com.fenterel.client.bean2.CancelReserveAppointmentResult;
import com.fenterel.client.bean2.CaptchaConfigBean;
import com.fenterel.client.bean2.ChangeMobileBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyResultBean;
import com.fenterel.client.bean2.CityConfigBean;
import com.fenterel.client.bean2.CityListBean;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.bean2.OrderDetailRespBean;
import com.fenterel.client.bean2.CouponShopListResponse;
import com.fenterel.client.bean2.FaveBean;
import com.fenterel.client.bean2.FreeCardBean;
import com.fenterel.client.bean2.FreeQueueCardBean;
import com.fenterel.client.bean2.GetNumberBean;
import com.fenterel.client.bean2.LocCityBean;
import com.fenterel.client.bean2.LqcreatePayBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.MallListBean;
import com.fenterel.client.bean2.HotbcVo;
import com.fenterel.client.bean2.NearShopListBean;
import com.fenterel.client.bean2.OrderRefundCouponRespBean;
import com.fenterel.client.bean2.OrderRefundInfoBean;
import com.fenterel.client.bean2.OrderRefundRespBean;
import com.fenterel.client.bean2.PayResultBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopCommentListData;
import com.fenterel.client.bean2.ValidateCouponBean;
import com.fenterel.client.bean2.OrderRefundDetailBean;
import com.fenterel.client.bean.MessageBean;
import com.fenterel.client.bean.MessageListBean;
import com.fenterel.client.bean.CommentRespMsg;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailEvaluateBean;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.ShopFilterContentBean;
import com.fenterel.client.bean2.ShopListBannerBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.bean2.ShopNameVo;
import com.fenterel.client.bean2.TucaoResponse;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.bean2.InviteWordResponse;
import com.fenterel.client.bean2.ShopMapVo;
import com.fenterel.client.entity.OrderRedEntity;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bean2.UserLogoutBean;
import com.fenterel.client.bean2.discovery.AccountDetailBean;
import com.fenterel.client.bean2.discovery.AccoutBean;
import com.fenterel.client.bean2.discovery.ArticleActBean;
import com.fenterel.client.bean2.discovery.AttentResult;
import com.fenterel.client.bean2.discovery.AttentionBean;
import com.fenterel.client.bean2.discovery.article.ArticleDetailData;
import com.fenterel.client.bean2.discovery.FavoriteArticleBean;
import com.fenterel.client.bean2.discovery.MyAttentionListBean;
import com.fenterel.client.bean2.discovery.PraiseResultBean;
import com.fenterel.client.bean2.discovery.RecommendBean;
import com.fenterel.client.bean2.discovery.RecommendYouLikBean;
import com.fenterel.client.entity.GoodNoticeEntity;
import com.fenterel.client.entity.BrandListEntity;
import com.fenterel.client.entity.GiftShopEntity;
import com.fenterel.client.entity.LikeRecommendEntity;
import com.fenterel.client.entity.OrderListEntity;
import com.fenterel.client.entity.OrderRecommendEntity;
import com.fenterel.client.entity.PayCancelEntity;
import com.fenterel.client.entity.PayConfigEntity;
import com.fenterel.client.entity.PayInfoEntity;
import com.fenterel.client.entity.PersonalConfigEntity;
import com.fenterel.client.entity.SearchBaseEntity;
import com.fenterel.client.entity.SearchKeywordEntity;
import com.fenterel.client.entity.SearchResultEntity;
import com.fenterel.client.entity.SearchResultTabEntity;
import com.fenterel.client.bean2.MallDetailArticleBean;
import com.fenterel.client.bean2.MallDetailBean;
import com.fenterel.client.entity.ShopListEntity;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.update.VersionInfo;

import io.reactivex.Observable;

import com.fenterel.client.bean2.HomeActivieBean;
import com.fenterel.client.bean2.HomeAdvertisingBean;
import com.fenterel.client.bean2.HomeGuessYouLikeBean;
import com.fenterel.client.bean2.HomeHotBean;
import com.fenterel.client.bean2.HomeOpBean;
import com.fenterel.client.bean2.home.HomeBannerSceneTopLineBean;
import com.fenterel.client.bean2.CuiDanBean;
import com.fenterel.client.bean2.home.HomeNewAdBean;
import com.fenterel.client.entity.HomeCardEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Rest服务请求方法的入口
 */

public interface RestApi {


    /**
     * Every method takes its map as the JSON request body, and Retrofit throws
     * IllegalArgumentException if that argument is null, so pass an empty map when there is
     * nothing to send. Task and Observable return types each need a matching call adapter factory
     * on the Retrofit instance, otherwise the first call of such a method fails with
     * IllegalArgumentException. This method and getSmsCode hit the same path and differ only in
     * that wrapper.
     */
    @POST("app/getlogincode")
    Task<Response<CheckCodeResponse>> getCheckCode(@Body Map<String, Object> data);

    @POST("app/getlogincode")
    Observable<Response<CheckCodeResponse>> getSmsCode(@Body Map<String, Object> data);

    @POST("app/verifyimgcode")
    Task<Response<CheckCodeResponse>> setVerifyImgCode(@Body Map<String, Object> data);

    @POST("app/verifyimgcode")
    Observable<Response<CheckCodeResponse>> verifyImgCode(@Body Map<String, Object> data);

    @POST("app/login")
    Task<Response<UserBean>> setUserLogin(@Body Map<String, Object> data);

    @POST("app/getversion")
    Task<Response<VersionInfo>> getVersion(@Body Map<String, Object> data);

    /**
     * loadUserBind posts to the same path and decodes into the same UserBean, but through an
     * Observable.
     */
    @POST("user/bind")
    Task<Response<UserBean>> getUserBind(@Body Map<String,Object> data);

    @POST("shop/shopbasic")
    Observable<Response<ShopDetailBasicBean>> loadShopBasic(@Body Map<String,Object> data);

    @POST("shop/shopComments")
    Observable<Response<ShopDetailEvaluateBean>> loadShopComments(@Body Map<String,Object> data);

    @POST("shop/shopqueue")
    Observable<Response<ShopDetailQueueBean<ShopDetailFastQueueBean>>> loadShopQueue(@Body Map<String,Object> data);

    @POST("shop/bookparamscheck")
    Observable<Response<BookCheckVo>> loadBookparamsCheck(@Body Map<String, Object> data);

    @POST("shop/basebookinfo")
    Observable<Response<BaseBookInfoVo>> loadBaseBookInfo(@Body Map<String, Object> data);

    /** Task form of loadBaseBookInfo on the same path ({shopid}). */
    @POST("shop/basebookinfo")
    Task<Response<BaseBookInfoVo>> getBookInfo(@Body Map<String, Object> data);

    @POST("shop/recommendshop")
    Task<Response<Object>> recommendShop(@Body Map<String, Object> data);

    /**
     * The same path is decoded into ShopListBean here and into NearShopListBean in shopList, so
     * the server reply has to fit both beans, and changing one bean does not change the other.
     */
    @POST("shop/getlist")
    Task<Response<ShopListBean>> getShopList(@Body Map<String, Object> data);

    @POST("shop/getlist")
    Observable<Response<NearShopListBean>> shopList(@Body Map<String, Object> data);

    @POST("book/orderleave")
    Task<Response<Object>> orderLeave(@Body Map<String, Object> data);

    @POST("order/cancel")
    Observable<Response<Object>> cancelOrder(@Body Map<String, Object> data);

    @POST("order/delete")
    Observable<Response<Object>> deleteOrder(@Body Map<String, Object> data);

    @POST("app/getcitylist")
    Task<Response<CityListBean>> getCityList();

    @POST("app/location")
    Observable<Response<LocCityBean>> locCity();

    @POST("app/getcategory")
    Task<Response<ShopFilterContentBean>> getCategory(@Body Map<String,Object> data);

    @POST("app/controlcenter")
    Observable<Response<UserCenterBean>> loadAppControlcenter(@Body Map<String,Object> data);

    /**
     * 取消购物车订单
     */
    @POST("cart/ordercancel")
    Observable<Response<PayCancelEntity>> cartOrderCancel(@Body Map<String,Object> data);

    /**
     * 取消订单
     */
    @POST("good/cancelorder")
    Observable<Response<PayCancelEntity>> payCancel(@Body Map<String,Object> data);

    /**
     * 确认订单
     */
    @POST("order/confirm")
    Observable<Response<Object>> orderConfirm(@Body Map<String,Object> data);

    /**
     * 订单列表
     */
    @POST("order/neworderlist")
    Observable<Response<OrderListEntity>> searchOrderList(@Body Map<String,Object> data);

    /**
     * 退货理由
     */
    @POST("good/reason")
    Observable<Response<ArrayList<String>>> reason(@Body Map<String,Object> data);

    /**
     * 赠品门店
     */
    @POST("order/giftshoplist")
    Observable<Response<GiftShopEntity>> giftShopList(@Body Map<String,Object> data);

    /**
     * 继续支付
     */
    @POST("/good/continuedpay")
    Observable<Response<PayInfoEntity>> continuePay(@Body Map<String,Object> data);

    /**
     * 猜你喜欢
     */
    @POST("good/orderrecommend")
    Observable<Response<ArrayList<OrderRecommendEntity>>> getOrderRecommend(@Body Map<String,Object> data);

    /**
     * 搜索联想词
     */
    @POST("search/suggest")
    Observable<Response<SearchKeywordEntity>> getSearchKeyword(@Body Map<String,Object> data);

    /**
     * 搜索基础数据
     */
    @POST("search/base")
    Observable<Response<SearchBaseEntity>> getSearchBase();

    /**
     * 搜索品牌
     */
    @POST("search/brandlist")
    Observable<Response<BrandListEntity>> brandList(@Body Map<String,Object> data);

    /**
     * 用户收藏列表
     */
    @POST("shop/getcollectlist")
    Observable<Response<ShopListBean>> getCollectShopList(@Body Map<String,Object> data);

    /**
     * 商品推荐
     */
    @POST("shop/detailrecommend")
    Observable<Response<LikeRecommendEntity>> getLikeRecommend(@Body Map<String,Object> data);

    /**
     * 新店上线
     */
    @POST("shop/newlist")
    Observable<Response<ShopListEntity>> getNewShopList(@Body Map<String,Object> data);

    /**
     * 订单支付状态
     */
    @POST("queue/getbuyresult")
    Task<Response<ChargeQueueGetBuyResultBean>> getQueueBuyResult(@Body Map<String,Object> data);

    /**
     * 订单支付状态
     */
    @POST("queue/getbuyresult")
    Task<Response<PayResultBean>> getInsteadQueueBuyResult(@Body Map<String,Object> data);

    /**
     * 数据上报
     */
    @POST("app/trace")
    Task<Response<Object>> appTrace();

    @POST("app/android")
    Task<Response<Object>> reportDevice(@Body Map<String, Object> data);

    /**
     * 支付方式
     */
    @POST("/app/getPayConfig")
    Observable<Response<PayConfigEntity>> getPayConfig();

    /**
     * 获取门店列表页面顶部的banner
     */
    @POST("app/listbanners")
    Task<Response<List<ShopListBannerBean>>> getListBanners(@Body Map<String,Object> data);

    /**
     * This is the Observable twin of getListBanners, with the same path and list payload.
     */
    @POST("app/listbanners")
    Observable<Response<List<ShopListBannerBean>>> listBanners(@Body Map<String,Object> data);

    /**
     * 附近商场
     */
    @POST("shop/nearmall")
    Task<Response<NearMallBean>> getNearMallList(@Body Map<String,Object> data);

    /** A city's malls by area and business circle ({areaid, bcid, page, pagesize}); named in the shop module as nearmall. */
    @POST("shop/getmalllist")
    Task<Response<MallListBean>> getMallList(@Body Map<String,Object> data);

    /** The hot business circles ({contentId, name, shopNums}, as nearmall's recommends); named in the shop module as nearmall. */
    @POST("shop/gethotbusinesscircles")
    Task<Response<List<HotbcVo>>> getHotBusinessCircles();

    /**
     * 获取微信access token
     */
    @POST("app/getwxaccesstoken")
    Observable<Response<WxTokenBean>> getWxAccessToken(@Body Map<String,Object> data);

    @POST("book/bookpay")
    Task<Response<String>> bookPay(@Body Map<String,Object> data);

    /**
     * 取消预约
     */
    @POST("queue/appointmentcancel")
    Observable<Response<CancelReserveAppointmentResult>> cancelReserveAppointment(@Body Map<String,Object> data);

    /**
     * 同步标记push消息
     */
    @POST("/app/markpushmsg")
    Task<Response> markpushmsg(@Body Map<String,Object> data);

    /**
     * The payload is decoded as a Boolean, so a reply whose "data" is missing or null yields null
     * rather than false.
     */
    @POST("user/checkmobilecode")
    Observable<Response<Boolean>> checkMobileCode(@Body Map<String,Object> data);

    /**
     * 个人信息
     */
    @POST("user/updateinfo")
    Observable<Response<UserBean>> loadUpdateInfo(@Body Map<String,Object> data);

    /**
     * 绑定手机号
     */
    @POST("user/bind")
    Observable<Response<UserBean>> loadUserBind(@Body Map<String,Object> data);

    @POST("user/changemobile")
    Task<Response<ChangeMobileBean>> getUserChangemob(@Body Map<String,Object> data);

    @POST("queue/lqcreatepay")
    Task<Response<LqcreatePayBean>> lqcreatepay(@Body Map<String,Object> data);

    @POST("user/scanqr")
    Observable<Response<ScanBean>> homeUserScanqrInfo(@Body Map<String,Object> data);

    /**
     * This name and getExtendsearchfilter differ only in the case of one letter. This one returns
     * a Task and that one an Observable, for the same path and payload.
     */
    @POST("app/extendsearchfilter")
    Task<Response<List<AdvanceBean>>> getextendsearchfilter(@Body Map<String,Object> data);

    @POST("app/extendsearchfilter")
    Observable<Response<List<AdvanceBean>>> getExtendsearchfilter(@Body Map<String,Object> data);

    @POST("app/getsearchfilter")
    Task<Response<BookSearchFilterBean>> getsearchfilter(@Body Map<String,Object> data);

    @POST("user/miancard")
    Task<Response<FreeQueueCardBean>> getUserMiancardInfo();

    /**
     * queue/buynumber is also declared by buyNumber, which decodes the payload as a String. The
     * two declarations are independent, so a change to the reply format has to be checked against
     * both.
     */
    @POST("queue/buynumber")
    Task<Response<FreeCardBean>> buyNumberByFreeCard(@Body Map<String,Object> data);

    @POST("user/fave")
    Observable<Response<FaveBean>> executeCancelCollection(@Body Map<String,Object> data);

    @POST("queue/getnumber")
    Observable<Response<GetNumberBean>> getFreeNumber(@Body Map<String,Object> data);

    @POST("queue/prebuynumber")
    Observable<Response<PreNumberBean>> getPayNumer(@Body Map<String,Object> data);

    /**
     * ResponseBody bypasses the converter and gives the raw bytes. The caller has to close it, or
     * OkHttp keeps the connection and logs a leak. A plain Call runs only when execute or enqueue
     * is called.
     */
    @POST("REPORT_LOG_mwlog/appreport")
    Call<ResponseBody> appreport(@Body Map<String,Object> data);

    @POST("operate/handlenotice")
    Observable<Response<Object>> setQueueNumberRemind(@Body Map<String,Object> data);

    @POST("queue/appointmentlist")
    Observable<Response<Object>> appointmentList(@Body Map<String,Object> data);

    @POST("queue/appointmentprepare")
    Observable<Response<Object>> appointmentPrepare(@Body Map<String,Object> data);

    /**
     * A path that starts with "/" is resolved against the host root and drops any path the base
     * URL carries, while a path without it is appended to the base URL's path. So
     * "/shop/getbrandlist" and "shop/getlist" share a prefix only when the base URL has no path
     * segment. The same applies to every "/app", "/mwh", "/user" and "/operate" path here, and it
     * is why "/shop/getcollectlist" and "shop/getcollectlist" can reach different URLs.
     */
    @POST("/shop/getbranddetail")
    Observable<Response<BrandDetailBean>> getBrandDetail(@Body Map<String,Object> data);

    @POST("/shop/getbrandlist")
    Observable<Response<BrandListBean>> getBrandList(@Body Map<String,Object> data);

    @POST("/shop/getbrandhallcomment")
    Observable<Response<ShopCommentListData>> getBrandComment(@Body Map<String,Object> data);

    @POST("user/personalconfig")
    Observable<Response<PersonalConfigEntity>> setPersonalConfig(@Body Map<String,Object> data);

    @POST("app/getaliyuncaptcha")
    Observable<Response<CaptchaConfigBean>> getAliyunCaptchaConfig(@Body Map<String,Object> data);

    @POST("queue/buynumber")
    Task<Response<String>> buyNumber(@Body Map<String,Object> data);

    @POST("queue/buyquickqueue")
    Task<Response<String>> buyquickQueue(@Body Map<String,Object> data);

    @POST("book/getbookpayresult")
    Task<Response<BookGetResultBean>> getbookpayResult(@Body Map<String,Object> data);

    /**
     * This is the Observable twin of getCategory, with the same path and bean.
     */
    @POST("app/getcategory")
    Observable<Response<ShopFilterContentBean>> getAppCategory(@Body Map<String,Object> data);

    /**
     * This has the same path, argument and return type as getsearchfilter, so both produce
     * identical requests.
     */
    @Deprecated
    @POST("app/getsearchfilter")
    Task<Response<BookSearchFilterBean>> getbooksearchfilter(@Body Map<String,Object> data);

    @Deprecated
    @POST("app/getfiltercontent")
    Task<Response<ShopFilterContentBean>> getfiltercontent(@Body Map<String,Object> data);

    @POST("shop/extinfo")
    Task<Response<ShopNameVo>> getExtinfo(@Body Map<String,Object> data);

    @POST("app/getstartad")
    Task<Response<AppStartBean>> getStartad(@Body Map<String, Object> data);

    @POST("user/addshopreview")
    Task<Response<Object>> addshopreview(@Body Map<String,Object> data);

    @POST("user/logout")
    Task<Response<Object>> logout();

    @POST("app/feedback")
    Task<Response<FeedBackMsg>> getfeedback(@Body Map<String,Object> data);

    /**
     * The raw Response type leaves the payload type open, so the converter picks how "data" is
     * decoded and callers have to cast it. markpushmsg, signagree and setBookRemind behave the
     * same way.
     */
    @POST("app/uploadlog")
    Call<Response> bigdataUploadlog(@Body Map<String,Object> data);

    @POST("user/getcouponshoplist")
    Task<Response<CouponShopListResponse>> getCouponShoplist(@Body Map<String,Object> data);

    @POST("user/getcouponlist")
    Task<Response<CouponListBean>> getCouponsList(@Body Map<String,Object> data);

    /** Redeems a coupon code ({card}); named, as the coupon calls above, in the user module. */
    @POST("user/exchangecoupon")
    Task<Response<ValidateCouponBean>> exchangeCoupon(@Body Map<String,Object> data);

    /** A refund's detail ({orderNo, refundid}), named in the order module as the refund calls. */
    @POST("order/getorderrefunddetail")
    Task<Response<OrderRefundDetailBean>> getOrderRefundDetail(@Body Map<String,Object> data);

    /** An order's comment ({orderNo, content, star, img files}), in the order module. */
    @POST("order/commentorder")
    Task<Response<CommentRespMsg>> commentOrder(@Body Map<String,Object> data);

    /** One type's messages, in the app module as the other message calls (getSingleMsg, markpushmsg). */
    @POST("app/getmessagelist")
    Task<Response<MessageListBean>> getMessageList(@Body Map<String,Object> data);

    @POST("app/deletemessage")
    Task<Response<Object>> deleteMessage(@Body Map<String,Object> data);

    @POST("app/readallmessage")
    Task<Response<Object>> readAllMessage(@Body Map<String,Object> data);

    /** The message categories; path from MessageActivity's older call setUrl("app.getmsgtype"). */
    @POST("app/getmsgtype")
    Observable<Response<List<MessageBean>>> msgType();

    @POST("app/voicefb")
    Task<Response<TucaoResponse>> getvoicefb(@Body Map<String,Object> data);

    @POST("order/refundinfo")
    Task<Response<OrderRefundInfoBean>> orderRefundInfo(@Body Map<String,Object> data);

    @POST("order/applyrefund")
    Task<Response<OrderRefundRespBean>> orderRefund(@Body Map<String,Object> data);

    @POST("order/refundcodelist")
    Task<Response<OrderRefundCouponRespBean>> orderRefundCouponInfo(@Body Map<String,Object> data);

    @POST("order/refundgiftdetail")
    Task<Response<List<CouponBean>>> orderRefundPresentDetail(@Body Map<String,Object> data);

    /** An order's detail ({type, orderNo}): path from the older HttpRequest.setUrl("order.detail") calls ({orderid, type}). */
    @POST("order/detail")
    Task<Response<OrderDetailRespBean>> getOrderDetail(@Body Map<String,Object> data);

    /** An order's coupon codes by page ({orderId, cityId, pageNo, pageSize}), in the order module as refundgiftdetail's CouponBean list. */
    @POST("order/getcouponlist")
    Task<Response<List<CouponBean>>> getCouponList(@Body Map<String,Object> data);

    /** A goods notice ({goodsId, showPosition}), in the good module as the goods-order calls (cancelorder, reason). */
    @POST("good/getgoodnotice")
    Observable<Response<GoodNoticeEntity>> getGoodNotice(@Body Map<String,Object> data);

    @POST("good/delcollect")
    Observable<Response<Object>> deleteCollect(@Body Map<String,Object> data);

    /**
     * Paths are sent exactly as written, including the upper-case letters in "cityConfig",
     * "getSingleMsg" and "bookRemind".
     */
    @POST("/app/cityConfig")
    Observable<Response<CityConfigBean>> getCityConfig();

    /**
     * The parameter is declared as HashMap, so a caller holding only a Map has to copy it into a
     * HashMap first. The discovery methods below have the same requirement.
     */
    @POST("/app/signagree")
    Task<Response> signagree(@Body HashMap<String,Object> data);

    @POST("/app/getSingleMsg")
    Observable<Response<Object>> getSingleMsg(@Body Map<String,Object> data);

    @POST("app/bg")
    Task<Response<Object>> appbg(@Body Map<String, Object> data);

    @POST("order/usableshoplist")
    Task<Response<OrderShopRespBean>> getOrderUsableShopList(@Body Map<String, Object> data);

    @POST("/operate/bookRemind")
    Observable<Response> setBookRemind(@Body Map<String, Object> data);

    @POST("user/setuserinfo")
    Observable<Response<Object>> setUserInfo();

    /**
     * 推荐文章
     */
    @POST("/mwh/recommendarticles")
    Observable<Response<RecommendBean>> recommendarticles(@Body HashMap<String, Object> data);

    /**
     * 文章分类
     */
    @POST("/mwh/getarticleclassify")
    Observable<Response<List<ArticleActBean>>> getArticleclassify();

    /**
     * 账号详情
     */
    @POST("/mwh/accountdetails")
    Observable<Response<AccountDetailBean>> accountdetails(@Body HashMap<String, Object> data);

    /**
     * 文章收藏列表
     */
    @POST("/shop/getcollectlist")
    Observable<Response<FavoriteArticleBean>> getCollectArticleList(@Body HashMap<String, Object> data);

    /**
     * 文章点赞
     */
    @POST("/mwh/likeoperate")
    Observable<Response<PraiseResultBean>> praise(@Body HashMap<String, Object> data);

    @POST("/mwh/getfollowedarticles")
    Observable<Response<AttentionBean>> getAttentions(@Body HashMap<String, Object> data);

    /**
     * 文章详情 (no file names this path: the discovery controller "mwh" of accountdetails and
     * likeoperate, plus the method name lower-cased)
     */
    @POST("/mwh/articledetails")
    Observable<Response<ArticleDetailData>> articleDetails(@Body Map<String, Object> data);

    /**
     * 关注账号操作
     */
    @POST("/mwh/followingoperate")
    Observable<Response<AttentResult>> attentAccount(@Body HashMap<String, Object> data);

    /**
     * 可能喜欢的账号列表
     */
    @POST("/mwh/getlikeaccounts")
    Observable<Response<List<AccoutBean>>> getlikeaccounts(@Body HashMap<String, Object> data);

    /**
     * 猜你喜欢接口
     */
    @POST("/mwh/getsureenjoyaccounts")
    Observable<Response<RecommendYouLikBean>> recommednYouLike();

    /**
     * 关注账号列表接口
     */
    @POST("/mwh/getfollowedaccounts")
    Observable<Response<MyAttentionListBean>> getMyAttentions();

    /**
     * 注销账号接口
     */
    @POST("/user/accountLogout")
    Observable<Response<Object>> userLogout(@Body HashMap<String, Object> data);

    /**
     * 注销信息接口
     */
    @POST("/user/logoutinfo")
    Observable<Response<UserLogoutBean>> userlogoutInfo();

    // ---- r7bottom: the home bottom tabs (pages/home/bottom) ----

    /** Area and cooking-style filters: the keys ({serviceid}) and bean of getfiltercontent. */
    @POST("app/getfiltercontent")
    Observable<Response<ShopFilterContentBean>> shopFilter(@Body Map<String, Object> data);

    /** Sort orders and extra filters: the keys ({fromw}) and bean of getsearchfilter. */
    @POST("app/getsearchfilter")
    Observable<Response<BookSearchFilterBean>> bookFilter(@Body Map<String, Object> data);

    /** shopList with the tab's paging and filter fields as the body (null fields left out). */
    @POST("shop/getlist")
    Observable<Response<NearShopListBean>> shopList(@Body com.fenterel.client.pages.home.bottom.HomeBottomTabModel.ShopListReqParams data);

    /**
     * 首页精选文章 (no file names this path: the discovery controller "mwh" whose recommendarticles
     * gives the same bean, plus the method name lower-cased)
     */
    @POST("/mwh/homefeatured")
    Observable<Response<RecommendBean>> homeFeatured(@Body com.fenterel.client.pages.home.bottom.HomeBottomTabModel.ReqParams data);

    // The native home's calls (pages/home, fragment/HomeOpDialogFragment)

    /**
     * 首页顶部 banner、头条、金刚区 (no file names this path: the "app" controller of the older
     * home's mainlist/topline/homeaction calls, plus the method name lower-cased)
     */
    @POST("app/homeindextop")
    Observable<Response<HomeBannerSceneTopLineBean>> homeIndexTop();

    /** 首页活动 (the older ActivityElement's HttpRequest.setUrl("app.getactivities"), same bean) */
    @POST("app/getactivities")
    Observable<Response<List<HomeActivieBean>>> homeActivities();

    /** 首页热门商家 (the older HotShopElement's HttpRequest.setUrl("app.hotbrands"), same bean) */
    @POST("app/hotbrands")
    Observable<Response<List<HomeHotBean>>> getHomeHotShops();

    /** 首页广告 (no file names this path: the home rows' "app" controller plus the method name lower-cased) */
    @POST("app/gethomeads")
    Observable<Response<List<HomeAdvertisingBean>>> getHomeAds();

    /** 首页运营弹窗 (no file names this path: the home rows' "app" controller plus the method name lower-cased) */
    @POST("app/gethomeop")
    Observable<Response<HomeOpBean>> getHomeOp();

    /** 猜你喜欢 (the older HomeGuessYouLikeElement's HttpRequest.setUrl("user.recommendshops"), same bean) */
    @POST("user/recommendshops")
    Observable<Response<HomeGuessYouLikeBean>> guessYouLike();

    /** 首页订单卡片 ({type}): no file names this path; the order module plus the method name lower-cased (the older home's order.gethomeorders takes no keys and another bean). */
    @POST("order/gethomeordercards")
    Observable<Response<List<HomeCardEntity>>> getHomeOrderCards(@Body Map<String, Object> data);

    /** 预约催单 ({orderid, type}): path from the older HttpRequest.setUrl("order.urge") calls ({orderid, shopid, type}, CuiDanBean). */
    @POST("order/urge")
    Observable<Response<CuiDanBean>> urgeOrder(@Body Map<String, Object> data);

    /** 叫号保留 ({optionid, orderid, shopid}): path from the older HttpRequest.setUrl("queue.keeporder") call with the same keys. */
    @POST("queue/keeporder")
    Observable<Response<Object>> submitKeepOption(@Body Map<String, Object> data);

    /** 首页运营位 (no body): no file names this path; the app controller that serves the older home's sections (listbanners, homeaction, topline, getactivities) plus the method name lower-cased. */
    @POST("app/gethomeoperatelist")
    Observable<Response<List<HomeNewAdBean>>> getHomeOperateList();

    /** 用户信息: on user/getinfo, the path LoginUtil's older call names for the same UserBean. */
    @POST("user/getinfo")
    Observable<Response<UserBean>> userInfo();

    /** 邀请话术: on user/getinvitemsg, the path the older MineFragment's call names for the same InviteWordResponse. */
    @POST("user/getinvitemsg")
    Observable<Response<InviteWordResponse>> inviteWord();

    /** 订单角标 (counts per order status): no file names the path; the order module plus the method name lower-cased. */
    @POST("order/orderredpoint")
    Observable<Response<OrderRedEntity>> orderRedPoint();

    /** Shops around a map point ({fromway, mapLatitude, mapLongitude}): no file names the path; the shop module plus the method name lower-cased. */
    @POST("shop/getmapshops")
    Task<Response<List<ShopMapVo>>> getMapShops(@Body Map<String,Object> data);

    // r7mall: the mall detail page and the search result page. No file names these paths: each is
    // the module its neighbours use plus the method name lower-cased.

    /** 商场详情 ({mallid}); the shop module of nearmall and getmalllist. */
    @POST("shop/getmalldetail")
    Observable<Response<MallDetailBean>> getMallDetail(@Body Map<String,Object> data);

    /** 商场的探店文章 ({mallid, page, pagesize}); the shop module of nearmall and getmalllist. */
    @POST("shop/getmallacticle")
    Observable<Response<MallDetailArticleBean>> getMallActicle(@Body Map<String,Object> data);

    /** 商场的足迹门店 ({mallid}); the shop module of nearmall and getmalllist. */
    @POST("shop/getmallshopspoor")
    Observable<Response<MallDetailBean.ShopSpoor>> getMallShopSpoor(@Body Map<String,Object> data);

    /** 搜索结果的tab ({kw, sortIds}); the search module of search/base and search/suggest. */
    @POST("search/getsearchresulttab")
    Observable<Response<SearchResultTabEntity>> getSearchResultTab(@Body Map<String,Object> data);

    /** 搜索结果列表 ({kw, type, sortIds, page, pageSize}); the search module of search/base and search/suggest. */
    @POST("search/getsearchresult")
    Observable<Response<SearchResultEntity>> getSearchResult(@Body Map<String,Object> data);

}
