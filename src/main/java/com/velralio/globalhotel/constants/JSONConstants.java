/*
 * Holds only public static final String fields and no methods, so it keeps no mutable state and
 * needs no call order. Every field is a compile-time constant, so the compiler copies its text
 * into each class that reads it. Values under the ACTION_ names are mostly verb phrases such as
 * getHotelOrder or GetFlightOrder. Values under the ATTR_ names and the few unprefixed ones are
 * mostly nouns and flags such as HotelName or IsPrePay. Many values recur under several names, and
 * many differ from others only by letter case. The string value, not the Java name, decides which
 * field or operation a caller addresses.
 */
package com.velralio.globalhotel.constants;

/**
 * JSON常量类
 * 
 */

public class JSONConstants {

    /**
     * 景点名称
     */
    public static final String LOCATION_DESCRIPTION = "LocationDescription";

    // **********填写请求数据使用开始*********//

    public static final String ATTR_PAGEINDEX = "PageIndex";
    /**
     * "PageSize" has a twin, ATTR_PAGESIZE_LOWER, holding "pageSize". String.equals is
     * case-sensitive, so "PageSize".equals("pageSize") is false and the two are separate keys.
     * Pick whichever spelling the other side of the exchange uses. The same split exists between
     * ATTR_PAGEINDEX ("PageIndex") and ATTR_PAGEINDEX_LOWER ("pageIndex").
     */
    public static final String ATTR_PAGESIZE = "PageSize";

    /**
     * Holds a one-letter lower-case value, paired with ATTR_POINT_Y just below. Because the field
     * is a compile-time constant, a class that reads it stores the text "x" itself, not a
     * reference to this field. If the value here changes, every dependent class must be
     * recompiled, or it keeps sending the old text.
     */
    public static final String ATTR_POINT_X = "x";

    public static final String ATTR_POINT_Y = "y";

    /**
     * Starts with a lower-case letter, while ATTR_SESSIONTOKEN holds "SessionToken" with a
     * capital. The file mixes both conventions freely, so the spelling of a new key cannot be
     * inferred from its neighbours. Copy it exactly from the counterpart's message.
     */
    public static final String ATTR_SESSIONID = "sessionId";

    public static final String ATTR_AUTHCODE = "AuthCode";

    public static final String ATTR_CUSTOMERINVOICE = "CustomerInvoice";

    public static final String ATTR_CUSTOMERID = "CustomerId";

    public static final String ATTR_KEEPEMAILINFORMED = "KeepEmailInformed";

    public static final String ATTR_BIZSECTIONNAME = "BizSectionName";

    public static final String ATTR_KEEPSMSINFORMED = "KeepSMSInformed";

    public static final String ATTR_BIZSECTIONID = "BizSectionID";

    public static final String ATTR_PUSHTOKEN = "PushToken";

    /**
     * Holds the same text as ATTR_SEX further down. Equal string literals are interned, so both
     * fields refer to one String object and == between them is true. In a switch on a String,
     * using both as case labels gives a duplicate-label compile error. In a java.util.Map, putting
     * under one and then the other leaves a single entry holding the second value.
     */
    public static final String ATTR_GENDER = "Sex";

    public static final String ATTR_PRODUCTID = "ProdId";

    public static final String ATTR_EMAILADDRESS = "EmailAddress";

    public static final String ATTR_PRODUCTNAME = "ProdName";

    public static final String ATTR_MOBILETELEPHONE = "MobileTelephone";

    public static final String ATTR_PRODUCTTYPE = "ProdType";

    public static final String ATTR_CONTACTPERSONNAME = "ContactPersonName";

    /**
     * Begins with a lower-case "is", like ATTR_ISGETREQUEST ("isGetRequest") and ATTR_ISPUTREQUEST
     * ("isPutRequest") in the invoice section. Most other flags in the file start with a capital,
     * such as "IsValid" or "IsPrePay". A lookup spelled "IsDeleteRequest" would not find this one.
     */
    public static final String ATTR_ISDELETEREQUEST = "isDeleteRequest";

    public static final String ATTR_SUBJECT = "Subject";

    /**
     * Its value is a prefix of ATTR_ISNEWAPIPACKING's value "isNewJavaApiPacking".
     * "isNewJavaApiPacking".startsWith("isNewJavaApi") is true, so any prefix or contains test on
     * this text also matches the longer key. Compare with equals when the two must be told apart.
     */
    public static final String ATTR_ISNEWJAVAAPI = "isNewJavaApi";

    public static final String ATTR_USERTRACEID = "UserTraceId";

    public static final String ATTR_DETAILINFO = "DetailInfo";

    public static final String ATTR_CONTENT = "Content";

    public static final String ATTR_DEFADDRESS = "DefAddress";

    public static final String ATTR_VERIFYCODE = "VerifyCode";

    public static final String ATTR_MEMBERNAME = "MemberName";

    /**
     * Differs from ATTR_VERIFYCODE ("VerifyCode") only in the case of its first letter, so equals
     * treats them as different keys. Both are also distinct from ATTR_CREDITVERIFYCODE
     * ("CreditVerifyCode") and ATTR_HASVERIFYCODE ("HasVerifyCode"), which merely contain the same
     * word.
     */
    public static final String ATTR_VERIFYCODE2 = "verifyCode";

    public static final String ATTR_CREDITCARDINFO = "CreditCardInfo";

    /**
     * Lower-case twin of ATTR_PAYSCOPE, which holds "Waiting4PayScope". The two strings differ
     * only in their first character. "waiting4PayScope".equalsIgnoreCase("Waiting4PayScope") is
     * true, while equals is false. Choose the one whose exact casing the exchange requires.
     */
    public static final String ATTR_WAITING4PAYSCOPE = "waiting4PayScope";

    public static final String ATTR_CREDITVERIFYCODE = "CreditVerifyCode";

    public static final String ATTR_CREDITCARDVERIFYNO = "CreditCardVerifyNo";

    public static final String ATTR_CREDITCARDYEAR = "CreditCardYear";

    public static final String ATTR_CREDITCARDMONTH = "CreditCardMonth";

    public static final String ATTR_CREDITCARDNO = "CreditCardNo";

    public static final String ATTR_CREDITCARDHOLDER = "CreditCardHolder";

    public static final String ATTR_TOTALAMOUNT = "TotalAmount";

    public static final String ATTR_CUSTOMERLEVEL = "CustomerLevel";

    public static final String ATTR_CHANNELID = "ChannelId";

    /**
     * Five fields hold this same "cardNo" text: ATTR_CARDNO, ATTR_CARDNOINVOICE,
     * ATTR_COUPONCARDNO, ATTR_COUPONCARDNO_LOWER and ATTR_FLIGHT_CARD_NUMBER. Editing the value of
     * one of them leaves the other four unchanged. Code that must keep them equal has to edit all
     * five together.
     */
    public static final String ATTR_CARDNO = "cardNo";

    public static final String ATTR_MEMBERID = "MemberId";

    public static final String ATTR_PHONENO = "PhoneNo";

    public static final String ATTR_PASSWORD = "Password";

    /**
     * Lower-case twin of ATTR_PASSWORD ("Password"). Other secret-like keys here use yet other
     * spellings: ATTR_PWD ("Pwd"), ATTR_COUPONPASSWORD ("CouponPassWord", capital W),
     * ATTR_CONFIRMPASSWORD ("ConfirmPassword") and ATTR_AUTHORPWD ("AuthorPwd"). None of these is
     * interchangeable with another.
     */
    public static final String ATTR_PASSWORD2 = "password";

    public static final String ATTR_ISVALID = "IsValid";

    public static final String ATTR_BIRTHDAY = "Birthday";

    public static final String ATTR_PASSENGERNAME = "PassengerName";

    public static final String ATTR_CERTIFICATETYPE = "CertificateType";

    public static final String ATTR_CERTIFICATENO = "CertificateNO";

    public static final String ATTR_MOBILENO = "MobileNo";

    /**
     * One of four different hotel identifier spellings: "HotelID" here, ATTR_HOTELID with
     * "HotelId", HOTEL_ID with "hotelId" and ATTR_SHOTELID with "SHotelID". All four strings
     * differ under equals. Choosing the wrong constant yields a key the counterpart treats as
     * absent, not an error.
     */
    public static final String ATTR_HOTELID_UPPERCASE = "HotelID";

    public static final String ATTR_DEVICEID = "DeviceId";

    /**
     * Lower-case twin of ATTR_DEVICEID ("DeviceId"). The two differ only in the first character,
     * so a Map keyed by one does not answer a get with the other.
     */
    public static final String ATTR_DEVICEID_LOWER = "deviceId";

    public static final String ATTR_SEARCHTYPE = "SearchType";

    public static final String ATTR_AREA = "area";

    public static final String ATTR_GLOBAL_AREANAME = "GlobalAreaName";

    /**
     * Lower-case twin of ATTR_NET_WORK, which holds "Network". The constant whose name has no
     * underscore is the lower-case one, so the name gives no hint of the casing.
     */
    public static final String ATTR_NETWORK = "network";

    public static final String ATTR_OTHER = "other";

    public static final String ATTR_DATETYPE = "DateType";

    public static final String ATTR_STARTDATE = "StartDate";

    public static final String ATTR_ENDDATE = "EndDate";

    /**
     * Holds "CityId", ending in a lower-case d, while ATTR_CITYID holds "CityID". Related keys
     * include ATTR_CITYCODE ("CityCode"), ATTR_CITYNAME ("CityName") and ATTR_CITYNAMEEN
     * ("CityNameEn"). Each is a separate string.
     */
    public static final String ATTR_KEYWORD_CITYID = "CityId";

    public static final String ATTR_INTELLIGENTSEARCHTEXT = "IntelligentSearchText";

    public static final String ATTR_LATITUDE = "Latitude";

    public static final String ATTR_LONGITUDE = "Longitude";

    public static final String ATTR_CITYNAME = "CityName";

    public static final String ATTR_ORDER = "Order";

    public static final String ATTR_ORDERBY = "OrderBy";

    public static final String ATTR_TYPENAME = "TypeName";

    public static final String ATTR_TYPE = "Type";

    public static final String ATTR_STAR = "Star";

    /**
     * The value is exactly "Descrition", which is not equal to ATTR_DESCRIPTION's "Description"
     * nor to ATTR_NEWDESCRIPTION's "NewDescription". A message carrying "Description" is not
     * matched by this constant. Use the value, not the name, when searching for where the key
     * appears.
     */
    public static final String ATTR_DESCRITION = "Descrition";

    public static final String ATTR_PRICEINFO = "PriceInfo";

    public static final String ATTR_LOCATIONTAGINFOS = "LocationTagInfos";

    public static final String ATTR_SUBWAYSTATIONTAGINFOS = "SubwayStationTagInfos";

    public static final String ATTR_RECOMMENDTYPE = "RecommendType";

    public static final String ATTR_HASSUBTYPE = "HasSubType";

    public static final String ATTR_SUGGESTTYPE = "SuggestType";

    public static final String ATTR_IMAGESIZETYPE = "ImageSizeType";

    public static final String ATTR_TAGNAME = "TagName";

    public static final String ATTR_TAGID = "TagID";

    public static final String ATTR_ISNOTNEEDCHECK = "IsNotNeedCheck";

    public static final String ATTR_LOCATIONTYPEID = "LocationTypeID";

    public static final String ATTR_SPECIALNEEDS = "SpecialNeeds";

    public static final String ATTR_ROOMNUM = "roomNum";

    /**
     * All lower-case, unlike ATTR_ROOMNUM's "roomNum" just above. Other counts of rooms and people
     * use other keys again: ROOM_NUM ("NumberOfRoom"), ATTR_NUMBERSOFROOM ("NumbersOfRoom"),
     * ATTR_ROOMCOUNT ("RoomCount") and ATTR_GUESTCOUNT ("GuestCount"). Each is a distinct key.
     */
    public static final String ATTR_PERSONNUM = "personnum";

    public static final String ATTR_HOTELCOMMENTORDERNUM = "hotelCommentOrderNum";

    public static final String ATTR_HOTELBACKORDERNUM = "hotelBackOrderNum";

    public static final String ATTR_HOTELNONPAYMENTORDERNUM = "hotelNonPaymentOrderNum";

    /**
     * The field name and its value are spelled differently: the value reads
     * "hotelPendingPaymentOrderNum". A text search for the key as it appears in messages therefore
     * finds the value, not the name.
     */
    public static final String ATTR_HOTELPENDINGPAYMENGORDERNUM = "hotelPendingPaymentOrderNum";

    /**
     * Starts a run of event fields, running to ATTR_EVENT_PAGE, whose values all begin with a
     * lower-case letter. This one, "channelId", differs from ATTR_CHANNELID's "ChannelId" only by
     * case, so the two are not interchangeable.
     */
    public static final String ATTR_EVENT_CHANNELID = "channelId";

    public static final String ATTR_EVENT_CLICKSPOT = "clickSpot";

    public static final String ATTR_EVENT_BLOCKNAME = "blockName";

    public static final String ATTR_EVENT_BLOCKID = "blockId";

    public static final String ATTR_EVENT_BANNERURL = "bannerUrl";

    public static final String ATTR_EVENT_BANNERID = "bannerId";

    public static final String ATTR_EVENT_APPT = "appt";

    public static final String ATTR_EVENT_ACTION = "action";

    public static final String ATTR_EVENT_CIP = "cip";

    /**
     * Two-character value, as short as those of ATTR_EVENT_CIP's neighbours. Strings this short
     * turn up inside many longer literals in this file, such as "checkCode", so a plain text
     * search for the literal gives unrelated hits. Search for the constant name instead.
     */
    public static final String ATTR_EVENT_CH = "ch";

    public static final String ATTR_EVENT_PAGE = "page";

    /**
     * 成人数
     */
    public static final String ADULTS_NUM = "NumberOfAdults";
    /**
     * 房间数
     */
    public static final String ROOM_NUM = "NumberOfRoom";

    /**
     * Holds the same text as ATTR_NUMBEROFCHILDREN further down. Both fields refer to one interned
     * String, and a Map entry stored under either is found by the other.
     */
    public static final String CHILDREN_NUM = "NumberOfChildren";

    /**
     * "DateIn" and DATE_OUT's "DateOut" sit beside several other stay-date keys: ATTR_INDATE
     * ("InDate"), ATTR_OUTDATE ("OutDate"), ATTR_CHECKINDATE ("CheckInDate"), ATTR_ARRIVEDATE
     * ("ArriveDate") and ATTR_LEAVEDATE ("LeaveDate"). Each is its own key. Swapping one for
     * another changes which field is written or read.
     */
    public static final String DATE_IN = "DateIn";

    public static final String DATE_OUT = "DateOut";

    // **********填写请求数据使用结束*********//

    // **********请求URL{Method}常量使用开始*********//

    /**
     * 登录
     */
    public static final String ACTION_12306_LOGIN = "loginOn";
    /**
     * 获取铁路常用联系人
     */
    public static final String ACTION_12306_GETPASSENGERS = "getPassengerList";
    /**
     * 获取验证码
     */
    public static final String ACTION_GetCHECKCODE = "getRandCode";
    
    /**
     * 获取验证码
     */
    public static final String ACTION_12306_GETRANDOMCODE_NEW = "getRandCode";
    /**
     * 查询车次
     */
    public static final String ACTION_GETSTATIONS = "getTrainDetail";
    /**
     * 获取订单列表
     */
    public static final String ACTION_GETORDERLIST = "getTrainOrderList";
    /**
     * 获取订单详情
     */
    public static final String ACTION_GETTRAINORDERDETAIL = "getTrainOrderDetail";
    /**
     * 校验验证码
     */
    public static final String ACTION_CHECKVERIFYCODE = "checkVerifyCode";

    /**
     * 订单提交完成
     */
    public static final String ACTION_GetOrderResult = "getOrderResult";

    /**
     * 获取铁路选择地点信息
     */
    public static final String ACTION_REAILWAYSTATIONLIST = "getStationList";

