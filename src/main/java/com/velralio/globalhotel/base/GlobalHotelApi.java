/*
 * Enum that catalogs the server operations this module calls, with one IHusky descriptor per
 * constant. Each constant stores an operation name, a base path constant, a ReqType and a queue
 * level, all set through the setters by the four-argument constructor. getUrl builds the full
 * address on each call by asking GlobalHotelApiFilter for a host and prefixing it to the stored
 * path. Some constants repeat the same operation name and path, so they reach the same server
 * operation but remain separate constants.
 */
package com.velralio.globalhotel.base;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.globalhotel.constants.GlobalHotelRestructConstants;

/**
 * getName returns the string argument, not the constant's name(). The two differ for several
 * constants, such as iHotelKeyWordListSearch, which sends "sugSearch", and getHotelDetailList,
 * which sends "getHotelDetailListV2".
 */
public enum GlobalHotelApi implements IHusky {
    
    // 用户登录后的取消接口。
    getGlobalHotelCancelOrderResponse("getGlobalHotelCancelOrderResponse", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    // 用户登录后的订单列表查询接口
    iOrderList("iOrderList", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    // 登录用户查询订单列表的接口，可根据订单类型进行查询
    iOrderListByStatus("iOrderListByStatus", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    // 非登录用户的根据查询条件查询订单列表的接口
    nonMemberIOrderList("nonMemberIOrderList", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    /**
     * No comment is given, but like its neighbours it uses the SERVER_URL_MYELONG base path with a
     * GET request.
     */
    bindNonMemberOrder("bindNonMemberOrder", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    // 非登录用户查询订单详情的接口
    nonMemberIOrderDetail("nonMemberIOrderDetail", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    // 国际酒店图片列表
    hotelImage("hotelImage", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    // 海外酒店列表
    iHotelListV2Req("hotelList", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),
    // 海外酒店V2版本列表
    iHotelListV2Req2("hotelList", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    /**
     * Unlike the plain hotelList constants, it uses the V3 base path and sends its data as a POST
     * body; its operation name "createOrder" differs from the constant name.
     */
    createOrderV3("createOrder", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取该城市的一些特性
    getCityFeaturev2("getCityFeaturev2", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    // 海外酒店关键字列表
    iHotelKeyWordListSearch("sugSearch", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    /**
     * Both city-list constants pass queue level 2 explicitly. That is the same value the
     * three-argument constructor supplies, so they are queued like every other constant.
     */
    hotCityList("hotCityList", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET, 2),
    sugCityList("sugCityList", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET, 2),
    getAreaCode("getAreaCode", GlobalHotelRestructConstants.SERVER_URL_MTOOLS, ReqType.JAVA_GET),

    // 获得酒店的临时详情信息
    detailStatic("detailStatic", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    /**
     * hotelProduct and hotelProductChanged have identical arguments, as do iHotelListV2Req and
     * iHotelListV2Req2; each pair differs only in which constant the caller uses.
     */
    hotelProduct("hotelProduct", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_POST_BODY),

    hotelProductChanged("hotelProduct", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_POST_BODY),

    // 获取旅客信息
    customers("customers", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),

    // 预取消提示语
    cancelOMSOrderTips("cancelOMSOrderTips", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    /**
     * The only constant on the SERVER_URL_ADV base, and it sends the operation name "advInfos".
     */
    clientAdRequest("advInfos", GlobalHotelRestructConstants.SERVER_URL_ADV, ReqType.JAVA_GET),

    // 获取我的通知、国际酒店促销、搜索页列表推荐位、搜索页底部推荐位
    toPageListTypeInfo("toPageListTypeInfo", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    // 查询酒店收藏状态、添加收藏、取消收藏的接口
    isCollectedHotel("isCollectedHotel", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET), collectHotel(
            "collectHotel", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET), cancelCollectHotel(
            "cancelCollectHotel", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),
    getHotelDetailStatic("getHotelDetailStatic", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 详情页V2版本的接口
    getHotelDetailList("getHotelDetailListV2", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),
    // 登录后查询酒店的收藏状态
    isCollectedHotelForLoginResult("isCollectedHotel", GlobalHotelRestructConstants.SERVER_URL_IHOTEL,
            ReqType.JAVA_GET),
    /**
     * The operation name sent for this constant is the literal "tag", on its own
     * SERVER_URL_SECONDHOTELLIST base path.
     */
    globalHotelSecondList("tag", GlobalHotelRestructConstants.SERVER_URL_SECONDHOTELLIST, ReqType.JAVA_GET),
    getCashBack("getCashBack", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_POST_BODY),
    nonMemberCancelOMSOrder("nonMemberCancelOMSOrder", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),

    getFilterType("getFilterType", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),
    /**
     * GetStatutoryHoliday is capitalised as a constant but sends the lower-case name
     * "getStatutoryHoliday" on the SERVER_URL_NEWHOTEL base.
     */
    getFilterLocation("getFilterLocation", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET), GetStatutoryHoliday(
            "getStatutoryHoliday", GlobalHotelRestructConstants.SERVER_URL_NEWHOTEL, ReqType.JAVA_GET),

    deleteOrder("deleteOrder", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 联系人列表
    getCustomer("getCustomer", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    iOrderDetailV2("iOrderDetailV2", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),

    nonMemberIOrderDetailV2("nonMemberIOrderDetailV2", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),

    // 订单详情页催单
    iHotelOrderDetailurgeOrder("iHotelOrderDetailurgeOrder", GlobalHotelRestructConstants.SERVER_URL_GLOBAL_HOTEL, ReqType.JAVA_GET),

    checkProductPrice("checkProductPrice", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    openTranslate("openTranslate", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 获取积分信息等
    getOrderFinishOtherInfo("getOrderFinishOtherInfo", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 新增/编辑更新
    createiHotelComment("createiHotelComment", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 点赞
    hotelCommentClicked("hotelCommentClicked", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 点赞/不喜欢的tag列表
    getCommentTags("getCommentTags", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    // 获取用户的可评论订单
    GetOrderCanComment("getOrderCanComment", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 上传图片
    uploadHotelCommentImg("uploadHotelCommentImg", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 视屏接口
    uploadHotelCommentVideo("uploadHotelCommentVideo", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),
    commentBaseInfoV2("commentBaseInfoV2", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取评论列表
    commentDataListV2("commentDataListV2", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    commentLike("commentLike", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取评论提醒信息
    getCommentMessageCount("getCommentMessageCount", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取评论提醒信息
    getCommentMessages("getCommentMessages", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    postInvoiceForUser("postInvoiceForUser", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取单条评论
    getCommentDetail("getCommentDetail", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 回复单条评论
    replyComment("replyComment", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    // 获取评论中可提交评论的订单
    getCanCommentOrders("getCanCommentOrders", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    memberCertification("memberCertification", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),

    getHotelCommentInfo("getHotelCommentInfo", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET),

    commentBaseInfo("commentBaseInfo", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),
    commentDataList("commentDataList", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_POST_BODY),
    getGlobalHotelOrderPayInfo("getGlobalHotelOrderPayInfo", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    hotelHistory("hotelHistory", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),
    /**
     * The operation name here is "getCityFeature", while getCityFeaturev2 above sends
     * "getCityFeaturev2"; both use the same base path.
     */
    iHotelHotKeyWordDetails("getCityFeature", GlobalHotelRestructConstants.SERVER_URL_IHOTEL, ReqType.JAVA_GET),
    iOrderDetail("iOrderDetail", GlobalHotelRestructConstants.SERVER_URL_MYELONG, ReqType.JAVA_GET),
    orderIsCanComment("orderIsCanComment", GlobalHotelRestructConstants.SERVER_URL_IHOTEL_V3, ReqType.JAVA_GET);
    
    /**
     * 接口名称
     */
    private String name;

    /**
     * Queue level for the request. Every constant above ends up with 2, either from the
     * three-argument constructor or passed explicitly.
     */
    private int queneLev;

    /**
     * 接口路径
     */
    private String url;

    /**
     * 请求方式
     */
    private ReqType type;

    /**
     * Delegates with queue level 2, the value most constants rely on.
     */
    GlobalHotelApi(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    /**
     * Fields are set through public setters. Because each enum constant is a single shared
     * instance, a later setter call changes that endpoint for every user in the process.
     */
    GlobalHotelApi(String name, String url, ReqType type, int quenelev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(quenelev);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        // The host is looked up on every call, so a change made through GlobalHotelApiFilter takes
        // effect at once. The host and path are joined with no separator added, so one of them
        // must supply the slash.
        String host = GlobalHotelApiFilter.getUrlHost(this);
        String finalUrl = host + this.url;

        return finalUrl;

    }

    /**
     * Stores only the path part; getUrl adds the host when asked.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    public int getQueneLev() {
        return queneLev;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    @Override
    public String toString() {
        // Shows the stored path rather than the full URL from getUrl, followed by the type and
        // queue level, for example "hotelList <path> <type> queneLev:2".
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }

}
