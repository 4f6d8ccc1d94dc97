/*
 * Collects app-wide codes: request and message type numbers, order and bulletin status values, tab
 * labels and ids, image size strings, and a few mutable static fields. Nothing groups the values,
 * and many numbers repeat across groups, so a constant only has meaning together with the variable
 * it is compared against. The non-final statics are process-wide state that any class can read and
 * assign; they return to their initial values whenever the process starts again.
 */
package com.draverix.passionlife.util;

public class ConstantValue {
    /** 开始加载 */
    public static final int START_LODING = 1;
    /** 结束加载 */
    public static final int STOP_LODING = 2;
    /** 默认请求延迟时间 */
    public static final int REQUEST_DELAY = 20000;
    /** 默认推送延迟时间 */
    public static final int PUSH_DELAY_TIME = 1000 * 10;
    /** 商品图片默认尺寸大小 */
    public static final String IMG_PRODUCT_WIDTH = "150";
    /**
     * Held as text, like its width partner, rather than as an int; the pair gives a 150 by 150
     * size.
     */
    public static final String IMG_PRODUCT_HEIGHT = "150";
    /** 商品详细页面图片默认尺寸大小 */
    public static final String IMG_PRODUCT_DETAIL_WIDTH = "400";
    /**
     * Detail images use 400 by 400, also stored as strings.
     */
    public static final String IMG_PRODUCT_DETAIL_HEIGHT = "400";
    /** 正常返回值 */
    public static final int success = 1;
    /** 非正常返回值 */
    public static final int failure = 0;
    /** web页面超链接判断 */
    public static final int WEB_WORK = 1;
    /** 重新登录时传递值 */
    public static int REGISTER_FIRST = 0;
    /** 注册成功传递值 */
    public static int REGISTER_COMPLETE = 1;
    /** 登录界面跳转 */
    public static int HOME_LOGIN = 2;
    /** 获取APP端主页广告 */
    public static final int HOME_ADVERTISE = 0;
    /** 获取APP端超市广告 */
    public static final int SUPERMARKET_ADVERTISE = 1;
    /** 获取APP端团购广告 */
    public static final int GROUP_BUY_ADVERTISE = 2;

    /** 充值支付 */
    public static final int RECHARGE_PAY=0;

    //////////////////////////报修功能-------开始///////////////////////////////////////////////////
    /** 室内维修 */
    public static final int INDOOR_REPAIRS = 1;
    /** 家装维修 */
    public static final int FITMENT_REPAIRS = 2;
    /**
     * Shares the value 3 with FINANCIAL_PLANNING, so a comparison against either one matches both,
     * and a Java switch cannot list both as cases.
     */
    public static final int ELEC_REPAIRS = 3;
    /** 财务理赔 */
    public static final int FINANCIAL_PLANNING =3;
    /** 公共维修 */
    public static final int PUBLIC_REPAIRS = 4;


    /** 修改密码 */
    public static final int MODIFY_PASSWORD_INFO = 32;
    /** 个人详细信息 */
    public static final int GET_PERSON_DETAIL_INFO = 31;
    /**
     * The codes in this block descend from 32 to 20 as they are declared, directly above the 10 to
     * 19 range used by the complaint, repair and order codes.
     */
    public static final int SET_LOGIN = 30;
    /** 购买商品 */
    public static final int BUY_PRODUCT_INFO = 29;
    public static final int GET_ROOM_INFO = 28;
    public static final int GET_BUILD_INFO = 27;

    public static final int GET_COMMUITY_INFO = 26;

    public static final int GET_SERVICE_MERCHANTI_INFO = 25;

    public static final int GET_PRODUCT_INFO = 24;

    public static final int GET_MERCHANT_PRODUCT_INFO = 23;

    public static final int SET_PERSON_DETAIL_INFO = 22;
    /** 设置注册的信息 */
    public static final int SET_REGISTER_INFO = 21;

    public static  final int GET_HOUSE_INFO=20;
///////////////////////////投诉建议-------开始///////////////////////////////////////////////////////////////////////////////////////
/** 获取我的投诉建议 */
public static final int GET_COMPLAIN_INFO = 11;
    /**
     * GET_COMPLAIN_TYPE and SET_COMPLAIN take 18 and 19, between GET_FEE_INFO at 17 and
     * GET_HOUSE_INFO at 20.
     */
    public static final int GET_COMPLAIN_TYPE = 18;
    public static final int SET_COMPLAIN=19;