    /**
     * 12306取消订单
     */
    public static final String ACTION_12306_CANCELORDER = "cancelOrder";
    /**
     * 12306检查订单
     */
    public static final String ACTION_12306_CHECKORDER = "checkOrder";
    /**
     * 12306退款信息
     */
    public static final String ACTION_12306_GETREFUNDINFO = "refundInfo";
    /**
     * 12306退款
     */
    public static final String ACTION_12306_REFUNDMONEY = "refundMoney";
    /**
     * 12306详情跳转
     */
    public static final String ACTION_12306_GETORDERDETATIL = "get12306TrainOrderDetail";
    /**
     * 12306其他平台详情跳转
     */
    public static final String ACTION_12306_GETOTHERPLATFORM_DETAIL = "get12306TrainOrderDetail12306";
    /**
     * OMS订单详情查询
     */
    public static final String ACTION_GETOMSTRAINORDERDETAIL = "getOMSTrainOrderDetail";
    /**
     * OMS订单列表查询
     */
    public static final String ACTION_GETOMSORDERLIST = "get12306TrainOrderList";
    /**
     * 12306订单列表
     */
    public static final String ACTION_RAILWAY_12306_ORDER_LIST = "get12306TrainOrderList12306";
    /**
     * 铁路：删除订单
     */
    public static final String ACTION_RAILWAY_DELETE_ORDER = "deleteOrder";
    /**
     * 铁路：交易详情
     */
    public static final String ACTION_RAILWAY_PAYMENT_DETAIL = "getTradeDetail";
    /**
     * 12306判断是否注册
     */
    public static final String ACTION_12306_OPERATED = "isOperated";
    /**
     * 12306随机验证码 UserToken作为prop来获取
     */
    public static final String ACTION_12306_GETRANDOMCODE_USERTOKEN = "loginInit";
    /**
     * 铁路：验证乘客个人信息
     */
    public static final String ACTION_12306_EDITPASSENGER = "editPassenger";
    /**
     * 12306验证码
     */
    public static final String ACTION_12306_CHECKRANDOMCODE = "checkRandCode";

    /**
     * 铁路：验证购票人信息
     */
    public static final String ACTION_VERIFYPASSENGER = "verifyPassenger";

    /**
     * 铁路：12306订票
     */
    public static final String ACTION_RAILWAYSUBMIT = "submitOrder";

    /**
     * 第三方支付：支付跳转
     */
    public static final String ACTION_THIRDPARTY_12306_PAYJUMP = "getPayJump12306";
    /**
     * 第三方支付：获取支付链接
     */
    public static final String ACTION_THIRDPARTY_12306_PAYURL = "getPayUrl12306";
    /**
     * 第三方平台退款
     */
    public static final String ACTION_THIRDPARTY_12306_REFUNDMONEY = "refundMoney12306";
    /**
     * 第三方平台退款信息
     */
    public static final String ACTION_THIRDPARTY_12306_REFUNDINFO = "refundInfo12306";
    /**
     * 第三方平台取消订单
     */
    public static final String ACTION_THIRDPARTY_12306_CANCELORDER = "cancelOrder12306";

    /**
     * 发送第三方支付
     */
    public static final String ACTION_SENDTHIRDPARTYPAYMENT = "sendThirdPartyPayment";

    /**
     * 登录
     */
    public static final String ACTION_LOGIN = "login";

    /**
     * 登录和绑定
     */
    public static final String ACTION_LOGINANDBIND = "loginBindOpenAccount";
    
    /**
     * 获取动态登录码
     */
    public static final String ACTION_GETDYNAMICLOGINCODE = "getDynamicLoginCode";
    
    /**
     * 动态登录码登录
     */
    public static final String ACTION_LOGINBYDYNAMICCODE = "loginByDynamicCode";
    
    /**
     * 获取动态注册码
     */
    public static final String ACTION_GETDYNAMICLREGISTERCODE = "getDynamicLRegisterCode";
    
    /**
     * 动态注册码注册
     */
    public static final String ACTION_REGISTERBYDYNAMICCODE = "registerByDynamicCode";
    
    /**
     * 新注册
     */
    public static final String ACTION_REGISTNEW = "registNew";

    /**
     * 注册
     */
    public static final String ACTION_REGISTER = "regist";

    /**
     * 注册和绑定
     */
    public static final String ACTION_REGISTERANDBIND = "registBindOpenAccount";

    /**
     * 是否绑定
     */
    public static final String ACTION_ISBINDING = "isBinding";

    /**
     * 更改个人信息
     */
    public static final String ACTION_EDITPROFILE = "editProfile";

    /**
     * 获取联系人列表
     */
    public static final String ACTION_GetPassengerList = "getPassengerList";

    /**
     * 获取联系人详情
     */
    public static final String ACTION_GetPassengerDetail = "getPassengerDetail";

    /**
     * 证件校验
     */
    public static final String ACTION_GetCARDINFO = "verifyPassenger";

    /**
     * 添加购票人
     */
    public static final String ACTION_ADDPassengerList = "addPassenger";

    /**
     * 编辑购票人
     */
    public static final String ACTION_EDITPassengerList = "editPassenger";

    /**
     * 提交订单
     */
    public static final String ACTION_PassengerSubmitOrder = "submitOrder";

    /**
     * 获取内容资源
     */
    public static final String ACTION_GETCONTENTRESOURCE = "contentResource";

    /**
     * 获取所有省份
     */
    public static final String ACTION_GETALLPROVICES = "getAllProvinces";

    /**
     * 按省份获取学校
     */
    public static final String ACTION_GETALLSCHOOLS = "getSchoolsByProvince";

    /**
     * 添加用户反馈信息
     */
    public static final String ACTION_ADDCOMPLAINT = "addComplaint";

    /**
     * 获取-反馈/投诉信息详情信息
     */
    public static final String ACTION_GETCOMPLAINTSTATUS = "getComplaintStatus";

    /**
     * 获取--所有反馈/投诉信息信息
     */
    public static final String ACTION_GETFEEDBACKSTATUSLIST = "getFeedbackStatusList";

    /**
     * 拼音校验
     */
    public static final String ACTION_CHECKPINYIN = "checkPinYin";

    /**
     * Starts with a lower-case "get", while ACTION_GETVERSION holds "GetVersion". The two strings
     * differ in both case and length, so one cannot stand in for the other.
     */
    public static final String ACTION_GETVERSIONINFO = "getVersionInfo";

    /**
     * Unlike most operation names here, this field has no ACTION_ prefix, so a search for ACTION_
     * misses it. Its value follows the same verb form as the others. Compare
     * ACTION_IFLIGHT_GETINSURANCERULE ("getInsuranceRule") and ACTION_GETINSURANCERULE
     * ("GetInsuranceRule"), which differ from each other only in the first letter.
     */
    public static final String GET_INSURANCE_INFO = "getInsuranceInfo";

    /*************************************************************
     * 机票相关
     *************************************************************/

    /**
     * 机票列表web
     */
    public static final String ACTION_GETFLIGHTLISTV2 = "GetFlightListV2";

    /**
     * 机票详情web
     */
    public static final String ACTION_GETFLIGHTDETAILV2 = "GetFlightDetailV2";

    /**
     * 生成订单,并提交支付
     */
    public static final String ACTION_GENERATEFLIGHTORDERV2 = "GenerateFlightOrderV2";

    /**
     * 退票申请
     */
    public static final String ACTION_GENERATEREFUNDREQUIREMENTORDER = "GenerateRefundRequirementOrder";

    /**
     * 机票订单校验
     */
    public static final String ACTION_FLIGHTORDERVERIFY = "FlightOrderVerify";

    /**
     * 获取订单列表GetFlightOrderListV2
     */
    public static final String ACTION_GETFLIGHTORDERLISTV2 = "GetFlightOrderListV2";

    /**
     * 机票详情GetFlightOrderDetail
     */
    public static final String ACTION_GETFLIGHTORDERDETAIL = "GetFlightOrderDetail";

    /**
     * GetAlipayBefundInfo
     */
    public static final String ACTION_GETALIPAYBEFUNDINFO = "GetAlipayBefundInfo";

    /**
     * 根据订单获取支付产品
     */
    public static final String ACTION_GETPAYPRODSBYORDERID = "getPayProdsByOrderId";

    /**
     * 获取打包产品
     */
    public static final String ACTION_GETPACKAGEPRODUCTS = "getPackageProducts";

    /**
     * VertifyFlightClass
     */
    public static final String ACTION_VERTIFYFLIGHTCLASS = "VertifyFlightClass";

    /**
     * 获取机票订单
     */
    public static final String ACTION_GETFLIGHTORDER = "GetFlightOrder";

    /**
     * 获取机票订单列表
     */
    public static final String ACTION_GETFLIGHTORDERLIST = "GetFlightOrderList";

    /*************************************************************
     * 酒店相关
     *************************************************************/
    /**
     * 获取酒店详情
     */
    public static final String ACTION_GETHOTELDETAIL = "GetHotelDetail";

    /**
     * 更新酒店详信息
     */
    public static final String ACTION_HOTELREPORTERROR = "updateHotelInfo";
    /**
     * 获取酒店订单列表
     */
    public static final String ACTION_GETHOTELORDERLIST = "getHotelOrderList";

    /**
     * 获取酒店订单详情
     */
    public static final String ACTION_GETHOTELORDER = "getHotelOrder";

    /**
     * 取消酒店订单
     */
    public static final String ACTION_CANCELHOTELORDER = "cancelHotelOrder";

    /**
     * 更新酒店订单
     */
    public static final String ACTION_UPDATEHOTELORDER = "updateHotelOrder";
    /**
     * 酒店相关订单数
     */
    public static final String ACTION_GETABOUTHOTELORDERNUM = "getAboutHotelOrderNum";


    /**
     * 获取发票信息
     */
    public static final String ACTION_INVOICEINFO = "gethotelorder";


    /*************************************************************
     * 无线支付相关
     *************************************************************/
    /**
     * 获取支付对象
     */
    public static final String ACTION_GETPAYTOKEN = "getPayToken";
    /**
     * 获取支付RUL
     */
    public static final String ACTION_GETPAYURL = "getPayUrl";

    /**
     * 查询支付
     */
    public static final String ACTION_QUERYPAY = "queryPay";

    /**
     * 获取优惠券详情列表
     */
    public static final String ACTION_GETCOUPONDETAILLIST = "GetCouponDetailList";

    /*************************************************************
     * 支付接口
     *************************************************************/
    /**
     * 获取BefundToken
     */
    public static final String ACTION_GETBEFUNDTOKEN = "getBefundToken";

    /**
     * 获取支付信息
     */
    public static final String ACTION_GETCASHVALUE = "GetCashValue";

    /**
     * The field name is spelled differently from its value, "changePaymentMethod". Search by the
     * value when tracing where this operation is sent.
     */
    public static final String ACTION_CHANGEPAYMENTMEHOD = "changePaymentMethod";

    // 获取景点
    public static final String ACTION_GETLOCATIONLISTV2 = "getLocationListV2";

    /**
     * Related global-hotel operations use unrelated stems: "getGlobalHotelList" here,
     * "globalHotelSearchAround" below, and "iOrderList" and "iOrderDetail" for the order list and
     * order detail. Their values cannot be derived from one another.
     */
    public static final String ACTION_GETGLOBALHOTELLIST = "getGlobalHotelList";

    public static final String ACTION_GLOBALHOTELSEARCHAROUND = "globalHotelSearchAround";

    /**
     * Shares the "iOrder" stem with ACTION_GETGLOBALHOTELORDERDETAIL's "iOrderDetail". Neither
     * string is a prefix of the other, so startsWith("iOrderList") does not match the detail
     * operation.
     */
    public static final String ACTION_GETGLOBALHOTELORDERLIST = "iOrderList";

    /**
     * 国际机票订单列表
     */
    public static final String ACTION_GLOBAL_ORDER_LIST = "globalFlightOrderQueryList";
    /**
     * 海外酒店订单详情接口
     */
    public static final String ACTION_GETGLOBALHOTELORDERDETAIL = "iOrderDetail";

    /**
     * 国际机票订单详情
     */
    public static final String ACTION_GLOBAL_ORDER_DETAIL = "getFlightOrderDetail";

    /**
     * 根据地区获取地标信息
     */
    public static final String ACTION_GETGLOBALCITYLANDMARK = "getGlobalCityLandmark";

    /**
     * 海外添加酒店点评接口
     */
    public static final String ACTION_GLOBAL_ELONG_ADD_COMMENT = "addIHotelComment";

    /**
     * 海外酒店点评接口
     */
    public static final String ACTION_GLOBAL_ELONG_COMMENTLIST = "ihotelComment";

    /**
     * The only field prefixed EVENT_. Its value is a whole mixed-case identifier joined by an
     * underscore, unlike the short lower-case ATTR_EVENT_ values near the top of the class. It is
     * matched as one exact string.
     */
    public static final String EVENT_GLOBAL_HOTEL_ORDER_LIST_ACTIVITY_TOORDERDETAIL = "GlobalHotelOrderListActivity_TOOrderDetail";

    // 获取国家列表及经纬度信息接口
    public static final String ACTION_GLOBALCOUNTRY = "globalcountry";
    /**
     * 生成海外酒店订单
     */
    public static final String ACTION_GLOBALHOTELCREATEORDER = "createOrder";

    /**
     * 新海外生成酒店订单
     */
    public static final String ACTION_GENERATEHOTELORDERNEW = "generateHotelOrderV2";

    /**
     * 海外酒店取消订单
     */
    public static final String ACTION_GLOBALHOTELCANCELORDER = "getGlobalHotelCancelOrderResponse";

    /**
     * iflight创建订单
     */
    public static final String ACTION_IFLIGHT_CREATEORDER = "CreateGlobalFlightOrder";

    /**
     * iflight获取保险规则
     */
    public static final String ACTION_IFLIGHT_GETINSURANCERULE = "getInsuranceRule";

    /**
     * 批量查询订单状态
     */
    public static final String ACTION_GETORDERSTATUSBYIDS = "GetOrderStatusByIDs";

    /*************************************************************
     * 团购相关
     *************************************************************/

    /**
     * 团购城市区域数据
     */
    public static final String ACTION_GETGROUPONDISTRICTBIZLIST = "grouponDistrictBizList";
    /**
     * 获取团购品牌数据
     */
    public static final String ATTR_GETTUANBRAND = "getTuanBrand";
    /**
     * 获取酒店主题列表
     */
    public static final String ATTR_GETHOTELTHEMELIST = "hotelThemeList";

    /**
     * 团购搜索
     */
    public static final String ACTION_GROUPONLIST = "grouponList";

    /**
     * 获取当前城市团购列表
     */
    public static final String ACTION_GETCURRENTGROUPONLIST = "GetCurrentGrouponList";

    /**
     * 搜索团购详情
     */
    public static final String ACTION_GETGROUPONDETAILS = "SearchGrouponDetail";

    /**
     * 搜索团购详情
     */
    public static final String ACTION_SEARCHGROUPONDETAIL = "SearchGrouponDetail";

    /**
     * 搜索团购返回房型
     */
    public static final String ACTION_GETGROUPONDETAILS_WITHROOMS = "SearchProductDetail";

    /**
     * 初始化获取酒店最低价
     */
    public static final String ACTION_GETLOWESTPRICES = "GetLowestPrices";

    /**
     * 搜索团购酒店查询
     */
    public static final String ACTION_SEARCHPRODUCTSBYHOTELDIMENTION = "searchProductsByHotelDimention";

    /**
     * 订单确认页获取数据
     */
    public static final String ACTION_GETCONFIRMATIONINFO = "getConfirmationInfo";

    /**
     * 酒店订单确认页接口，获取活动信息
     */
    public static final String ACTION_HOTELORDERCONFIRMINFO = "hotelOrderConfirmInfo";

    /**
     * 生成酒店订单
     */
    public static final String ACTION_GENERATEHOTELORDER = "generateHotelOrder";

    /**
     * 获取团购订单详情
     */
    public static final String ACTION_GETGROUPONORDERDETAIL = "getGrouponOrderDetail";

    /**
     * 团购获取房型列表
     */
    public static final String ACTION_PRODUCTDETAIL = "productDetail";

    /**
     * 应用激活
     */
    public static final String ACTION_APPACTIVATOR = "AppActivator";
    // 团购收藏
    /**
     * 团购收藏接口
     */
    public static final String ACTION_ADDGROUPONFAVORITE = "AddGrouponFavorite";

