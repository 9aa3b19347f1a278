package com.fenterel.client.hybridimp.uri;

public class NativeHost {
    /** mweeclient 协议 home
     */
    public static final String HOME = "home";
    /** mweeclient 协议 web
     */
    public static final String WEB = "web";
    /** mweeclient 协议 venue
     */
    public static final String VENUE = "venue";
    /** mweeclient 协议 myFollowed
     */
    public static final String MYFOLLOWED = "myFollowed";
    /** mweeclient 协议 validCoupons
     */
    public static final String VALID_COUPONS = "validCoupons";
    /** mweeclient 协议 mapShopList
     */
    public static final String MAP_SHOP_LIST = "mapShopList";

    /** mweeclient 协议 shopDetail
     */
    public static final String SHOP_DETAIL = "shopDetail";

    /** mweeclient 协议 shopBranch
     */
    public static final String SHOP_BRANCH = "shopBranch";

    /** mweeclient 协议 sweepQrcode
     */
    public static final String SWEEP_QRCODE = "sweepQrcode";

    /** mweeclient 协议 qrAliPay
     */
    public static final String QR_ALI_PAY = "qrAliPay";

    /** mweeclient 协议 orderList
     */
    public static final String ORDER_LIST = "orderList";

    /** mweeclient 协议 orderDetail
     */
    public static final String ORDER_DETAIL = "orderDetail";

    /** mweeclient 协议 queueOrderDetail
     */
    public static final String QUEUE_ORDER_DETAIL = "queueOrderDetail";

    /** mweeclient 协议 bookOrderDetail
     */
    public static final String BOOK_ORDER_DETAIL = "bookOrderDetail";

    /** mweeclient 协议 carOrderDetail
     */
    public static final String CAR_ORDER_DETAIL = "carOrderDetail";

    /** mweeclient 协议 vaildOrders
     */
    public static final String VAILD_ORDERS = "vaildOrders";

    /** mweeclient 协议 indexQueueList
     */
    public static final String INDEX_QUEUE_LIST = "indexQueueList";

    /** mweeclient 协议 indeBookList
     */
    public static final String INDEX_BOOK_LIST = "indeBookList";

    /** mweeclient 协议 articleDetail
     */
    public static final String ARTICLE_DETAIL = "articleDetail";

    /** mweeclient 协议 interested
     */
    public static final String INTERESTED = "interested";
    /** mweeclient 协议 discovery
     */
    public static final String DISCOVERY = "discovery";

    /** mweeclient 协议 subjectPage
     */
    public static final String SUBJECT_PAGE = "subjectPage";
    /** mweeclient 协议 authorPage
     */
    public static final String AUTHO_RPAGE = "authorPage";

    /** mweeclient 协议 goodsDetail
     */
    public static final String FLUTTER_GOODS_DETAIL = "goodsDetail";

    /** mweeclient 协议 eCommerceHome
     */
    public static final String ECOMMERCE_HOME = "eCommerceHome";

    /** mweeclient 协议 mallDetail
     */
    public static final String MALL_DETAIL = "mallDetail";

    /** mweeclient 协议 eCommerceCategory
     */
    public static final String ECOMMERCE_CATEGORY = "eCommerceCategory";

    /** mweeclient 协议 eCommerceBrand
     */
    public static final String ECOMMERCE_BRAND = "eCommerceBrand";

    /** mweeclient 协议 brandDetail
     */
    public static final String BRAND_DETAIL = "brandDetail";

    /** mweeclient 协议 topShops
     */
    public static final String TOP_SHOPS = "topShops";

    /** mweeclient 协议 couponByShops
     */
    public static final String COUPON_BY_SHOPS = "couponByShops";

    /** mweeclient 协议 nearShopList
     */
    public static final String NEAR_SHOP_LIST = "nearShopList";

    /** mweeclient 协议 allGoodsList
     */
    public static final String ALL_GOODS_LIST = "allGoodsList";

    /** mweeclient 协议 brandList
     */
    public static final String BRAND_LIST = "brandList";

    /** mweeclient 协议 moreBrand
     */
    public static final String MORE_BRAND = "moreBrand";

    /** mweeclient 协议 commentsShop
     */
    public static final String COMMENTS_SHOP = "commentsShop";

    /** mweeclient 协议 rxShopDetail
     */
    public static final String RX_SHOPDETAIL = "rxShopDetail";

    /** 排队预定商家列表页
     */
    public static final String QUEUE_YUDING_SHOPS = "queueYuDingShops";

    /** 微信小程序
     */
    public static final String WX_MINI_PROGRAM = "wxMiniProgram";

    /**排队需要支付
     */
    public static final String QUEUE_PAY = "queuePay";


    /**搜索结果页
     */
    public static final String SEARCH_RESULT = "searchResult";

    /**搜索框
     */
    public static final String SEARCH_VIEW = "searchView";
}