    /**
     * Private and public repair submissions use 15 and 16, next to the repair type queries at 13
     * and 14.
     */
    public static final int SET_PRIVATE_REPAIRS =15;
    public static final int SET_PUBLIC_REPAIRS = 16;
    /** 获取个人物业费历史记录 */
    public static final int GET_FEE_INFO = 17;
    /** 获取订单信息 */
    public static final int GET_ORDER_INFO =12;
    public static final int GET_REPAIRS_PRODUCT_TYPE=14;
    public static final int GET_PUBLIC_REPAIRS_TYPE=13;
    /**
     * GET_REPAIRS_INFO is 10, apart from the later GET_REPAIRS_TYPE at 65 and SET_REPAIRS_INFO at
     * 66.
     */
    public static final int GET_REPAIRS_INFO = 10;
    /** 公告本 */
    public static final int GET_BULLETIN_INFO = 9;

    /** 获取折扣新闻 */
    public static final int GET_DISCOUNT_INFO = 8;

    /** 获取团购消息 */
    public static final int GET_GROUP_BUY = 6;

    /** 获取便民服务 */
    public static final int GET_COMMUNITY_SERVICE = 7;
    /**
     * The order operate and evaluate codes 36 and 37 sit between CHECK_VERSION at 35 and
     * GET_PRODUCT_EVALUATE at 38.
     */
    public static final int SET_ORDER_OPERATE = 36;
    public static final int SET_ORDER_SERVICE_EVALUATE = 37;
    /**产品评价*/
    public static final int GET_PRODUCT_EVALUATE = 38;
    /** 获取费用类型 */
    public static final int GET_FEE_TYPE = 2;

    /** 获取版本信息 */
    public static final int CHECK_VERSION = 35;

    /** 上传图片 */
    public static final int IMG_UPLOAD_INFO = 34;

    /** 获取未读公告信息 */
    public static final int GET_UNREAD_BULLETIN_INFO = 39;

    /** 设置公告已读 */
    public static final int SET_BULLETIN_READ = 40;

    /** 获取未读优惠信息 */
    public static final int GET_UNREAD_DISCOUNT_INFO = 41;
    /** 设置优惠信息已读 */
    public static final int SET_DISCOUNT_READ = 42;
    /** 获取县城 */
    public static final int GET_COUNTY_INFO = 43;
    /** 获取县城下的小区 */
    public static final int GET_COMMUITY_OF_COUNTY_INFO = 44;
    /** 获取小区 */
    public static final int GET_COMMUITY_NAME = 45;

    /** 获取推送信息 */
    public static final int GET_PUSH_INFO = 33;

    /** 获取推荐的 */
    public static final int GET_RECOMMEND = 46;

    /** 获取一级商家类型 */
    public static final int GET_FIRST_MERCHANT_TYPE =47;
    /** 获取二级商家类型 */
    public static final int GET_SECOND_MERCHANT_TYPE = 48;
    /**
     * 获取一级产品类型
     */
    public static final int GET_FIRST_PRODUCT_TYPE = 49;
    /** 获取二级产品类型 */
    public static final int GET_SECOND_PRODUCT_TYPE = 50;
    /** 获取商家产品列表 */
    public static final int GET_PRODUCT_LIST = 51;
    /** 获取商家列表 */
    public static final int GET_MERCHANT_LIST = 52;
    /** 获取服务类型二级列表 */
    public static final int GET_SECOND_SERVICE_TYPE = 53;
    /** 获取生活超市列表 */
    public static final int GET_LIFE_SUPERMARKET =54;
    //获取小区位置
    public static final int GET_COMMUNITY_POSITION =55;
    public static final int GET_YELLOWPAGE = 56;
    /**
     * YELLOW_PAGE is 5 while GET_YELLOWPAGE is 56; 5 is also the value of GET_SERVICE_TYPE and
     * GET_MY_HOME_TAB, so it only picks out yellow pages where those are not compared against the
     * same variable.
     */
    public static final int YELLOW_PAGE = 5;
    /**获取优惠详情的数据*/
    public static final int GET_OFFER_DETAIL=57;

    /**
     * Request codes 58 to 60 continue the sequence; GET_ADVERTISE is separate from the
     * advertisement positions 0 to 2 declared near the top.
     */
    public static final int GET_ADVERTISE=58;
    public static  final int GET_APPLICATION_INFO=59;
    public static final int GET_RENTAL_MODE_TYPE =60;
    /** 获取商户基本信息 */
    public static final int GET_MERCHANT_BASE_INFO = 61;
    /** 获取提供商服务 */
    public static final int GET_MERCHANT_PROVIDE = 62;
    /** 获取团购商品详细信息 */
    public static final int GET_GROUP_BUY_PRODUCT_DETAIL_INFO = 63;