    /**
     * Holds the same string as ACTION_GROUPONFAVORITE two fields below. A receiver that sees only
     * this text cannot tell which of the two constants the sender used. ACTION_GETGROUPONFAVORITES
     * differs only by a trailing "s" ("grouponFavorites"), so it is a separate operation.
     */
    public static final String ACTION_DELETEGROUPONFAVORITE = "grouponFavorite";

    /**
     * Capitalised, while the hotel counterpart ACTION_HASHOTELFAVORITE holds "hasHotelFavorite" in
     * lower camel case. ACTION_ADDGROUPONFAVORITE ("AddGrouponFavorite") is capitalised like this
     * one, and ACTION_ADDHOTELFAVORITE ("addHotelFavorite") is not.
     */
    public static final String ACTION_HASGROUPONFAVORITE = "HasGrouponFavorite";

    /**
     * Same string as ACTION_DELETEGROUPONFAVORITE above, so the two are interchangeable wherever
     * only the value is compared. Equal interned literals also make them == to each other.
     */
    public static final String ACTION_GROUPONFAVORITE = "grouponFavorite";

    /**
     * Differs from the field key ATTR_HOTELFAVORITES ("HotelFavorites") by the "get" prefix and
     * letter case. Neither of these equals ATTR_FINDFAVORITES, whose value is "findHotels".
     */
    public static final String ACTION_GETHOTELFAVORITES = "getHotelFavorites";

    /**
     * 获取团购收藏
     */
    public static final String ACTION_GETGROUPONFAVORITES = "grouponFavorites";
    /*************************************************************
     * 铁路相关
     *************************************************************/
    /**
     * 查询车次
     */
    public static final String ACTION_SEARCHTRAINS = "startEndInfos";

    /**
     * 按站点查询
     */
    public static final String ACTION_SELECTTRAININFOBYSTATION = "SelectTrainInfoByStation";
    /**
     * 查询列车基本信息
     */
    public static final String ACTION_SELECTTRAINBASICINFO = "SelectTrainBasicInfo";

    /**
     * 按起止站查询
     */
    public static final String ACTION_SELECTTRAININFOBYSTARTEND = "SelectTrainInfoByStartEnd";

    /**
     * Capitalised verb, like the other train-search operations nearby such as
     * "SelectTrainInfoByStation". ACTION_SEARCHTRAINS holds the unrelated stem "startEndInfos", so
     * train operation values do not follow a single naming pattern.
     */
    public static final String ACTION_GETTRAINHOTCITYINFO = "GetTrainHotCityInfo";

    /**
     * The value reads "sendBonusSMSCheckCode", which is not the same as ACTION_SENDSMSCHECKCODE's
     * "sendSMSCheckCode" despite the similar names. Neither is a prefix of the other.
     */
    public static final String ACTION_SENDCHECKCODESMS = "sendBonusSMSCheckCode";
    /**
     * 经停信息
     */
    public static final String ACTION_GETSTOPINFOS = "GetStopInfos";
    /**
     * "GetStopTimes" and ACTION_GETSTOPINFOS's "GetStopInfos" share the "GetStop" prefix. A prefix
     * test on "GetStop" matches both, so compare whole strings.
     */
    public static final String ACTION_GETSTOPTIMES = "GetStopTimes";

    /**
     * Declared among operation names, but it is one of the "IsContain..." flags. Its companions
     * ATTR_ISCONTAIN_CATEGORIES through ATTR_ISCONTAIN_STORES are declared much further down. The
     * value ends with "ProductAdditionRelations", while ATTR_ISCONTAIN_STOREADDITIONRELATIONS ends
     * with "StoreAdditionRelations".
     */
    public static final String ATTR_ISCONTAIN_PRODUCTADDITIONRELATIONS = "IsContainProductAdditionRelations";

    /**
     * 海外机票列表
     */
    public static final String ACTION_GETIFLIGHTLIST = "searchList";

    /**
     * 海外机票详情
     */
    public static final String ACTION_GETIFLIGHTDETAIL = "searchDetail";

    /**
     * 海外机票退改签规则
     */
    public static final String ACTION_GETICABINRULES = "fareRules";

    /*************************************************************
     * 其他
     *************************************************************/
    // 优惠券
    public static final String ACTION_GETCOUPONVALUE = "getCouponValue";

    public static final String ATTR_APPCLOUDINFOS = "appCloudInfos";

    public static final String ATTR_DELIVERYINFO = "DeliveryInfo";

    public static final String ATTR_QUANID = "QuanID";

    public static final String ATTR_INVOICEINFO = "InvoiceInfo";

    public static final String ATTR_TICKETPRICE = "TicketPrice";

    public static final String ATTR_CUSTOMERS = "Customers";

    /**
     * "Id" with a capital I. The invoice section has ATTR_INVOICE_ID holding "id" in lower case,
     * and ATTR_TITLEID holds "titleId". Each is a distinct key under equals.
     */
    public static final String ATTR_ID = "Id";

    public static final String ATTR_ORDERFROM = "OrderFrom";

    public static final String ATTR_PRODUCTCATEGORY = "productCategory";

    public static final String ATTR_CHECKINDATE = "CheckInDate";

    public static final String ATTR_CHECKOUTDATE = "CheckOutDate";

    public static final String ATTR_AREANAME = "AreaName";

    public static final String ATTR_ISPROMOTION = "IsPromotion";

    public static final String ATTR_BOOKINGNUMS = "BookingNums";

    public static final String ATTR_TOTALPRICE = "TotalPrice";

    public static final String ATTR_ARRIVETIME = "ArriveTime";

    public static final String ATTR_PRODUCTPAGESIZE = "ProductPageSize";

    public static final String ATTR_CONTACTPERSONMAIL = "ContactPersonMail";

    public static final String ATTR_CITYID = "CityID";

    /**
     * "invoiceTitleId" is not the same text as ATTR_TITLEID's "titleId", although the second is a
     * suffix of the first. "invoiceTitleId".endsWith("titleId") is false because of the capital T,
     * so even a suffix test separates them.
     */
    public static final String ATTR_INVOICETITLEID = "invoiceTitleId";

    public static final String ATTR_INVOICEMODE = "InvoiceMode";

    /**
     * The only value in the class made of a single upper-case letter. The other one-letter values,
     * such as those of ATTR_POINT_X, ATTR_D, ATTR_E, ATTR_S, ATTR_N and ATTR_V, are lower-case. Do
     * not search for the literal; search for the constant name.
     */
    public static final String ATTR_Q = "Q";

    public static final String ATTR_SORT = "Sort";

    public static final String ATTR_LIMIT = "limit";

    public static final String ATTR_SOFTSEAT = "SoftSeat";

    public static final String ATTR_LONGCUIORIGINALPRICE = "LongCuiOriginalPrice";

    public static final String ATTR_SOFTSLEEP = "SoftSleep";

    public static final String ATTR_ENDTIME = "EndTime";

    public static final String ATTR_STARTTIME = "StartTime";

    /**
     * The field name and value differ: the value is "IsApartment". ATTR_FILTERTYPE holds
     * "FilterType", and ATTR_FACILITIESFILTER holds "FacilitiesFilter". These are three unrelated
     * keys, so renaming the constant would not change what goes on the wire.
     */
    public static final String ATTR_FILTER = "IsApartment";

    public static final String ATTR_ENDSTATION = "EndStation";

    public static final String ATTR_STARTSTATION = "StartStation";

    public static final String ATTR_HARDSLEEP = "HardSleep";

    public static final String ATTR_HARDSEAT = "HardSeat";

    public static final String ATTR_SEATB = "SeatB";

    public static final String ATTR_SEATA = "SeatA";

    public static final String ATTR_SEATSUPER = "SeatSuper";

    public static final String ATTR_ARRIVESTARTTIME = "ArriveStartTime";

    public static final String ATTR_DEPARTTIMESPAN = "DepartTimeSpan";

    public static final String ATTR_ARRIVEENDTIME = "ArriveEndTime";

    public static final String ATTR_NORMAL = "Normal";

    public static final String ATTR_HOTELBRANDID = "HotelBrandID";

    public static final String ATTR_GJRW = "GJRW";

    public static final String ATTR_WHATSNEWS = "WhatsNews";

    public static final String ATTR_UPDATETYPE = "UpdateType";

    public static final String ATTR_DOWNLOADURL = "DownloadUrl";

    public static final String ATTR_CURRENTVERSION = "CurrentVersion";

    public static final String ATTR_CITYNAMEEN = "CityNameEn";

    /**
     * All lower-case "roomtype", against ATTR_ROOMTYPE's "RoomType".
     * "roomtype".equalsIgnoreCase("RoomType") is true but equals is false. Any lookup keyed by one
     * will not find the other.
     */
    public static final String ATTR_HOTELROOMTYPE = "roomtype";

    public static final String ATTR_CUSTOMERTYPE = "CustomerType";

    public static final String ATTR_CUSTOMERSERVICEPHONE = "CustomerServicePhone";

    /**
     * Lower-case, unlike the capitalised status flags such as ATTR_ISSUCCESS ("IsSuccess"),
     * ATTR_ISSUCCEED ("IsSucceed") and ATTR_SUCCESS ("Success"). All four are separate keys.
     */
    public static final String ATTR_RESULT = "result";

    public static final String ATTR_ISSUEDATE = "IssueDate";

    public static final String ATTR_TIMEOFLASTISSUED = "TimeOfLastIssued";

    public static final String ATTR_COMMENTORDERS = "commentOrders";

    public static final String ATTR_UNTRIPORDERS = "untripOrders";

    public static final String ATTR_LATESTCHANGETIME = "LatestChangeTime";

    public static final String ATTR_HOTELPHONE = "HotelPhone";

    public static final String ATTR_MINCHECKINROOMS = "MinCheckinRooms";

    public static final String ATTR_MAXNIGHTLYRATE = "MaxNightlyRate";

    public static final String ATTR_DISTRICTNAME = "DistrictName";

    public static final String ATTR_HOTELID = "HotelId";

    /**
     * Capitalised "HotelName". HOTEL_NAME and ATTR_COMPLAINTHOTELNAME both hold the lower-case
     * "hotelName", which is one interned string, so those two are interchangeable with each other
     * but not with this field.
     */
    public static final String ATTR_HOTELNAME = "HotelName";

    public static final String ATTR_HOTELADDRESS = "HotelAddress";

    public static final String ATTR_BASEPRICE = "BasePrice";

    public static final String ATTR_LASTMINUTESDESP = "LastMinutesDesp";

    public static final String ATTR_ISLASTMINUTESROOM = "IsLastMinutesRoom";

    public static final String ATTR_HOTELGPS = "HotelGPS";

    public static final String ATTR_USERGPS = "UserGPS";

    public static final String ATTR_MINROOMSTOCKS = "MinRoomStocks";

    public static final String ATTR_ISSHOWPRODUCTS = "IsShowProducts";

    public static final String ATTR_KEEPTIME = "KeepTime";

    public static final String ATTR_CITYLIST = "CityList";

    public static final String ATTR_NAMEEN = "NameEn";

    public static final String ATTR_CITYCODE = "CityCode";

    public static final String ATTR_GUESTTYPE = "GuestType";

    public static final String ATTR_OPERATOR = "Operator";

    public static final String ATTR_ISINBLACKLIST = "IsInBlackList";

    public static final String ATTR_ISCOUPONVALID = "IsCouponValid";

    public static final String ATTR_BRANDNAME = "BrandName";

    public static final String ATTR_BRANDID = "BrandId";

    public static final String ATTR_ISTIMELIMIT = "IsTimeLimit";

    public static final String ATTR_TIMELATE = "TimeLate";

    public static final String ATTR_TIMEEARLY = "TimeEarly";

    public static final String ATTR_PROMOTIONTAG = "PromotionTag";

    public static final String ATTR_ISSHOWCONFIRMATIONINFO = "IsShowConfirmationInfo";

    public static final String ATTR_SHOTELID = "SHotelID";

    public static final String ATTR_SCHOOL = "School";

    public static final String ATTR_TICKETCHANNEL = "TicketChannel";

    public static final String ATTR_CONFORMATIONTYPE = "ConformationType";

    public static final String ATTR_FILTERTYPE = "FilterType";

    public static final String ATTR_HOSPITAL = "Hospital";

    public static final String ATTR_COMMERCIAL = "Commercial";

    public static final String ATTR_GOODCOMMENTCOUNT = "GoodCommentCount";

    public static final String ATTR_LOWRATE = "LowRate";

    public static final String ATTR_HIGHRATE = "HighRate";

    public static final String ATTR_AVERAGEBASERATE = "AverageBaseRate";

    public static final String ATTR_ELONGNMBER = "ElongNmber";

    public static final String ATTR_ERRORCODE = "ErrorCode";

    public static final String ATTR_ISSUCCESS = "IsSuccess";

    public static final String ATTR_ORDERNUMBER = "OrderNumber";

    public static final String ATTR_CONTACTPERSON = "ContactPerson";

    /**
     * The value "rate" is a prefix of ATTR_RATES's "rates". "rates".startsWith("rate") is true, so
     * only equals tells them apart. ATTR_RATING ("Rating") and ATTR_RATE are unrelated under both
     * tests because of case.
     */
    public static final String ATTR_RATE = "rate";

    public static final String ATTR_ROOMS = "Rooms";

    public static final String ATTR_ISALLOWCONTINUEPAY = "IsAllowContinuePay";

    /**
     * The value is "IsInvoiced", while ATTR_ISINVOICE holds "IsInvoice".
     * "IsInvoiced".startsWith("IsInvoice") is true, so a prefix match on the shorter one also
     * catches this one. ATTR_ISNEEDINVOICE ("IsNeedInvoice") is different again.
     */
    public static final String ATTR_ISINVOICEINFO = "IsInvoiced";

    /**
     * Same text as CHILDREN_NUM near the top. A Map filled under one constant answers get calls
     * made with the other, and using both as case labels in a single switch does not compile.
     */
    public static final String ATTR_NUMBEROFCHILDREN = "NumberOfChildren";

    public static final String ATTR_OPIP = "opip";

    public static final String ATTR_KEYWORDS = "KeyWords";

    public static final String ATTR_SUGGESTLIST = "SuggestList";

    public static final String ATTR_GLOBAL_SUGGESTLIST = "GlobalSuggestList";

    /**
     * The value is spelled "IsContainCalender", not the spelling in the field name. Key matching
     * compares the value, so code written against the name's spelling would look for a different
     * key.
     */
    public static final String ATTR_ISCONTAIN_CALENDAR = "IsContainCalender";

    public static final String ATTR_ISNEWFLOW = "isNewFlow";

    public static final String ATTR_ISNEWAPIPACKING = "isNewJavaApiPacking";

    public static final String ATTR_LANGUAGE = "language";

    public static final String ATTR_ORDERNO = "OrderNo";

    public static final String ATTR_PROMOTIONID = "PromotionId";

    /**
     * Holds "hotelOrderEntity", which shares no stem with ATTR_HOTELORDERLIST ("HotelOrderList")
     * or ATTR_HOTELORDERNO. ATTR_HOTELORDERNO holds "orderId" despite its name. The field names
     * here are not a guide to the values.
     */
    public static final String ATTR_HOTELORDER = "hotelOrderEntity";

    public static final String ATTR_BACKMESSAGE = "BackMessage";

    public static final String ATTR_WINDOW = "window";

    public static final String ATTR_RESOLUTION = "resolution";

    public static final String ATTR_NUM = "Num";

    public static final String ATTR_ROOMTYPEID = "roomTypeId";

    public static final String ATTR_RATINGDESP = "RatingDesp";

    /**
     * The value is "CommnetType". ATTR_COMMNETTYPE_LOWER holds "commentType", whose letters
     * differ, not just their case. "CommnetType".equalsIgnoreCase("commentType") is false, so the
     * _LOWER field is not a lower-case copy of this one.
     */
    public static final String ATTR_COMMNETTYPE = "CommnetType";

    public static final String ATTR_ISSUCCEED = "IsSucceed";

    public static final String ATTR_HOTELLIST = "HotelList";

    /**
     * Capitalised "Mobile". ATTR_COMPLAINTMOBILE holds "mobile". Other phone-related keys are
     * ATTR_MOBILENO ("MobileNo"), ATTR_MOBILENUMBER ("MobileNumber"), ATTR_MOBILETELEPHONE,
     * ATTR_PHONENO and ATTR_PHONE. Every one of them is a separate string.
     */
    public static final String ATTR_MOBILE = "Mobile";

    public static final String ATTR_INDATE = "InDate";

    public static final String ATTR_OUTDATE = "OutDate";

    public static final String ATTR_IMAGETYPE = "ImageType";

    public static final String ATTR_SIGNRULE = "SignRule";

    public static final String ATTR_ISWEEKEFFECTIVE = "IsWeekEffective";

    /**
     * The value is the shortened "QuanCnt", not the word used in the field name. ATTR_ORDERCOUNT
     * follows the same pattern with "OrderCnt", and ATTR_HOTELCNT holds "HotelCnt".
     */
    public static final String ATTR_QUANCOUNT = "QuanCnt";

    public static final String ATTR_AVERAGERATE = "AverageRate";

    public static final String ATTR_MAXRATE = "MaxRate";

    public static final String ATTR_MINRATE = "MinRate";

    public static final String ATTR_COUPONTYPID = "CouponTypeId";

    public static final String ATTR_GROUPONFAVORITES = "GrouponFavorites";

    public static final String ATTR_HOTELFAVORITES = "HotelFavorites";
    
    /**
     * The value "findHotels" has no "Favorite" in it, unlike ATTR_HOTELFAVORITES and
     * ATTR_GROUPONFAVORITES. Search for the value, not the name, when tracing this key.
     */
    public static final String ATTR_FINDFAVORITES = "findHotels";

    public static final String ATTR_CLIENTORDERID = "ClientOrderId";

    public static final String ATTR_ORDERCODE = "OrderCode";

    /**
     * "OrderID" with a capital D. Four other fields hold "orderId": ATTR_ORDERID_LOWER,
     * ATTR_COMPLAINTORDERID, ATTR_HOTELORDERNO and ATTR_TRANSINFOLIST_ORDERID. Those four are one
     * interned string, and none of them equals this value.
     */
    public static final String ATTR_ORDERID = "OrderID";

    /**
     * "OrderIDs", while ATTR_COMPLAINTORDERIDS holds "orderIds". The two differ in the case of
     * three letters, so they are separate keys.
     */
    public static final String ATTR_ORDERIDS = "OrderIDs";

    public static final String ATTR_ORDERID_LOWER = "orderId";

    public static final String ATTR_PAYTYPE = "PayType";

    public static final String ATTR_DISCOUNT = "Discount";

    public static final String ATTR_HOTELCOUNTRY = "HotelCountry";
    
    public static final String ATTR_HOTELCITY = "HotelCity";

    public static final String ATTR_COUNTRYCODE = "CountryCode";

    public static final String ATTR_CURRENCYCODE = "CurrencyCode";

    public static final String ATTR_MOBILENUMBER = "MobileNumber";

    public static final String ATTR_HOLDERNAME = "HolderName";

    /**
     * Belongs to a second set of card keys: "CreditCardNumber", ATTR_EXPIREYEAR, ATTR_EXPIREMONTH,
     * ATTR_CVV and ATTR_HOLDERNAME. The first set uses "CreditCardNo", "CreditCardYear",
     * "CreditCardMonth", "CreditCardVerifyNo" and "CreditCardHolder". Keys from the two sets are
     * never equal to each other.
     */
    public static final String ATTR_CREDITCARDNUMBER = "CreditCardNumber";

    public static final String ATTR_EXPIREYEAR = "ExpireYear";

    public static final String ATTR_EXPIREMONTH = "ExpireMonth";

    public static final String ATTR_CVV = "Cvv";

    public static final String ATTR_COMMNETTYPE_LOWER = "commentType";

    public static final String ATTR_MEDIANUSERRATING = "MedianUserRating";

    public static final String ATTR_ELONGCARDNO = "ElongCardNo";

    public static final String ATTR_OPENDATE = "OpenDate";

    public static final String ATTR_OPENTIME = "OpenTime";

    public static final String ATTR_TYPEID = "TypeID";

    /**
     * Ends in capital "ID". ATTR_RATEPLANIDGET holds "RatePlanId". The two differ only in the last
     * letter's case, so each side must use the exact one the counterpart expects.
     */
    public static final String ATTR_RATEPLANID = "RatePlanID";

    public static final String ATTR_AHEADDAYS = "AheadDays";

    public static final String ATTR_DESCRIPTION = "Description";

    public static final String ATTR_QUANCODE = "QuanCode";

    public static final String ATTR_QUANPASSWORD = "QuanPwd";

    public static final String ATTR_PROMODESCRIPTION = "PromoDescription";

    public static final String ATTR_PROMORATE = "PromoRate";

    public static final String ATTR_NUMBERSOFROOM = "NumbersOfRoom";

    public static final String ATTR_PAYMENTURL = "PaymentUrl";

    public static final String ATTR_REGISTERDATE = "RegisterDate";

    public static final String ATTR_ORDERPRICE = "OrderPrice";

    public static final String ATTR_ROOMTYPENAME_LOWER = "roomTypeName";

    /**
     * The value is "zxTypeName". ATTR_ROOMTYPENAME_LOWER holds "roomTypeName", so despite the
     * names the _LOWER field is not the lower-case form of this one. ATTR_TYPENAME ("TypeName") is
     * a third distinct key.
     */
    public static final String ATTR_ROOMTYPENAME = "zxTypeName";

    public static final String ATTR_PAYMETHOD = "PayMethod";

    public static final String ATTR_ROOMCOUNT = "RoomCount";

    public static final String ATTR_SITES = "Sites";

    public static final String ATTR_CATEGORIES = "Categories";

    /**
     * The value "ApplyCouponStatus" has no "CashBack" in it. The related operation ACTION_CASHBACK
     * sends "applyCouponCash", and the amount key ATTR_CASHBACKMONEY holds "CashBackMoney". All
     * three strings differ.
     */
    public static final String ATTR_ISCASHBACK = "ApplyCouponStatus";

    /**
     * Same text as ATTR_CashBack in the sorted block below. Both point to one interned String, so
     * either constant reads and writes the same key.
     */
    public static final String ATTR_CASHBACKMONEY = "CashBackMoney";

    public static final String ATTR_TOTALMONEY = "TotalMoney";

    public static final String ATTR_ISAIO = "IsAIO";

    public static final String ATTR_SEARCHSTATION = "SearchStation";

    public static final String ATTR_SEARCHSTATIONSTARTTIME = "SearchStationStartTime";

    public static final String ATTR_SEARCHSTATIONARRIVETIME = "SearchStationArriveTime";

    /**
     * Starts a complaint-related run of lower-camel keys that ends at ATTR_COMPLAINTORDERIDS.
     * Several of them equal keys elsewhere in the class: "mobile", "hotelName" and "orderId" also
     * appear under other names.
     */
    public static final String ATTR_COMPLAINTDESCRIPTION = "complaintDescription";

    public static final String ATTR_COMPLAINTMOBILE = "mobile";

    public static final String ATTR_COMPLAINTHOTELNAME = "hotelName";

    public static final String ATTR_COMPLAINTORDERID = "orderId";

    public static final String ATTR_COMPLAINTFROM = "complaintFrom";

    public static final String ATTR_COMPLAINTLEAVEDATE = "leaveDate";

    public static final String ATTR_COMPLAINTARRIVEDATE = "arriveDate";

    /**
     * Lower-case "operator". ATTR_OPERATOR holds "Operator", and ATTR_OPERATORNAME
     * ("OperatorName") and ATTR_OPERATORIP ("OperatorIP") are longer keys starting with that
     * capitalised form.
     */
    public static final String ATTR_COMPLAINTOPERATOR = "operator";

    public static final String ATTR_COMPLAINTID = "complaintId";

    public static final String ATTR_COMPLAINTORDERIDS = "orderIds";

    public static final String ATTR_INVOICETITLEMODE = "invoiceTitleMode";

    public static final String ATTR_INVOICEADDRESSMODE = "invoiceAddressMode";

    public static final String ATTR_INVOICETITLEVALUE = "invoiceTitleValue";

    public static final String ATTR_INVOICEADDRESSCONTENT = "invoiceAddressContent";

    public static final String ATTR_INVOICETITLES = "invoiceTitles";

    /**
     * Holds "value", as does ATTR_INVOICEVALUE in the invoice section. The two are one interned
     * string, so a Map keyed by either sees one entry, and the last put wins.
     */
    public static final String ATTR_INVOICETITLES_VALUE = "value";

    public static final String ATTR_INVOICETITLELIST = "invoiceTitleList";

    public static final String ATTR_INVOICEADDRESSES = "invoiceAddresses";

    public static final String ATTR_DEFTITLE = "defTitle";

    /**
     * Same text as the operation names ACTION_ADDRESSLIST and ACTION_GETADDRESSLIST. One string
     * serves here as a field key and there as an operation name, so comparing against this value
     * alone cannot tell which role was meant.
     */
    public static final String ATTR_INVOICEADDRESSLIST = "addressList";

    public static final String ATTR_INVOICEADDRESSNAME = "invoiceAddressName";

    public static final String ATTR_RECEIVER = "Receiver";

    public static final String ATTR_ISDEFAULT = "IsDefault";

    public static final String ATTR_TICKETGETTYPE = "TicketGetType";

    public static final String ATTR_SELFGETTIME = "SelfGetTime";

    public static final String ATTR_SELFGETADDRESSID = "SelfGetAddressID";

    public static final String ATTR_SELFGETADDRESS = "SelfGetAddress";

    public static final String ATTR_ISNEEDINVOICE = "IsNeedInvoice";

    public static final String ATTR_TITLE = "Title";

    public static final String ATTR_INVOICETITLE = "InvoiceTitle";

    public static final String ATTR_PWD = "Pwd";

    public static final String ATTR_ISINVOICE = "IsInvoice";

    public static final String ATTR_COUPONCODE = "CouponCode";

    public static final String ATTR_ROOMGROUP = "RoomGroup";

    public static final String ATTR_APPLYTYPE = "ApplyType";

    public static final String ATTR_INCLUDEPREPAY = "IncludePrepay";

    public static final String ATTR_ORDERTIME = "OrderTime";

    public static final String ATTR_HOTELSERVICES = "HotelServices";

    public static final String ATTR_CITYENNAME = "CityEnName";

    public static final String ATTR_NIGHTLYRATETOTAL = "NightlyRateTotal";

    public static final String ATTR_HOTELCATEGORY = "HotelCategory";

    public static final String ATTR_HOTELGIFTDESP = "HotelGiftDesp";

    public static final String ATTR_QUANS = "Quans";

    public static final String ATTR_POSTCODE = "Postcode";

    public static final String ATTR_POINT = "point";

    public static final String ATTR_ORDERNOS = "OrderNos";

    public static final String ATTR_ROOMCODE = "RoomCode";

    public static final String ATTR_OILTAX = "OilTax";

    public static final String ATTR_AIRTAX = "AirTax";

    public static final String ATTR_FLIGHTS = "Flights";

    public static final String ATTR_ISSPECIALPRICE = "IsSpecialPrice";

    public static final String ATTR_FLIGHTDATE = "FlightDate";

    public static final String ATTR_ISSEARCHAGAIN = "IsSearchAgain";

    public static final String ATTR_ISSEARCHONEHOUR = "IsSearchOneHour";

    public static final String ATTR_ISSEARCHSHOPPING = "IsSearchShopping";

    public static final String ATTR_ISSEARCHREFUND = "IsSearchRefund";

    /**
     * The value "newApiDeleteReqParam" shares no stem with the field name. Search for the value
     * when locating where it is set or read.
     */
    public static final String ATTR_REQDEL = "newApiDeleteReqParam";

    public static final String ATTR_TICKETNO = "TicketNo";

    public static final String ATTR_FLIGHTCLASS = "FlightClass";

    public static final String ATTR_PRICESLIST = "PricesList";

    public static final String ATTR_SALEPRICES = "SalePrices";

    public static final String ATTR_SALEPRICE = "SalePrice";

    public static final String ATTR_PRICE = "Price";

    public static final String ATTR_AMOUNT = "Amount";

    public static final String ATTR_CURRENCY = "Currency";

    public static final String ATTR_PLANETYPE = "PlaneType";

    public static final String ATTR_AVERAGEPRICE = "AveragePrice";

    /**
     * Same text as ATTR_PSGRECOMMENDREASON in the sorted block. The field name here drops the
     * "PSG" that the value still carries.
     */
    public static final String ATTR_RECOMMENDREASON = "PSGRecommendReason";

    public static final String ATTR_RESTRICTION = "Restriction";

    public static final String ATTR_DEPARTURE = "Departure";

    public static final String ATTR_INSURANCERULES = "InsuranceRules";

    public static final String ATTR_BOOKERINFO = "BookerInfo";

    public static final String ATTR_FLIGHTSELECTIONS = "FlightSelections";

    public static final String ATTR_TAXS = "Taxs";

    public static final String ATTR_PASSENGERS = "Passengers";

    public static final String ATTR_INSURANCEORDERS = "InsuranceOrders";

    public static final String ATTR_CONTACTORNAME = "ContactorName";

    public static final String ATTR_CONTACTMOBILE = "ContactMobile";

    public static final String ATTR_PAPERTYPE = "PaperType";

    /**
     * The value "IdNumber" equals ATTR_IDNUMBER's. ATTR_PAPERNAME likewise equals ATTR_IDTYPENAME
     * ("IdTypeName"). ATTR_PAPERTYPE holds "PaperType" while ATTR_IDTYPE holds "IdType", so only
     * two of the three "PAPER" fields match an "ID" field.
     */
    public static final String ATTR_PAPERNO = "IdNumber";

    public static final String ATTR_PAPERNAME = "IdTypeName";

    public static final String ATTR_FIRSTDAYPRICE = "FirstDayPrice";

    public static final String ATTR_ORDERREQ = "OrderReq";

    public static final String ATTR_TRIPROUND = "tripRound";

    public static final String ATTR_PNRNO = "PNRNo";

    public static final String ATTR_PAYSTATUS = "PayStatus";

    public static final String ATTR_DEPARTCITY = "DepartCity";

    /**
     * "DepartAirport" with a lower-case p. ATTR_DEPARTAIRPORTV2 holds "DepartAirPort" with a
     * capital P. The two differ by one letter's case and are distinct keys.
     */
    public static final String ATTR_DEPARTAIRPORT = "DepartAirport";

    public static final String ATTR_ARRIVECITY = "ArriveCity";

    public static final String ATTR_ARRIVETERMINAL = "ArriveTerminal";

    public static final String ATTR_ARRIVEDATE = "ArriveDate";

    public static final String ATTR_ARRIVETIMELATE = "ArriveTimeLate";

    public static final String ATTR_ARRIVETIMEEARLY = "ArriveTimeEarly";

    public static final String ATTR_PASSENGERCOUNT = "PassengerCount";

    public static final String ATTR_TOTAL = "Total";

    public static final String ATTR_SELECTEDCOUPONS = "SelectedCoupons";

    public static final String ATTR_FLIGHTLIST = "FlightList";

    public static final String ATTR_COUPON = "Coupon";

    public static final String ATTR_RETURNURL = "ReturnUrl";

    /**
     * Starts a lower-camel run of region keys. The name key is "regionNameCn", and ATTR_PARENTNAME
     * likewise ends in "Cn". ATTR_PARENTID here ("parentId") differs from ATTR_APARTMENT_PARENTID
     * ("ParentIdV4") in both case and suffix.
     */
    public static final String ATTR_REGIONID = "regionId";

    public static final String ATTR_REGIONNAME = "regionNameCn";

    public static final String ATTR_REGIONTYPE = "regionType";

    public static final String ATTR_PARENTID = "parentId";

    /**
     * "ComposedName" with a capital C. ATTR_COMPOSEDNAME holds "composedName". The two are
     * separate keys that differ only in the first letter.
     */
    public static final String ATTR_APARTMENT_COMPOSEDNAME = "ComposedName";

    public static final String ATTR_APARTMENT_PARENTID = "ParentIdV4";

    public static final String ATTR_TESTER = "tester";