    //////////////////////////我的订单-------开始////////////////////////////////////////////////////////
    public static final int DEL_ORDER_OPERATE =64;
    //获取报修类型
    public static final int GET_REPAIRS_TYPE = 65;
    //提交报修信息
    public static final int SET_REPAIRS_INFO = 66;

    /**
     * CANCEL and CONVENIENCE_ORDER both equal 2, as does GET_FEE_TYPE, so only the surrounding
     * context tells them apart.
     */
    public static final int CANCEL = 2;
    /**
     * The order statuses below use 0, 1 and 3 to 6, with 2 left out, and DELETE_ORDER is 99,
     * outside that range.
     */
    public static final int CONVENIENCE_ORDER = 2;
    // 删除订单
    public static final int DELETE_ORDER = 99;
    // 已预约
    public static final int BOOKED = 0;
    // 未同意
    public static final int REJECTED = 1;
    // 已同意
    public static final int CONFIRM = 4;
    // 已派送
    public static final int OKSEND = 3;
    // 已付款
    public static final int PAID = 6;
    // 已评价
    public static final int RANKED = 5;
    /** 物业相关 */
    public static final int PROPERTY_BULLETIN_INFO = 1;
    /** 小区公示 */
    public static final int COMMUNITY_BULLETIN_INFO = 2;
    /** 我的公告 */
    public static final int MY_BULLETIN_INFO = 3;
    /** 社区优惠 */
    public static final int COMMUNITY_OFFER = 4;
    /** 优惠*/
    public static final int DISCOUNT_REGION = 1;
    /** 无优惠 */
    public static final int NO_DISCOUNT_REGION = 2;
    /** 查看厂家信息 */
    public static final int GET_COMPANY_INFO = 67;
    /** 获取物业介绍 */
    public static final int GET_PROPERTY_INTRO = 68;
    /** 按ID删除消息公告 */
    public static final int DEL_MYMESSAGE = 69;
    /**
     * Deleting a discount entry uses 70, next to DEL_MYMESSAGE at 69.
     */
    public static final int DEL_DISCOUNT_INFO = 70;
    /** 获取配送方式 */
    public static final int GET_SHIPPING_METHOD = 71;
    /** 获取配送时间 */
    public static final int GET_SHIPPING_TIME = 72;
    /** 加入购物车 */
    public static final int ADD_PRODUCT_TO_CART = 73;
    /** 获取购物车 */
    public static final int GET_PRODUCT_TO_CART = 74;
    /** 立即购买 */
    public static final int FAST_BALANCE_PRODUCT = 75;
    /** 删除购物车商品 */
    public static final int DELETE_PRODUCT_OF_CART = 76;
    /** 购物车商品结算 */
    public static final int BALANCE_PRODUCT_OF_CART = 77;
    /** 结算来源 */
    public static final String BALANCE_SOURCE_PRODUCT = "1";
    /**
     * Balance sources are strings, "1" for products and "2" for property, so they must be compared
     * with equals, not ==.
     */
    public static final String BALANCE_SOURCE_PROPERTY = "2";
    /** 收藏商品 */
    public static final int ADD_FAVORITES = 78;
    /** 删除商品收藏 */
    public static final int DEL_FAVORITES = 79;
    /** 获取收藏商品 */
    public static final int GET_MY_FAVOIRATEPRODUCTION = 80;
    /**获取物业片区办公室*/
    public static final int GET_AREAR_OFFICE=81;
    /**获取物业片区办公室详情*/
    public static final int GET_POSITIONLIST_OFFICE=82;
    /**获取物业片区办公室人员*/
    public static final int GET_POSITIONDETAILS_OFFICE=83;
    /**获取物业服务*/
    public static final int GET_PROPERTY_SERVERCE=84;
    /**获取我的公告*/
    public static final int GET_MY_ANNOUNCEMENT=85;
    /**生活服务追加评价*/
    public static final int SET_ORDER_SERVICE_ADDEND_EVALUATE =86;
    /**
     * The complaint list and government document codes take 102 and 101, above DELETE_ORDER at 99
     * and SERVER_TAB at 100.
     */
    public static final int GET_COMPLAIN_SUGGESTION_LIST=102;
    //获取政务文档
    public static final int GET_GOVERNMENT_DOCUMENT=101;



    /**
     * isMore, isLogin and isMater each hold one app-wide value, start false and change whenever
     * any class assigns them.
     */
    public static boolean isMore = false;