    public static final String ATTR_OPERATORIP = "OperatorIP";

    public static final String ATTR_PROMOTIONTYPEID = "PromotionTypeID";

    public static final String ATTR_ISMEMBER = "IsMember";

    public static final String ATTR_FLIGHTALIPAY = "flightAlipay";

    public static final String ATTR_GROUPALIPAY = "groupAlipay";

    /**
     * The value is "SelfGetAddresseList", with an "e" before "List" that the field name lacks.
     * "SelfGetAddresseList".startsWith("SelfGetAddress") is true, so a prefix test on
     * ATTR_SELFGETADDRESS's value also matches this key.
     */
    public static final String ATTR_SELFGETADDRESSLIST = "SelfGetAddresseList";

    public static final String ATTR_CERTIFICATENUMBER = "CertificateNumber";

    public static final String ATTR_ADDRESSES = "Addresses";

    public static final String ATTR_ADDRESS = "Address";

    public static final String ATTR_ADDRESSCONTENT = "AddressContent";

    public static final String ATTR_ADDRESSID = "AddressId";

    public static final String ATTR_PRODUCTIDFAVORITE = "ProductID";

    public static final String ATTR_IDENTITYCARD = "IdentityCard";

    public static final String ATTR_CREDITCARDS = "CreditCards";

    public static final String ATTR_BEDTYPENAME = "BedTypeName";

    public static final String ATTR_ISAVAILABLE = "IsAvailable";

    /**
     * One of four one-letter lower-case values, together with ATTR_S, ATTR_N and ATTR_V just
     * below. Their meaning is not visible from this class. Keep each value exactly as it is, and
     * trace uses by constant name rather than by the literal.
     */
    public static final String ATTR_E = "e";

    public static final String ATTR_S = "s";

    public static final String ATTR_N = "n";

    public static final String ATTR_V = "v";

    public static final String ATTR_AIRLINEINFOS = "AirLineInfos";

    public static final String ATTR_APPKEY = "AppKey";

    public static final String ATTR_APPVALUE = "AppValue";

    public static final String ATTR_CANCELABLE = "Cancelable";

    public static final String ATTR_CLASSTYPE = "ClassType";

    /**
     * "AirPortCode" and ATTR_AIRPORTNAME's "AirPortName" use a capital P. ATTR_DEPARTAIRPORTCODE
     * ("DepartAirportCode") and ATTR_ARRIVEAIRPORTCODE use a lower-case p. Build new airport keys
     * by copying the exact spelling, not by joining these values.
     */
    public static final String ATTR_AIRPORTCODE = "AirPortCode";

    public static final String ATTR_AIRPORTNAME = "AirPortName";

    public static final String ATTR_DEPARTAIRPORTCODE = "DepartAirportCode";

    public static final String ATTR_STOPNUMBER = "StopNumber";

    public static final String ATTR_STOPAIRPORTNAME = "StopAirPortName";

    public static final String ATTR_STOPS = "Stops";

    public static final String ATTR_FLIGHTSTATECODE = "FlightStateCode";

    public static final String ATTR_DEPARTTIME = "DepartTime";

    public static final String ATTR_ARRIVALTIME = "ArrivalTime";

    public static final String ATTR_DEPARTDATE = "DepartDate";

    public static final String ATTR_ARRIVALDATE = "ArrivalDate";

    public static final String ATTR_COSTTIME = "CostTime";

    public static final String ATTR_COSTDAYS = "CostDays";

    public static final String ATTR_FLIGHTCLASSLIST = "FlightClassList";

    public static final String ATTR_TICKETS = "Tickets";

    /**
     * Three fields hold "Status": this one, ATTR_COUPONSTATUS and ATTR_STAUTS. They are the same
     * interned string. ATTR_QSTATUS ("QStatus") and ATTR_PAYSTATUS ("PayStatus") are different
     * keys.
     */
    public static final String ATTR_STATUS = "Status";

    public static final String ATTR_ORDERSTATUS = "OrderStatus";

    public static final String ATTR_PERPRICE = "perPrice";

    /**
     * "RespCompress" is not equal to ATTR_COMPRESS's "compress", and
     * "RespCompress".endsWith("compress") is false because of the capital C.
     */
    public static final String ATTR_RESP_COMPRESS = "RespCompress";

    public static final String ATTR_SURCHARGETOTAL = "SurchargeTotal";

    public static final String ATTR_STOPOVER = "StopOver";

    public static final String ATTR_CITYCOUNT = "CityCount";

    public static final String ATTR_HOTELCOUNT = "HotelCount";

    public static final String ATTR_HOTELLMCNT = "HotelLmCnt";

    public static final String ATTR_SORTBY = "SortBy";

    public static final String ATTR_SORTDIRECTION = "SortDirection";

    public static final String ATTR_DISTRICT = "District";

    public static final String ATTR_TITLEID = "titleId";

    public static final String ATTR_TOKENTYPE = "TokenType";

    public static final String ATTR_QSTATUS = "QStatus";

    public static final String ATTR_HOTELCOUPON = "HotelCoupon";

    public static final String ATTR_PAYSCOPE = "Waiting4PayScope";

    public static final String ATTR_AIRCORPCODE = "AirCorpCode";

    public static final String ATTR_FLIGHTTERMINALS = "FlightTerminals";
    public static final String ATTR_DEPARTAIRPORTV2 = "DepartAirPort";

    /**
     * Same text as ATTR_FLIGHTARRIVALCITYNAME. ATTR_DEPARTCITYNAME below likewise equals
     * ATTR_FLIGHTDEPARTCITYNAME. Each pair shares one interned String.
     */
    public static final String ATTR_ARRIVALCITYNAME = "ArrivalCityName";

    public static final String ATTR_DEPARTCITYNAME = "DepartCityName";

    public static final String ATTR_CLASSTAG = "ClassTag";

    public static final String ATTR_TICKETTYPE = "TicketType";

    public static final String ATTR_PLANENAME = "PlaneName";

    public static final String ATTR_RATEPLANIDGET = "RatePlanId";

    public static final String ATTR_EXPRESSFEE = "ExpressFee";

    public static final String ATTR_PHONE = "Phone";

    public static final String ATTR_ROOMNAME = "RoomName";

    public static final String ATTR_GUESTCOUNT = "GuestCount";

    public static final String ATTR_SUBWAYSTATIONS = "SubwayStations";

    public static final String ATTR_REFUNDREASONID = "RefundReasonID";

    public static final String ATTR_ADULTAIRTAX = "AdultAirTax";

    public static final String ATTR_ADULTOILTAX = "AdultOilTax";

    public static final String ATTR_CHILDAIRTAX = "ChildAirTax";

    public static final String ATTR_CHILDOILTAX = "ChildOilTax";

    public static final String ATTR_ADULTNUM = "AdultNum";

    public static final String ATTR_CHILDNUM = "ChildNum";

    public static final String ATTR_CHILDPRICE = "ChildPrice";

    public static final String ATTR_ADULTTOTALTAX = "AdultTotalTax";

    public static final String ATTR_CHILDTOTALTAX = "ChildTotalTax";

    public static final String ATTR_CLIENTTYPE = "ClientType";

    public static final String ATTR_ISCONTAIN_CATEGORIES = "IsContainCategories";

    public static final String ATTR_ISCONTAIN_COMPRESSEDPHOTOS = "IsContainCompressedPhotos";

    public static final String ATTR_ISCONTAIN_ORIGINALPHOTOS = "IsContainOriginalPhotos";

    public static final String ATTR_ISCONTAIN_PROMOTION = "IsContainPromotion";

    public static final String ATTR_ISCONTAIN_ROOMSTYPE = "IsContainRoomTypes";

    public static final String ATTR_ISCONTAIN_STOREADDITIONRELATIONS = "IsContainStoreAdditionRelations";

    public static final String ATTR_ISCONTAIN_STORES = "IsContainStores";

    /**
     * Holds "ProductId". ATTR_PRODUCTIDFAVORITE holds "ProductID", and ATTR_PRODUCTID holds the
     * shorter "ProdId". All three product identifier keys differ under equals.
     */
    public static final String ATTR_PRODUCTI4INSURE = "ProductId";

    /**
     * The value contains a slash, and ATTR_SUBWAY's value "Subway Station" contains a space. They
     * differ from the camel-case keys ATTR_AIRPORTRAILWAYS ("AirportRailways") and
     * ATTR_SUBWAYSTATIONS ("SubwayStations"), so any comparison must include the slash or the
     * space exactly.
     */
    public static final String ATTR_TRAFFIC = "Airport/Railway";

    public static final String HOTEL_STAR = "hotelStar";

    public static final String ATTR_SUBWAY = "Subway Station";

    public static final String HOTEL_ID = "hotelId";

    public static final String HOTEL_NAME = "hotelName";

    /**
     * This unprefixed field holds the long form "ProductName", while ATTR_PRODUCTNAME holds the
     * short form "ProdName". The two are different keys.
     */
    public static final String PRODUCTNAME = "ProductName";

    public static final String DAODAO_STAR = "DAODAOStar";

    public static final String ATTR_LOWPRICEINFO = "LowPriceInfo";

    /**
     * Lower-case "promotionTag" against ATTR_PROMOTIONTAG's "PromotionTag". The field name is
     * spelled differently from both values, so search by the value.
     */
    public static final String PROMOTIIONTAG = "promotionTag";

    public static final String ATTR_ISREPEATORDER = "IsRepeatOrder";// 重复下单标识

    public static final String ATTR_INTERHOTELROOMTYPES = "InterHotelRoomTypes";

    public static final String ATTR_HOTELCNT = "HotelCnt";

    public static final String ATTR_PICSIZETYPE = "PicSizeType";

    public static final String ATTR_STRINGLIST = "StringList";

    /*************************************************************
     * 内容相关
     *************************************************************/

    public static final String ATTR_CHECKCODE = "CheckCode";

    /**
     * 旅游内容
     */
    public static final String ATTR_NICKNAME = "nickName";

    /**
     * 旅游内容
     */
    public static final String ATTR_ATTACHMENTS = "attachments";

    /**
     * 旅游内容
     */
    public static final String ATTR_CATEGORYCODE = "categoryCode";
    /**
     * 旅游内容
     */
    public static final String ATTR_DISTANCE = "Distance";
    /**
     * 旅游内容
     */
    public static final String ATTR_DISTANCENAME = "DistanceName";
    /**
     * 旅游内容
     */
    public static final String ATTR_LAT = "Lat";
    /**
     * 旅游内容
     */
    public static final String ATTR_LNG = "Lng";
    /**
     * 旅游内容
     */
    public static final String ATTR_CONTENTCODE = "contentCode";
    /**
     * 旅游内容
     */
    public static final String ATTR_CONTENT2 = "content";

    // **********请求URL{Method}常量使用结束*********//

    /*************************************************************
     * API-发票配送信息跟踪-接口常量
     *************************************************************/
    public static final String ATTR_INVOICE_ID = "id";
    
    /**
     * Lower-case "type", while ATTR_TYPE holds "Type". Likewise ATTR_INVOICEADDRESS_VALUE holds
     * "address" against ATTR_ADDRESS's "Address". Within this invoice run the values are
     * lower-case versions of keys found elsewhere.
     */
    public static final String ATTR_INVOICE_TYPE = "type";

    public static final String ATTR_INVOICEPOSITION = "position";

    public static final String ATTR_INVOICEVALUE = "value";

    public static final String ATTR_INVOICEADDRESS_VALUE = "address";

    public static final String ATTR_INVOICEADDRESSLABEL = "addressLabel";

    public static final String ATTR_INVOICETITLELABEL = "titleLabel";

    public static final String ATTR_CARDNOINVOICE = "cardNo";

    /**
     * The value is the generic "Source", with nothing invoice-specific in the text. Any other key
     * named Source would collide with it in a Map.
     */
    public static final String ATTR_INVOICEINFOSOURCE = "Source";

    public static final String ATTR_ISERROR = "IsError";

    public static final String ATTR_ISGETREQUEST = "isGetRequest";

    public static final String ATTR_ISPUTREQUEST = "isPutRequest";

    public static final String ATTR_RECORD = "Record";

    /*************************************************************
     * 再次预定常量
     *************************************************************/
    public static final String ATTR_ISBOOKAGAIN = "IsBookAgain";
    
    /*************************************************************
     * 景点主题常量
     *************************************************************/
    public static final String ATTR_NEWLANDMARKLIST = "NewLandMarkList";
    
    public static final String ATTR_LANDMARKTYPEINFO = "LandMarkTypeInfo";
    
    /**
     * "LandMarkTypeCn" and ATTR_LANDMARKSTYPECN's "LandMarkSTypeCn" differ by a single capital S.
     * The same holds for the "En" pair. Neither is a prefix of the other, so only an exact match
     * distinguishes them.
     */
    public static final String ATTR_LANDMARKTYPECN = "LandMarkTypeCn";
    
    public static final String ATTR_LANDMARKTYPEEN = "LandMarkTypeEn";
    
    public static final String ATTR_LANDMARKSTYPECN = "LandMarkSTypeCn";
    
    public static final String ATTR_LANDMARKSTYPEEN = "LandMarkSTypeEn";
    
    public static final String ATTR_LANDMARKSTLIST = "LandMarkStList";
    
    public static final String ATTR_LANDMARKNAMECN = "LandMarkNameCn";
    
    public static final String ATTR_LANDMARKNAMEEN = "LandMarkNameEn";
    
    public static final String ATTR_HOTELFACILITYCODE = "HotelFacilityCode";

    /*************************************************************
     * 其他接口名
     *************************************************************/
    public static final String ACTION_ACTIVATEBONUS = "activateBonus";
    /**
     * The operation names from here down, and the field names in the block after them, appear in
     * ascending character order of the constant names. Upper-case letters sort before lower-case
     * ones, which is why ATTR_CashBack comes after ATTR_CURRENCYSUPPORT. A new entry keeps that
     * order if placed where its name sorts.
     */
    public static final String ACTION_ACTIVATECOUPON = "ActivateCoupon";
    public static final String ACTION_ADDADDRESS = "addAddress";
    /**
     * The value "creditCard" carries no verb, and ATTR_CREDITCARD holds "CreditCard". These differ
     * only by case while one sits among operation names and the other among field names.
     */
    public static final String ACTION_ADDCREDITCARD = "creditCard";
    public static final String ACTION_ADDCUSTOMER = "AddCustomer";
    public static final String ACTION_ADDHOTELFAVORITE = "addHotelFavorite";
    public static final String ACTION_ADDINVOICETITLE = "addInvoiceTitle";
    public static final String ACTION_ADDRESSLIST = "addressList";
    /**
     * Lower-case "getLocationList". ACTION_GETLOCATIONLIST holds "GetLocationList", and
     * ACTION_GETLOCATIONLISTV2 holds "getLocationListV2". The last has this value as a prefix, so
     * a startsWith test on this value matches both.
     */
    public static final String ACTION_APARTMENT_GETLOCATIONLIST = "getLocationList";
    public static final String ACTION_APARTMENT_SUGGEST = "suggest";
    public static final String ACTION_APPACTIVE = "appActive";
    public static final String ACTION_BEDTIPS = "bedTips";
    /**
     * The same "cancelOrder" string is also held by another cancel-order constant declared in the
     * operation section above. Where only the string is compared, the two cannot be told apart.
     */
    public static final String ACTION_CANCELORDER = "cancelOrder";
    /**
     * Same string as ACTION_GETCANCOMMENTHOTELINFOS further down. Both are one interned String, so
     * the "GET" in the other name changes nothing in what is sent.
     */
    public static final String ACTION_CANCOMMENTHOTELINFOS = "canCommentHotelInfos";
    /**
     * "cashAmountByBizType" differs from ACTION_GETCASHAMOUNTBYBIZTYPE's "GetCashAmountByBizType"
     * by the "Get" prefix and case. The two are not interchangeable even though their names
     * suggest one operation.
     */
    public static final String ACTION_CASHAMOUNTBYBIZTYPE = "cashAmountByBizType";
    public static final String ACTION_CASHBACK = "applyCouponCash";
    public static final String ACTION_CHECKAGE = "checkAge";
    public static final String ACTION_CHECKCABIN = "checkCabin";
    /**
     * The value ends in upper-case "ALL", so a lower-camel guess such as "checkRoomAvailableAll"
     * would not match. Copy the literal exactly.
     */
    public static final String ACTION_CHECKROOMAVAILABLE = "checkRoomAvailableALL";
    public static final String ACTION_CHECKROOMCONFIRMTYPE = "checkRoomConfirmType";
    public static final String ACTION_CITIES = "cities";
    public static final String ACTION_CONTINUEPAY = "continuePay";
    public static final String ACTION_CREATEHOTELCOMMENT = "createHotelComment";
    /**
     * Same text as ACTION_GLOBALHOTELCREATEORDER. It is also a prefix of ACTION_CREATEORDERFIRST's
     * "createOrderFirst", so only equals keeps the two operations apart.
     */
    public static final String ACTION_CREATEORDER = "createOrder";
    public static final String ACTION_CREATEORDERFIRST = "createOrderFirst";
    public static final String ACTION_CREDITCARDHISTORYFORSAFE = "creditCardHistoryForSafe";
    /**
     * Same string as ACTION_GETCREDITCARDTYPE. In the same way, ACTION_CUSTOMER equals
     * ACTION_DELETE_CUSTOMER ("customer"), and ACTION_CUSTOMERS equals ACTION_GETCUSTOMERLIST
     * ("customers").
     */
    public static final String ACTION_CREDITCARDTYPE = "creditCardType";
    public static final String ACTION_CUSTOMER = "customer";
    public static final String ACTION_CUSTOMERS = "customers";
    public static final String ACTION_DELETEINVOICETITLE = "deleteInvoiceTitle";
    public static final String ACTION_DELETE_ADDRESS = "deleteAddress";
    public static final String ACTION_DELETE_CREDITCARD = "deleteCreditCardForSafe";
    /**
     * Shares the value "customer" with ACTION_CUSTOMER, so a delete and whatever the other
     * constant is used for carry the same operation text. Anything that must separate them has to
     * rely on data other than this string.
     */
    public static final String ACTION_DELETE_CUSTOMER = "customer";
    public static final String ACTION_DELETE_HOTELFAVORITE = "deleteHotelFavorite";
    /**
     * Same text as the field key ATTR_DISTRICTNAME. Here it sits among operation names, so the
     * string alone does not show which role it plays at a given use.
     */
    public static final String ACTION_DISTRICTNAME = "DistrictName";
    public static final String ACTION_DOMESTIC_CITY_SUGGESTLIT = "getHotelDestinationSug";
    public static final String ACTION_DOREISSUEINVOICES = "doReissueInvoices";
    public static final String ACTION_EXCHANGERATES = "exchangeRates";
    public static final String ACTION_FEEDBACK = "feedback";
    public static final String ACTION_FULLHOUSEAGREEARRANGE = "fullHouseAgreeArrange";
    public static final String ACTION_FULLHOUSEFEEDBACK = "fullHouseFeedback";
    public static final String ACTION_GETACTIVECOUPONLIST = "GetActiveCouponList";
    public static final String ACTION_GETADDRESSLIST = "addressList";
    public static final String ACTION_GETAPPCONFIG = "getAppConfig";
    public static final String ACTION_GETAREACODE = "getAreaCode";
    public static final String ACTION_GETBONUSAMOUNT = "getBonusAmount";
    public static final String ACTION_GETBONUSRECORDS = "getBonusRecords";
    public static final String ACTION_GETCANCOMMENTHOTELINFOS = "canCommentHotelInfos";
    public static final String ACTION_GETCANCOMMENTORDERS = "getCanCommentOrders";
    /**
     * "GetCashAmountByBizType" has a capital G. ACTION_CASHAMOUNTBYBIZTYPE has no "Get" at all.
     * These are two distinct operation strings.
     */
    public static final String ACTION_GETCASHAMOUNTBYBIZTYPE = "GetCashAmountByBizType";
    public static final String ACTION_GETCHANGEBINDINGMOBILECHECKCODE = "getChangeBindingMobileCheckCode";
    /**
     * "getCheckCode" is not ATTR_CHECKCODE's "CheckCode". Other check-code operations are separate
     * strings too: ACTION_SENDSMSCHECKCODE, ACTION_VERIFYCHECKCODE, ACTION_GETREFUNDCHECKCODE and
     * ACTION_NEEDGRAPHVERIFYCODE ("needGraphCheckCode").
     */
    public static final String ACTION_GETCHECKCODE = "getCheckCode";
    public static final String ACTION_GETCOMMENTROOMTYPEBYHOTELID = "getCommentRoomTypeByHotelId";
    public static final String ACTION_GETCOMPLAINTDICT = "getComplaintDict";
    public static final String ACTION_GETCOUPONLIST = "GetCouponList";
    public static final String ACTION_GETCREDITCARDTYPE = "creditCardType";
    public static final String ACTION_GETCUSTOMERLIST = "customers";
    public static final String ACTION_GETDEFAULTGUESTHISTORY = "getDefaultGuestHistory";
    public static final String ACTION_GETDEFRAYDETAIL = "getDefrayDetail";
    public static final String ACTION_GETDISCOUNTCARDLIST = "getDiscountCardList";
    public static final String ACTION_GETFLIGHTLOWESTPRICES = "getFlightLowestPrices";
    public static final String ACTION_GETFORECASTINFO = "getForecastInfo";
    /**
     * Comment-listing operations use three unrelated strings: "GetHotelComments" here,
     * "getHotelCommentsV2" below and "hotelComments" for ACTION_HOTELCOMMENTS. No one of them is
     * derived from another by case alone.
     */
    public static final String ACTION_GETHOTELCOMMENTS = "GetHotelComments";
    public static final String ACTION_GETHOTELCOMMENTV2 = "getHotelCommentsV2";
    public static final String ACTION_GETHOTELDETAILBYROOMGROUP = "getHotelDetailByRoomGroup";
    public static final String ACTION_GETHOTELIMAGES = "getHotelImages";
    public static final String ACTION_GETHOTELLISTV4 = "hotelListV4";
    public static final String ACTION_GETHOTELPROMPT = "hotelPrompt";
    /**
     * The value "bonusCharge" shares no word with the field name. Trace it by the value.
     */
    public static final String ACTION_GETHOTELREDPAPER = "bonusCharge";
    public static final String ACTION_GETINCOMEANDEXPENSESRECORD = "getIncomeAndExpensesRecord";
    public static final String ACTION_GETINSURANCERULE = "GetInsuranceRule";
    public static final String ACTION_GETINVOICETITLES = "getInvoiceTitles";
    public static final String ACTION_GETKEYWORDS = "GetKeyWords";
    /**
     * "keyWordsSuggest" is a prefix of ACTION_GETKEYWORDSSUGGESTV5's "keyWordsSuggestV5".
     * ACTION_GETKEYWORDS holds "GetKeyWords", and the field key ATTR_KEYWORDS holds "KeyWords".
     */
    public static final String ACTION_GETKEYWORDSSUGGEST = "keyWordsSuggest";
    public static final String ACTION_GETKEYWORDSSUGGESTV5 = "keyWordsSuggestV5";
    public static final String ACTION_GETLOCATIONLIST = "GetLocationList";
    public static final String ACTION_GETLOCATIONTAGINFO = "GetLocationTagInfo";
    public static final String ACTION_GETMEMBERVERIFYCODE = "getMemberVerifyCode";
    public static final String ACTION_GETMODIFYPWDSMSCODE = "getModifyPwdSMSCode";
    /**
     * The value ends in "Num", not the "Number" of the field name. It differs from the field key
     * ATTR_HOTELNONPAYMENTORDERNUM ("hotelNonPaymentOrderNum") as well.
     */
    public static final String ACTION_GETNONPAYMENTORDERNUMBER = "getNonPaymentOrderNum";
    public static final String ACTION_GETORDERBYCARDNO = "getOrderByCardNo";
    /**
     * The value "getInvoiceDeliveryInfo" does not repeat the words of the field name.
     * ACTION_GETORDERVISUALFLOWDETAIL likewise holds the shorter "getOrderVisualFlow".
     */
    public static final String ACTION_GETORDEREXPRESSFLOWDETAIL = "getInvoiceDeliveryInfo";
    public static final String ACTION_GETORDERFLOWDETAIL = "getOrderFlowDetail";
    public static final String ACTION_GETORDERVISUALFLOWDETAIL = "getOrderVisualFlow";
    public static final String ACTION_GETPAYMENTINFO = "GetPaymentInfo";
    public static final String ACTION_GETPLANETYPEINFO = "GetPlaneTypeInfo";
    public static final String ACTION_GETQUANBYCARDNO = "GetQuanByCardNo";
    public static final String ACTION_GETREFUNDCHECKCODE = "getRefundCheckCode";
    public static final String ACTION_GETRESTRICTION = "GetRestriction";
    public static final String ACTION_GETROOMBEDS = "getRoomBeds";
    public static final String ACTION_GETSELFGETADDRESS = "GetSelfGetAddress";
    public static final String ACTION_GETSERVICE = "getService";
    public static final String ACTION_GETSPECIALOFFER_CITY = "bargainHotelCityList";
    public static final String ACTION_GETSPECIALOFFER_HOTELLIST = "bargainHotelList";
    public static final String ACTION_GETTERMINAL = "GetTerminal";
    public static final String ACTION_GETTOKEN = "GetToken";
    public static final String ACTION_GETUNTRIPORDERS = "getUnTripOrders";
    public static final String ACTION_GETUPDATETIME = "getUpdateTime";
    public static final String ACTION_GETVERSION = "GetVersion";
    /**
     * Same string as ACTION_GETGROUPONDISTRICTBIZLIST in the group-buying section. Both fields
     * refer to one interned String.
     */
    public static final String ACTION_GROUPONDISTRICTBIZLIST = "grouponDistrictBizList";
    public static final String ACTION_HASHOTELFAVORITE = "hasHotelFavorite";
    public static final String ACTION_HOTELCOMMENTIMG = "hotelCommentImg";
    public static final String ACTION_HOTELCOMMENTS = "hotelComments";
    public static final String ACTION_HOTELDETAILV4 = "hotelDetailV4";
    public static final String ACTION_INSURANCEPRODUCT = "insuranceProduct";
    public static final String ACTION_ISMEMBERVERIFIED = "isMemberVerified";
    public static final String ACTION_ISMOBILENOVERIFIED = "isMobileNoVerified";
    public static final String ACTION_ISSUEDINVOICELIST = "issuedInvoiceList";
    /**
     * The value "getPayJump" bears no "jump pay" ordering from the name. Other pay-jump operations
     * declared above append further text to "getPayJump" and so have it as a prefix.
     */
    public static final String ACTION_JUMPPAY = "getPayJump";
    public static final String ACTION_MESSAGEACTIONTYPEFEEDBACK = "MessageActionTypeFeedBack";
    public static final String ACTION_MODIFYADDRESS = "modifyAddress";
    public static final String ACTION_MODIFYCREDITCARD = "modCreditCardForSafe";
    public static final String ACTION_MODIFYCUSTOMER = "ModifyCustomer";
    public static final String ACTION_MODIFYPWDARBITRAY = "modifyPwdArbitray";
    public static final String ACTION_NEEDGRAPHVERIFYCODE = "needGraphCheckCode";
    public static final String ACTION_PASSENGERLIMIT = "passengerlimit";
    public static final String ACTION_PAY = "pay";
    /**
     * The value "syncPayed" shares no word with "PAYSTATUS". The field key ATTR_PAYSTATUS holds
     * "PayStatus", which is a different string.
     */
    public static final String ACTION_PAYSTATUS = "syncPayed";
    public static final String ACTION_PREFERENTIAL_CITY = "getPreferentialInterval";
    public static final String ACTION_PUBLISHGROUPONHOTELCOMMENT = "publishGrouponHotelComment";
    public static final String ACTION_PUBLISHHOTELCOMMENT = "PublishHotelComment";
    /**
     * "refund" is a prefix of both "refundInfo" and "refundMoney" just below. A
     * startsWith("refund") test matches all three, so compare with equals.
     */
    public static final String ACTION_REFUND = "refund";
    public static final String ACTION_REFUNDINFO = "refundInfo";
    public static final String ACTION_REFUNDMONEY = "refundMoney";
    public static final String ACTION_REISSUEINVOICELIST = "reissueInvoiceList";
    public static final String ACTION_REPAYLINK = "repayLink";
    public static final String ACTION_SAVEHOTELORDERGPS = "saveHotelOrderGPS";
    public static final String ACTION_SAVEORDERPROMOTIONINFO = "saveOrderPromotionInfo";
    public static final String ACTION_SEARCHCITYLIST = "searchCityList";
    public static final String ACTION_SEARCHFLIGHTTRENDDETAIL = "flightTrendDetail";
    public static final String ACTION_SEARCHFLIGHTTRENDLIST = "flightTrendList";
    public static final String ACTION_SEARCHKEYWORDSINFO = "searchKeyWordsInfo";
    public static final String ACTION_SEARCHTRAINS_PAY_UPON_ARRIVAL = "payUponArrival";
    public static final String ACTION_SENDPASSWORDBYSMS = "sendPasswordBySms";
    public static final String ACTION_SENDQUANMSG = "sendQuanMsg";
    public static final String ACTION_SENDSMSCHECKCODE = "sendSMSCheckCode";
    /**
     * The value "defInvoiceTitleAddress" contains "Address", which the field name does not.
     */
    public static final String ACTION_SETDEFINVOICETITLE = "defInvoiceTitleAddress";
    public static final String ACTION_TRANSINFOLIST = "transInfoList";
    public static final String ACTION_UPDATEINVOICETITLE = "updateInvoiceTitle";
    public static final String ACTION_UPDATEORDERINVOICE = "updateOrderInvoice";
    public static final String ACTION_UPLOADCOMPLAINTPIC = "uploadComplaintPic";
    public static final String ACTION_URGECONFIRMORDER = "urgeConfirmOrder";
    /**
     * All lower-case "useablecredits", unlike the lower-camel style of most operation names
     * nearby. The exact casing must be kept.
     */
    public static final String ACTION_USEABLECREDITS = "useablecredits";
    public static final String ACTION_USERINFO = "userInfo";
    /**
     * Capitalised "GetUserInfoByCardNo". ACTION_USERINFO just above holds "userInfo", which is not
     * a prefix of this value because of the "Get" in front.
     */
    public static final String ACTION_USERINFOBYCARDNO = "GetUserInfoByCardNo";
    public static final String ACTION_VALIDCREDITCARD = "validCreditCard";
    public static final String ACTION_VERIFYCHANGEBINDINGMOBILECHECKCODE = "verifyChangeBindingMobileCheckCode";
    public static final String ACTION_VERIFYCHECKCODE = "verifyCheckCode";
    public static final String ACTION_VERIFYCREDITCARD = "verifyCreditCard";
    public static final String ACTION_VERIFYMEMBER = "verifyMember";
    public static final String ACTION_VERIFYMOBILENO = "verifyMobileNo";