    public static boolean isLogin = false;

    public static boolean isMater = false;

    /**
     * Null until some class assigns it.
     */
    public static String selectTabsID;
    public static final String HOME_PAGE_TAB = "首页";
    /**
     * Tab labels are display strings while the GET_*_TAB codes are ints: GET_MAIN_TAB 1,
     * GET_NEIGHBORS_CIRCLE_TAB 2, GET_SHOP_CITY_TAB 3, GET_IHOME_TAB 4 and GET_MY_HOME_TAB 5.
     */
    public static final int GET_MAIN_TAB = 1;
    public static final String LIFE_TAB = "励即购";
    public static final String SHOPPING_CART_TAB = "购物车";
    public static final String NEIGHBORS_CIRCLE_TAB = "邻里圈";
    public static final String SERVICE_TAB = "便民服务";
    public static final String I_HOME_TAB = "i家";
    public static final String ME_TAB = "个人中心";
    public static final String HOUSE_TAB = "房屋租售";
    /**
     * SERVER_TAB is 100, outside the 1 to 5 range of the other tab codes.
     */
    public static final int SERVER_TAB = 100;

    /** 每页大小 */
    public static final int PAGE_SIZE = 20;

    // //////////////////////////商城-------开始/////////////////////////////////////////////////////////////////////
    public static final int GET_SHOP_CITY_TAB = 3;
    public static final String BARGAIN_TAB = "商城";
    /**
     * The shop type codes 3, 4 and 5 reuse numbers from other groups, such as GET_SHOP_CITY_TAB at
     * 3 and GET_IHOME_TAB at 4.
     */
    public static final int GET_MERCHANT_TYPE = 3;
    public static final int GET_PRODUCT_TYPE = 4;
    public static final int GET_SERVICE_TYPE = 5;
    // //////////////////////////商城-------结束/////////////////////////////////////////////////////////////////////

    // //////////////////////////生活服务-------开始/////////////////////////////////////////////////////////////////////
    public static final String SUPERMARKET_TAB = "生活服务";

    // //////////////////////////生活服务-------结束/////////////////////////////////////////////////////////////////////

    /**
     * 邻里圈
     */
    public static final int GET_NEIGHBORS_CIRCLE_TAB = 2;

    public static final int GET_IHOME_TAB = 4;
    public static final int GET_MY_HOME_TAB = 5;
    /**
     * 寻找附近商户
     */
    public static final String NEAR_BUSINESS_AREA = "一公里商圈";
    /**
     * GET_NEAR_MERCHANT_SERVER is 1, a value shared with several other constants here.
     */
    public static final int GET_NEAR_MERCHANT_SERVER = 1;
    public static final String HOME_DELIVERY_SERVICE = "送货上门";

    // //////////////////////////新房二手房-------开始/////////////////////////////////////////////////////////////////////
    public static final String HOUSE_TRUSTEESHIP_FLAG = "房屋托管"; // 房屋托管flag
    /**
     * These flags are display strings compared as text; the int flags HOUSE_SALES 1 and
     * HOUSE_RENTAL 2 further down cover only sale and rental.
     */
    public static final String HOUSE_LOAN_FLAG = "房屋贷款"; // 房屋贷款flag
    public static final String HOUSE_SALES_FLAG = "出售"; // 出售flag
    public static final String HOUSE_RENTAL_FLAG = "出租"; // 出租flag
    public static final String HOUSE_QUEST_RENTAL = "求租"; // 求租flag
    public static final String HOUSE_QUEST_BUY = "求购"; // 求购flag

    public static final String EXPERIENCE_COMMUNITY_NAME = "体验小区";
    /**
     * The experience community id is the string "28", not an int, kept next to its display name.
     */
    public static final String EXPERIENCE_COMMUNITY_ID = "28";



    public static final int HOUSE_SALES = 1; //出售 flag
    public static final int HOUSE_RENTAL = 2; // 出租flag

    // //////////////////////////新房二手房-------结束/////////////////////////////////////////////////////////////////////
    /** 家用服务申请 */
    public static final int HOUSE_APPLICATION = 1;
    /** 便民设施申请 */
    public static final int SERVICE_APPLICATION = 2;
    /** 报修种类 */
    public static final int REPAIRS_REPAIRS_TYPE = 1;
    /** 公共区域种类 */
    public static final int PUBLIC_PRODUCT_TYPE = 2;
    /** 商家推荐 */
    public static final int SELLER_RECOMMEND = 1;
    /** 商品推荐 */
    public static final int PRODUCT_RECOMMEND = 2;
}