    /*************************************************************
     * 其他字段名
     *************************************************************/
    public static final String ATTR_ACCESSTOKEN = "AccessToken";
    /**
     * The field names from here to the end of the class follow the same ascending name order as
     * the operation block above. Use that order to spot a neighbour whose value may already hold
     * the text you need.
     */
    public static final String ATTR_ADDITIONINFOLIST = "AdditionInfoList";
    public static final String ATTR_ADDRESSNAME = "AddressName";
    public static final String ATTR_ADDVALUES = "AddValues";
    public static final String ATTR_AIRCORPNAME = "AirCorpName";
    public static final String ATTR_AIRPORTCODELIST = "AirPortCodeList";
    public static final String ATTR_AIRPORTRAILWAYS = "AirportRailways";
    public static final String ATTR_AIRSEGMENTS = "AirSegments";
    public static final String ATTR_ALLGROUPONCNT = "AllGrouponCnt";
    public static final String ATTR_ALLPAGECOUNT = "AllPageCount";
    public static final String ATTR_ARRIVALAIRPORT = "ArrivalAirPort";
    public static final String ATTR_ARRIVEAIRPORT = "ArriveAirport";
    public static final String ATTR_ARRIVEAIRPORTCODE = "ArriveAirportCode";
    public static final String ATTR_ARRIVEHOTELTIME = "ArriveHotelTime";
    public static final String ATTR_AUTHID = "AuthId";
    public static final String ATTR_AUTHORID = "AuthorId";
    public static final String ATTR_AUTHORPWD = "AuthorPwd";
    public static final String ATTR_AUTHORTYPE = "AuthorType";
    public static final String ATTR_BADCOMMENTCOUNT = "BadCommentCount";
    public static final String ATTR_BADCOUNT = "BadCount";
    public static final String ATTR_BASENUM = "baseNum";
    public static final String ATTR_BED = "bed";
    public static final String ATTR_BEDDESTCIPTION = "BedDestciption";
    public static final String ATTR_BEDID = "BedId";
    public static final String ATTR_BEDTYPEID = "BedTypeID";
    public static final String ATTR_BIZSECTIONLIST = "BizSectionList";
    public static final String ATTR_BODY = "Body";
    public static final String ATTR_BRAND = "HotelBrand";
    public static final String ATTR_BREAKFAST = "breakfast";
    public static final String ATTR_BUSINESSAREANAME = "BusinessAreaName";
    public static final String ATTR_BUSINESSTYPE = "BusinessType";
    public static final String ATTR_BUYLIMIT = "BuyLimit";
    /**
     * "Cancelpolicy" has a lower-case p, unlike the capitalised inner words in most keys here.
     * ATTR_CANCELSTATUS ("CancelStatus") and ATTR_CANCELURL ("CancelUrl") capitalise the second
     * word.
     */
    public static final String ATTR_CANCELPOLICY = "Cancelpolicy";
    public static final String ATTR_CANCELSTATUS = "CancelStatus";
    public static final String ATTR_CANCELURL = "CancelUrl";
    public static final String ATTR_CASHAMOUNT = "CashAmount";
    public static final String ATTR_CHANGEREGULATE = "ChangeRegulate";
    public static final String ATTR_CHECKINHOTELPERSONS = "CheckInHotelPersons";
    public static final String ATTR_CHECKSUM = "checkSum";
    public static final String ATTR_CHECKURL = "checkUrl";
    public static final String ATTR_CHILDAGE = "ChildAge";
    public static final String ATTR_CHILDAGES = "ChildAges";
    public static final String ATTR_CITYINFIES = "CityInfies";
    public static final String ATTR_CLIENTSTATUSDESC = "ClientStatusDesc";
    public static final String ATTR_COMMENTS = "Comments";
    /**
     * Lower-case twin of ATTR_COMMENTS ("Comments"). The two differ only in the first letter, so a
     * Map holds them as two entries.
     */
    public static final String ATTR_COMMENTS_LOWER = "comments";
    /**
     * The field name and value are spelled differently: the value is "CommentDateTime". Searching
     * for the name's spelling in messages will not find it.
     */
    public static final String ATTR_COMMNETDATETIME = "CommentDateTime";
    public static final String ATTR_COMPOSEDNAME = "composedName";
    public static final String ATTR_COMPRESS = "compress";
    public static final String ATTR_COMPRESSEDPHOTOURLS = "CompressedPhotoUrls";
    public static final String ATTR_CONFIRMOR = "Confirmor";
    public static final String ATTR_CONFIRMPASSWORD = "ConfirmPassword";
    public static final String ATTR_CONNECTORMOBILE = "ConnectorMobile";
    public static final String ATTR_CONNECTORNAME = "ConnectorName";
    public static final String ATTR_CONTACTPHONE = "ContactPhone";
    public static final String ATTR_CONTAINSSTORESTYPE = "containsStoresType";
    public static final String ATTR_CONTENTS = "Contents";
    public static final String ATTR_COST = "Cost";
    public static final String ATTR_COUPONCARDNO = "cardNo";
    /**
     * Despite the _LOWER suffix, this holds exactly the same "cardNo" as ATTR_COUPONCARDNO on the
     * line above. The pair are one interned String.
     */
    public static final String ATTR_COUPONCARDNO_LOWER = "cardNo";
    /**
     * "EffectiveDateFrom" and "EffectiveDateTo" both start with ATTR_EFFECTIVEDATE's
     * "EffectiveDate". A prefix test on the shorter key matches all three.
     */
    public static final String ATTR_COUPONDATEFROM = "EffectiveDateFrom";
    public static final String ATTR_COUPONDATETO = "EffectiveDateTo";
    public static final String ATTR_COUPONDISCOUNT = "CouponDiscount";
    public static final String ATTR_COUPONID = "CouponId";
    public static final String ATTR_COUPONLIST = "CouponList";
    public static final String ATTR_COUPONMEMO = "Memo";
    public static final String ATTR_COUPONPASSWORD = "CouponPassWord";
    public static final String ATTR_COUPONSTATUS = "Status";
    public static final String ATTR_COUPONVALUE = "CouponValue";
    public static final String ATTR_CREATETIME = "CreateTime";
    public static final String ATTR_CREATETIMESTART = "CreateTimeStart";
    public static final String ATTR_CREATORNAME = "CreatorName";
    public static final String ATTR_CREDITCARD = "CreditCard";
    public static final String ATTR_CREDITCARDCATEGORY = "creditCardCategory";
    public static final String ATTR_CREDITCARDTYPE = "CreditCardType";
    public static final String ATTR_CREDITCARDTYPECODE = "CreditCardTypeCode";
    public static final String ATTR_CREDITCARDTYPELIST = "CreditCardTypeList";
    public static final String ATTR_CREDITCARDTYPENAME = "CreditCardTypeName";
    public static final String ATTR_CREDITCOUNT = "CreditCount";
    public static final String ATTR_CURPAGEINDEX = "CurPageIndex";
    public static final String ATTR_CURRENCYSUPPORT = "CurrencySupport";
    /**
     * Same text as ATTR_CASHBACKMONEY. Its mixed-case name sorts after the all-capital names
     * because upper-case letters come first in character order.
     */
    public static final String ATTR_CashBack = "CashBackMoney";
    /**
     * A one-letter lower-case value. Its meaning is not visible from this class, so keep it as is
     * and search by the constant name.
     */
    public static final String ATTR_D = "d";
    public static final String ATTR_DATA_ID = "DataID";
    public static final String ATTR_DATA_NAME = "DataName";
    public static final String ATTR_DEFAULTCOUPON = "DefaultCoupon";
    public static final String ATTR_DELIVERYADDRESS = "DeliveryAddress";
    public static final String ATTR_DELIVERYPERSON = "DeliveryPerson";
    public static final String ATTR_DELIVERYPHONE = "DeliveryPhone";
    public static final String ATTR_DELIVERYPOSTCODE = "DeliveryPostcode";
    public static final String ATTR_DEPARTUREDATE = "DepartureDate";
    public static final String ATTR_DEPARTUREPORTCODE = "DeparturePortCode";
    public static final String ATTR_DEPARTURETIME = "DepartureTime";
    public static final String ATTR_DESTINATION = "Destination";
    public static final String ATTR_DESTINATIONID = "DestinationId";
    public static final String ATTR_DESTINATIONPORTCODE = "DestinationPortCode";
    public static final String ATTR_DISTINCTID = "DistinctID";
    public static final String ATTR_DISTRICTID = "DistrictID";
    public static final String ATTR_DISTRICTLIST = "DistrictList";
    public static final String ATTR_DOUBLECREDIT = "DoubleCredit";
    public static final String ATTR_DiscountTotal = "DiscountTotal";
    public static final String ATTR_EANKEY = "EANKey";
    public static final String ATTR_EFFECTENDTIME = "EffectEndTime";
    public static final String ATTR_EFFECTIVEDATE = "EffectiveDate";
    public static final String ATTR_EFFECTIVETIME = "EffectiveTime";
    public static final String ATTR_EFFECTSTARTTIME = "EffectStartTime";
    public static final String ATTR_EMAIL = "Email";
    public static final String ATTR_ENDAGE = "EndAge";
    public static final String ATTR_ENDAVALIABLEDATE = "EndAvailableDate";
    public static final String ATTR_ENDSALEDATE = "EndSaleDate";
    public static final String ATTR_ERRORMESSAGE = "ErrorMessage";
    public static final String ATTR_ERRORTYPE = "ErrorType";
    public static final String ATTR_EXCHANGERATE = "ExchangeRate";
    public static final String ATTR_EXPIREDTIME = "ExpiredTime";
    public static final String ATTR_EXPIRETIME = "ExpireTime";
    public static final String ATTR_EXTENDBYTEFIELD = "ExtendByteField";
    public static final String ATTR_EXTENDDESPFIELD = "ExtendDespField";
    public static final String ATTR_EXTENDEDCATEGORYIDS = "ExtendedCategoryIds";
    public static final String ATTR_FACILITIESFILTER = "FacilitiesFilter";
    public static final String ATTR_FAREITEMID = "FareItemId";
    public static final String ATTR_FEATUREINFO = "FeatureInfo";
    public static final String ATTR_FLIGHT = "Flight";
    public static final String ATTR_FLIGHTARRIVALCITYNAME = "ArrivalCityName";
    public static final String ATTR_FLIGHTCLASSTYPE = "ClassType";
    public static final String ATTR_FLIGHTDEPARTCITYNAME = "DepartCityName";
    public static final String ATTR_FLIGHTITEM = "FlightItem";
    public static final String ATTR_FLIGHTNUMBER = "FlightNumber";
    public static final String ATTR_FLIGHTPLACEORDERINFO = "flightPlaceOrderInfo";
    public static final String ATTR_FLIGHTPRODUCTS = "FlightProducts";
    public static final String ATTR_FLIGHTSTATENAME = "FlightStateName";
    public static final String ATTR_FLIGHT_CARD_NUMBER = "cardNo";
    public static final String ATTR_FLIGHT_ISCONTAINLEGISLATION = "IsContainLegislation";
    /**
     * The value ends in "Pirce", spelled as shown. ATTR_FLIGHT_ISCONTAINLEGISLATION just above
     * holds "IsContainLegislation". Neither is a prefix of the other.
     */
    public static final String ATTR_FLIGHT_ISLEGISLATIONPIRCE = "IsLegislationPirce";
    public static final String ATTR_FLIGHT_ORIGINALPRICE = "OriginalPrice";
    public static final String ATTR_FLOOR = "floor";
    public static final String ATTR_FORCEUPDATE = "forceUpdate";
    public static final String ATTR_FORM_VUPORDER = "formVupOrder";
    public static final String ATTR_GENERALAMENTITIES = "GeneralAmenities";
    public static final String ATTR_GIFTCARDAMOUNT = "GiftCardAmount";
    public static final String ATTR_GIFTDESCRIPTION = "GiftDescription";
    /**
     * Same text as ATTR_MAXRATE, and ATTR_GLOBAL_MINRATE equals ATTR_MINRATE. Despite the GLOBAL
     * in their names, these keys cannot be told apart from the others by their values.
     */
    public static final String ATTR_GLOBAL_MAXRATE = "MaxRate";
    public static final String ATTR_GLOBAL_MINRATE = "MinRate";
    public static final String ATTR_GOODCOUNT = "GoodCount";
    public static final String ATTR_GROUPONCNT = "GrouponCnt";
    public static final String ATTR_GROUPONID = "GrouponID";
    public static final String ATTR_GROUPONLIST = "GrouponList";
    public static final String ATTR_GROUPON_ORDERSTATUS = "GrouponOrderStatus";
    public static final String ATTR_GROUPON_PAYSTATUS = "GrouponPayStatus";
    public static final String ATTR_GUESTNAME = "GuestName";
    public static final String ATTR_GUESTNAMES = "GuestNames";
    public static final String ATTR_GUID = "Guid";
    public static final String ATTR_GUTESTS = "Gutests";
    /**
     * The value "IsDiscountOrder" does not reflect the field name. ATTR_DISCOUNT ("Discount") and
     * ATTR_DISCOUNTTOTAL ("DiscountTotal") are separate keys.
     */
    public static final String ATTR_HALF_DISCOUNT = "IsDiscountOrder";
    public static final String ATTR_HASVERIFYCODE = "HasVerifyCode";
    public static final String ATTR_HEADER = "Header";
    public static final String ATTR_HIGHESTPRICE = "HighestPrice";
    public static final String ATTR_HIGHLIGHT = "Highlight";
    public static final String ATTR_HITINFOLIST = "HitInfoList";
    public static final String ATTR_HITTYPE = "HitType";
    public static final String ATTR_HOLDER = "Holder";
    public static final String ATTR_HOLDINGTIMEOPTIONS = "HoldingTimeOptions";
    public static final String ATTR_HONGBAO = "HongbaoBackMoney";
    public static final String ATTR_HONGBAO_DISCOUNT_MONEY = "DiscountMoney";
    public static final String ATTR_HOTELDETAILINFOS = "HotelDetailInfos";
    public static final String ATTR_HOTELIMAGEITEMS = "HotelImageItems";
    public static final String ATTR_HOTELORDERLIST = "HotelOrderList";
    public static final String ATTR_HOTELORDERLISTBYTYPE = "HotelOrderListByType";
    /**
     * Holds "orderId", the same string as ATTR_ORDERID_LOWER, ATTR_COMPLAINTORDERID and
     * ATTR_TRANSINFOLIST_ORDERID. The "NO" in the name does not appear in the value.
     */
    public static final String ATTR_HOTELORDERNO = "orderId";
    public static final String ATTR_HOTELPROPERTY = "HotelProperty";
    public static final String ATTR_HOTELRATING = "HotelRating";
    public static final String ATTR_HOTELSPECIALTYPE = "HotelSpecialType";
    public static final String ATTR_HOTELSTATECODE = "HotelStateCode";
    /**
     * "HotelOrderClientStatusDesc" ends with ATTR_CLIENTSTATUSDESC's "ClientStatusDesc".
     * "HotelOrderClientStatusDesc".endsWith("ClientStatusDesc") is true, so a suffix test would
     * match both.
     */
    public static final String ATTR_HOTELSTATEDES = "HotelOrderClientStatusDesc";
    public static final String ATTR_HOTELSTATENAME = "HotelStateName";
    public static final String ATTR_HOTELTRAFFIC = "TrafficAndAroundInformations";
    /**
     * Same "HotelBrand" text as ATTR_BRAND. Both refer to one interned String.
     */
    public static final String ATTR_HOTEL_BRAND = "HotelBrand";
    public static final String ATTR_IDCARDNUMBER = "IDCardNumber";
    public static final String ATTR_IDNUMBER = "IdNumber";
    public static final String ATTR_IDTYPE = "IdType";
    public static final String ATTR_IDTYPENAME = "IdTypeName";
    public static final String ATTR_IMAGESIZE = "ImageSize";
    public static final String ATTR_INCLUDEMULTISUPPLIERS = "IncludeMultiSuppliers";
    public static final String ATTR_INTERHOTELPRODUCTS = "InterHotelProducts";
    public static final String ATTR_INVOICE = "Invoice";
    public static final String ATTR_INVOICEADDRESSPOSITION = "invoiceAddressPosition";
    public static final String ATTR_INVOICENO = "InvoiceNo";
    public static final String ATTR_INVOICES = "Invoices";
    public static final String ATTR_ISALLOWREFUND = "IsAllowRefund";
    public static final String ATTR_ISARRIVETIMEVOUCH = "IsArriveTimeVouch";
    public static final String ATTR_ISCANAPPLYGIFTCARD = "IsCanApplyGiftCard";
    public static final String ATTR_ISCANBEEDITED = "IsCanBeEdited";
    public static final String ATTR_ISCANBOOKING = "IsCanBooking";
    public static final String ATTR_ISCANCANCEL = "IsCanCancel";
    public static final String ATTR_ISCANCOMMENT = "IsCanComment";
    public static final String ATTR_ISCANCONTINUEPAY = "IsCanContinuePay";
    public static final String ATTR_ISCONFIRMED = "IsConfirmed";
    /**
     * Starts with a lower-case "is", as does ATTR_ISCONTAINSUBWAYSTATIONS. Most other IsContain
     * flags start with a capital, so "IsContainAirportRailways" would be a different key.
     */
    public static final String ATTR_ISCONTAINAIRPORTRAILWAYS = "isContainAirportRailways";
    public static final String ATTR_ISCONTAINSEVENDAYBRAND = "IsContainSevenDayBrand";
    public static final String ATTR_ISCONTAINSUBWAYSTATIONS = "isContainSubwayStations";
    public static final String ATTR_ISCOULDPAY = "IsCouldPay";
    public static final String ATTR_ISCUSTOMERNAMEEN = "IsCustomerNameEn";
    public static final String ATTR_ISETICKET = "IsEticket";
    public static final String ATTR_ISFROMMISR = "IsFromMisr";
    public static final String ATTR_ISINTERNATIONALID = "IsInternationalID";
    public static final String ATTR_ISNEEDADDINFO = "IsNeedAddinfo";
    public static final String ATTR_ISOPEN = "IsOpen";
    public static final String ATTR_ISOVERDUE = "IsOverdue";
    public static final String ATTR_ISPHONEONLY = "IsPhoneOnly";
    public static final String ATTR_ISPOSITIONING = "IsPositioning";
    public static final String ATTR_ISPREPAY = "IsPrePay";
    public static final String ATTR_ISPREPAYORDER = "IsPrePayOrder";
    public static final String ATTR_ISROOMCOUNTVOUCH = "IsRoomCountVouch";
    public static final String ATTR_ISSUECITYID = "IssueCityId";
    public static final String ATTR_ISSUECITYNAME = "IssueCityName";
    public static final String ATTR_ISTRANSITED = "IsTransited";
    public static final String ATTR_ISUNSIGNED = "IsUnsigned";
    public static final String ATTR_KEY = "Key";
    public static final String ATTR_KILOMETERS = "Kilometers";
    public static final String ATTR_LARGEIMAGEPATH = "LargeImagePath";
    public static final String ATTR_LEAVEDATE = "LeaveDate";
    public static final String ATTR_LEFTTIME = "LeftTime";
    public static final String ATTR_LINENAME = "LineName";
    public static final String ATTR_LMORIPRICE = "LmOriPrice";
    public static final String ATTR_LOCATION = "Location";
    public static final String ATTR_LOCATIONLIST = "LocationList";
    public static final String ATTR_LOGINNO = "LoginNo";
    /**
     * Lower-case twin of ATTR_LOGINNO ("LoginNo"). The two differ only in the first character.
     */
    public static final String ATTR_LOGINNO2 = "loginNo";
    public static final String ATTR_LOWESTPRICE = "LowestPrice";
    public static final String ATTR_MAC = "Mac";
    public static final String ATTR_MAXENDTIME = "MaxEndTime";
    public static final String ATTR_MAXNUMBER = "MaxNumber";
    public static final String ATTR_MAXPRICE = "MaxPrice";
    public static final String ATTR_MAXSTARRATING = "MaxStarRating";
    public static final String ATTR_MAXSTARTTIME = "MaxStartTime";
    public static final String ATTR_MEMBERLEVEL = "MemberLevel";
    public static final String ATTR_MEMBERSHIP = "MemberShip";
    public static final String ATTR_MINENDTIME = "MinEndTime";
    public static final String ATTR_MINPRICE = "MinPrice";
    public static final String ATTR_MINSTARRATING = "MinStarRating";
    public static final String ATTR_MINSTARTTIME = "MinStartTime";
    public static final String ATTR_MULTIPLEFILTER = "MultipleFilter";
    /**
     * "MutilpleFilter" is not equal to ATTR_MULTIPLEFILTER's "MultipleFilter", because two letters
     * are swapped. Both fields exist side by side, so pick the exact one the counterpart uses.
     */
    public static final String ATTR_MUTILPLEFILTER = "MutilpleFilter";
    public static final String ATTR_NAME = "Name";
    public static final String ATTR_NEEDVERIFYCODE = "NeedVerifyCode";
    public static final String ATTR_NEEDVOUCH = "NeedVouch";
    /**
     * "accessToken" is the lower-case twin of ATTR_ACCESSTOKEN ("AccessToken"). ATTR_NET_WORK just
     * below holds "Network", the capitalised twin of ATTR_NETWORK.
     */
    public static final String ATTR_NET_ACCESSTOKEN = "accessToken";
    public static final String ATTR_NET_WORK = "Network";
    public static final String ATTR_NEWDESCRIPTION = "NewDescription";
    public static final String ATTR_NEWPAYSTATUS = "NewPayStatus";
    public static final String ATTR_NEWSTARCODE = "NewStarCode";
    public static final String ATTR_NOTAPPLICABLEDATE = "NotApplicableDate";
    public static final String ATTR_NOTESTOELONG = "NotesToElong";
    public static final String ATTR_NOTESTOHOTEL = "NotesToHotel";
    public static final String ATTR_NOTIFYURL = "notifyUrl";
    public static final String ATTR_NUMBER = "Number";
    public static final String ATTR_NUMBEROFADULTS = "NumberOfAdults";
    public static final String ATTR_OPERATORNAME = "OperatorName";
    public static final String ATTR_ORDERCOUNT = "OrderCnt";
    public static final String ATTR_ORDERLIST = "OrderList";
    public static final String ATTR_ORDERS = "Orders";
    public static final String ATTR_ORDERSTATUSINFOS = "OrderStatusInfos";
    /**
     * "tradeNo" differs from ATTR_TRADENO's "TradeNo" only in the first letter.
     */
    public static final String ATTR_ORDERTRADENO = "tradeNo";
    /**
     * Same text as ATTR_CLIENTSTATUSDESC, although the name speaks of confirmation. Both refer to
     * one interned String.
     */
    public static final String ATTR_ORDER_CONFIRM = "ClientStatusDesc";
    public static final String ATTR_ORIGINALPHOTOURLS = "OriginalPhotoUrls";
    public static final String ATTR_ORIGINALPRICE = "OriginalPrice";
    public static final String ATTR_OSVERSION = "OsVersion";
    public static final String ATTR_PAGEINDEX_LOWER = "pageIndex";
    public static final String ATTR_PAGESIZE_LOWER = "pageSize";
    public static final String ATTR_PARENTNAME = "parentNameCn";
    public static final String ATTR_PASSENGERLIST = "PassengerList";
    public static final String ATTR_PASSENGERTIKETS = "PassengerTikets";
    public static final String ATTR_PASSENGER_TYPE = "PassengerType";
    public static final String ATTR_PAYAMOUNT = "payAmount";
    public static final String ATTR_PAYMENT = "Payment";
    public static final String ATTR_PAYMENTCREDITCARDTYPE = "PaymentCreditCardType";
    public static final String ATTR_PAYMONEY = "PayMoney";
    public static final String ATTR_PHONEBRAND = "PhoneBrand";
    public static final String ATTR_PHONEMODEL = "PhoneModel";
    public static final String ATTR_PHOTOURL = "PhotoUrl";
    public static final String ATTR_PHOTOURLS = "PhotoUrls";
    public static final String ATTR_PICTUREURL = "PicUrl";
    public static final String ATTR_PICTUREURLS = "PicUrls";
    public static final String ATTR_PNRS = "PNRs";
    public static final String ATTR_PNRSTATE = "PNRState";
    public static final String ATTR_PREPAYRULE = "PrepayRule";
    public static final String ATTR_PREPAYRULES = "PrepayRules";
    public static final String ATTR_PRODUCT = "Product";
    public static final String ATTR_PRODUCTDETAIL = "ProductDetail";
    public static final String ATTR_PRODUCTLIST = "ProductList";
    /**
     * Lower-camel "productType". ATTR_PRODUCTTYPE holds the short "ProdType", so the two keys
     * differ in both length and case.
     */
    public static final String ATTR_PRODUCTTYPE_AIR = "productType";
    public static final String ATTR_PROPERTIESID = "PropertiesId";
    public static final String ATTR_PROPERTYNAME = "PropertyName";
    public static final String ATTR_PSGHOTELLIST = "PSGHotels";
    /**
     * Same "PSGHotels" text as ATTR_PSGHOTELLIST on the line above. The "LIST" in the other name
     * changes nothing in the value.
     */
    public static final String ATTR_PSGHOTELS = "PSGHotels";
    public static final String ATTR_PSGRECOMMENDREASON = "PSGRecommendReason";
    public static final String ATTR_QUANIDS = "QuanIDs";
    public static final String ATTR_RADIUS = "Radius";
    public static final String ATTR_RATES = "rates";
    public static final String ATTR_RATING = "Rating";
    public static final String ATTR_REALCOST = "RealCost";
    public static final String ATTR_RECOMMEND = "recommend";
    public static final String ATTR_RECOMMENDINDEX = "RecommendIndex";
    public static final String ATTR_REFRESHTOKEN = "RefreshToken";
    public static final String ATTR_REFUNDREASON = "RefundReason";
    public static final String ATTR_REMAINAMOUNT = "RemainAmount";
    public static final String ATTR_REMAININGAMOUNT = "RemainingAmount";
    public static final String ATTR_REMAINTICKETSTATE = "RemainTicketState";
    public static final String ATTR_RESERNO = "ReserNo";
    public static final String ATTR_RETURNREGULATE = "ReturnRegulate";
    public static final String ATTR_ROOMANAMEDESC = "RoomANameDesc";
    public static final String ATTR_ROOMHOLDINGRULE = "RoomHoldingRule";
    public static final String ATTR_ROOMSUPPLIERTYPE = "RoomSupplierType";
    public static final String ATTR_ROOMTYPE = "RoomType";
    /**
     * Same "roomTypeId" text as ATTR_ROOMTYPEID, so the _LOWER suffix marks no difference here.
     */
    public static final String ATTR_ROOMTYPEID_LOWER = "roomTypeId";
    public static final String ATTR_SALENUMS = "SaleNums";
    public static final String ATTR_SALESORDERID = "SalesOrderId";
    public static final String ATTR_SCOPE = "Scope";
    public static final String ATTR_SEGMENTCOUNT = "SegmentCount";
    public static final String ATTR_SEGMENTS = "Segments";
    public static final String ATTR_SESSIONTOKEN = "SessionToken";
    /**
     * Same "Sex" text as ATTR_GENDER near the top. A switch using both as case labels does not
     * compile.
     */
    public static final String ATTR_SEX = "Sex";
    public static final String ATTR_SHAKE_AD = "shakeAd";
    public static final String ATTR_SHOPPINGORDERPARAMS = "ShoppingOrderParams";
    public static final String ATTR_SHOWPRICE = "ShowPrice";
    public static final String ATTR_SHOWTIME = "ShowTime";
    /**
     * The value is "SingleOrderBuyLimit", spelled differently from the field name.
     * "SingleOrderBuyLimit".endsWith("BuyLimit") is true, so a suffix test on ATTR_BUYLIMIT's
     * value matches it as well.
     */
    public static final String ATTR_SIMGLEORDERBUYLIMIT = "SingleOrderBuyLimit";
    public static final String ATTR_SMALLIMAGEPATH = "SmallImagePath";
    public static final String ATTR_SMALLPICURLS = "SmallPicUrls";
    public static final String ATTR_SORTTYPE = "SortType";
    public static final String ATTR_STARCODE = "StarCode";
    public static final String ATTR_STARTAGE = "StartAge";
    public static final String ATTR_STARTAVALIABLEDATE = "StartAvailableDate";
    public static final String ATTR_STARTSALEDATE = "StartSaleDate";
    public static final String ATTR_STATECODE = "StateCode";
    public static final String ATTR_STATENAME = "StateName";
    public static final String ATTR_STATIONCODE = "StationCode";
    public static final String ATTR_STATIONNAME = "StationName";
    public static final String ATTR_STATIONSHORTBY = "StationShortBy";
    /**
     * Holds "Status", the same as ATTR_STATUS and ATTR_COUPONSTATUS. The name's letter order
     * differs, but the value does not.
     */
    public static final String ATTR_STAUTS = "Status";
    public static final String ATTR_STOPTIMECNT = "StopTimeCnt";
    public static final String ATTR_STOPTIMELIST = "StopTimeList";
    public static final String ATTR_STORENAME = "StoreName";
    public static final String ATTR_STYPE = "SType";
    public static final String ATTR_SUCCESS = "Success";
    public static final String ATTR_SUMPRICE = "SumPrice";
    public static final String ATTR_SWITCHINFOS = "SwitchInfos";
    public static final String ATTR_TAX = "Tax";
    public static final String ATTR_TAXPRICE = "TaxPrice";
    public static final String ATTR_TELEPHONE = "Telephone";
    public static final String ATTR_TERMINAL = "Terminal";
    public static final String ATTR_THIRDPARTYPAYMENTINFO = "ThirdPartyPaymentInfo";
    public static final String ATTR_THUMBNAILURL = "ThumbNailUrl";
    public static final String ATTR_TICKETFROMTO = "TicketFromTo";
    public static final String ATTR_TICKETPAY = "TicketPay";
    public static final String ATTR_TICKETSTATE = "TicketState";
    public static final String ATTR_TICKETSTATENAME = "TicketStateName";
    public static final String ATTR_TICKETTAX = "TicketTax";
    public static final String ATTR_TOTALCOMMENTCOUNT = "TotalCommentCount";
    public static final String ATTR_TOTALCOUNT = "TotalCount";
    /**
     * Lower-case twin of ATTR_TOTALCOUNT ("TotalCount"). ATTR_TOTALCOMMENTCOUNT
     * ("TotalCommentCount") is a separate key that merely ends with "Count".
     */
    public static final String ATTR_TOTALCOUNT_LOWER = "totalCount";
    public static final String ATTR_TRACEID = "TraceId";
    public static final String ATTR_TRADENO = "TradeNo";
    public static final String ATTR_TRAINBACICINFOLIST = "TrainBacicInfoList";
    public static final String ATTR_TRAININFOSTATIONS = "TrainInfoStations";
    public static final String ATTR_TRAINLISTCNT = "TrainListCnt";
    public static final String ATTR_TRAINNAME = "TrainName";
    /**
     * Same "BusinessType" text as ATTR_BUSINESSTYPE. The next field, ATTR_TRANSINFOLIST_ORDERID,
     * also repeats an existing value ("orderId").
     */
    public static final String ATTR_TRANSINFOLIST_BUSINESSTYPE = "BusinessType";
    public static final String ATTR_TRANSINFOLIST_ORDERID = "orderId";
    public static final String ATTR_TRAVELLERNAME = "TravellerName";
    public static final String ATTR_TRAVELLERS = "Travellers";
    public static final String ATTR_TRAVELTYPE = "travelType";
    public static final String ATTR_TRUEUPPERLIMIT = "TrueUpperlimit";
    public static final String ATTR_TYPECODE = "TypeCode";
    public static final String ATTR_UPPERLIMIT = "Upperlimit";
    public static final String ATTR_URL = "Url";
    public static final String ATTR_USABLECOUPON = "UsableCoupon";
    public static final String ATTR_USABLEVALUE = "UsableValue";
    public static final String ATTR_USERID = "UserId";
    /**
     * The value reads "UserLever", and ATTR_USERRANK ("UserRank") and ATTR_MEMBERLEVEL
     * ("MemberLevel") are different keys. Match on this exact text.
     */
    public static final String ATTR_USERLEVER = "UserLever";
    public static final String ATTR_USERNAME = "UserName";
    public static final String ATTR_USERRANK = "UserRank";
    public static final String ATTR_VERIFYCODEURL = "VerifyCodeUrl";
    public static final String ATTR_VERSION = "Version";
    /**
     * Same "VouchMoneyType" text as ATTR_VOUCHMONEYTYPE two lines down. Both refer to one interned
     * String whatever the spelling of their names.
     */
    public static final String ATTR_VOUCHMONETYPE = "VouchMoneyType";
    public static final String ATTR_VOUCHMONEY = "VouchMoney";
    public static final String ATTR_VOUCHMONEYTYPE = "VouchMoneyType";
    public static final String ATTR_VOUCHPRICE = "VouchPrice";
    public static final String ATTR_VOUCHRULE = "VouchRule";
    public static final String ATTR_VOUCHSET = "VouchSet";
    /**
     * "VouchSetType" starts with ATTR_VOUCHSET's "VouchSet", so a prefix test on the shorter key
     * also matches this one. Only equals separates them.
     */
    public static final String ATTR_VOUCHSETTYPE = "VouchSetType";

}
