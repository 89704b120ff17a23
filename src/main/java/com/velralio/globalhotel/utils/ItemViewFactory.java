/*
 * Turns an integer row-type code into a newly built list row view: the public int constants name
 * each code, and getBaseItemViewByType switches on that code and calls the matching view
 * constructor with the Context it is given. The class keeps no state besides these constants, so
 * nothing is shared between calls and each call builds a separate instance. The declared codes run
 * from 0 to 73 with no gaps. A code with no matching case comes back as null, so callers must
 * check the result before using it.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;

import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.globalhotel.widget.item_view.CommentMoreItemView;
import com.velralio.globalhotel.widget.item_view.CommentScoreAndTagHeaderItemView;
import com.velralio.globalhotel.widget.item_view.HappyGiftItemView;
import com.velralio.globalhotel.widget.item_view.HotelListAdvItemView;
import com.velralio.globalhotel.widget.item_view.HotelListHeaderSpaceItemView;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomBottomShadeSpaceItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomGalleryItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomHeaderBarSpaceItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomHotRoomItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomIconListItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomNoneItemView;
import com.velralio.globalhotel.widget.item_view.MotherRoomRoomFacilitiesItemView;
import com.velralio.globalhotel.widget.item_view.NoneListDataItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailApartmentInfoItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailCancelPolicyItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailHotelInfoItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailOrderIssueItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailOrderNumberItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailPeripheryRecommendItemView;
import com.velralio.globalhotel.widget.item_view.OrderDetailStatusItemView;
import com.velralio.globalhotel.widget.item_view.OrderInfoApplyItemView;
import com.velralio.globalhotel.widget.item_view.OrderInfoContactItemView;
import com.velralio.globalhotel.widget.item_view.OrderInfoInOutDateItemView;
import com.velralio.globalhotel.widget.item_view.OrderInfoReserveItemView;
import com.velralio.globalhotel.widget.item_view.RedPaperItemView;
import com.velralio.globalhotel.widget.item_view.RedPaperNoUseItemView;
import com.velralio.globalhotel.widget.item_view.SonRoomDescListItemView;
import com.velralio.globalhotel.widget.item_view.SonRoomEventListItemView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailAroundMapItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailAroundOtherItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailCheckInOutPolicyItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailChineseFacilityItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailHighLightItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailOtherFacilityItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailOtherPolicyItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailSellPointItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailSetupInfoItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail.HotelDetailSummaryItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailAroundHotelItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailAroundItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailBlankApartItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailCheckInOutItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailCommentItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailDetailsItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailEndItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailFilterNoRoomItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailHeadItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailLoadingItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailMotherRoomItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailMotherRoomMoreItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailNetErrorRefreshItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailNoRoomItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailRankCupItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailRoomEndItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailRoomItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailRoomMoreItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailSonRoomItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailSonRoomMoreItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailSonRoomOtherItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailUnAggregationMoreItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListAccommodationStrategyItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListFilterNullItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListFilterNullRecommendAreaItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListFilterNullRecommendBarItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListFilterNullRefreshItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListRegionTagItemView;

/**
 * item view 工厂类
 * 
 */
public class ItemViewFactory {

	/**
	 * Each code must be a distinct int because getBaseItemViewByType uses it as a case label, and
	 * two constants with the same value would stop the switch from compiling. Codes 0 through 47
	 * go up by one in declaration order, and the numbering then continues at 48 further down.
	 */
	public static final int ITEM_TYPE_ORDER_STATUS = 0;// 订单状态
	public static final int ITEM_TYPE_HOTEL_INFO = 1;// 酒店信息
	public static final int ITEM_TYPE_CANCEL_POLICY = 2;// 取消政策

	public static final int ITEM_TYPE_APARTMENT_INFO = 3;// 备注和标签
	public static final int ITEM_TYPE_PERIPHERY_RECOMMEND = 4;// 周边推荐
	public static final int ITEM_TYPE_SCORE_TAG_HEADER = 5;// 评分item
	public static final int ITEM_TYPE_CONTENT = 6;// 评论item
	public static final int ITEM_TYPE_MORE_COMMENT = 7;// 点评更多

	public static final int ITEM_TYPE_ORDER_IN_OUT_DATE = 8;// 出入住日期
	public static final int ITEM_TYPE_ORDER_RESERVE = 9;// 预订人信息
	public static final int ITEM_TYPE_ORDER_CONTACT = 10;// 联系人
	public static final int ITEM_TYPE_ORDER_APPLY = 11;// 意见反馈

	/**
	 * Codes 12 to 17 each map to one MotherRoom view in the switch, in the same order they are
	 * declared here: gallery, hot room, icon list, facilities, header bar space and none.
	 */
	public static final int ITEM_TYPE_MOTHER_GALLERY = 12;// 母房的大图
	public static final int ITEM_TYPE_MOTHER_HOT_ROOM = 13; // 母房的热门房型
	public static final int ITEM_TYPE_MOTHER_ICON_LIST = 14; // 母房的icon列表
	public static final int ITEM_TYPE_MOTHER_ROOM_FACILITES = 15; // 母房的基本设施
	public static final int ITEM_TYPE_MOTHER_ROOM_HEADER_BAR_SPACE = 16; // 顶部bar高度的空间
	public static final int ITEM_TYPE_MOTHER_ROOM_NONE = 17; // 无数据的情况

	/**
	 * Code 20 sits between the son-room codes, but its case builds
	 * MotherRoomBottomShadeSpaceItemView, so the numeric ranges do not strictly follow the
	 * prefixes of the view class names.
	 */
	public static final int ITEM_TYPE_SON_ROOM_DESC_LIST = 18; // 子房："含有"、"不含有"列表
	public static final int ITEM_TYPE_SON_ROOM_EVENT_LIST = 19; // 子房：优惠列表
	public static final int ITEM_TYPE_MOTHER_ROOM_BOTTOM_SHADE_SPACE = 20; // 底部渐变阴影的空间

	/**
	 * Codes 21 to 24 are handled near the end of the switch rather than beside their neighbours.
	 * The order of cases in a switch has no effect on which view is built, because each label is
	 * matched by value.
	 */
	public static final int ITEM_TYPE_HOTEL_LIST_ADV = 21;//首页广告位
	public static final int ITEM_TYPE_HOTEL_LIST_ITEM = 22;//首页inland列表的item
	public static final int ITEM_TYPE_HOTEL_LIST_HEAD_SPACE = 23;
	public static final int ITEM_TYPE_HOTEL_LIST_REFRESH_PROGRESS_BAR = 24;

	public static final int ITEM_TYPE_RED_PAPER = 25;// 我的红包
	public static final int ITEM_TYPE_RED_PAPER_USE_NONE = 26;// 暂时不用红包

	public static final int ITEM_TYPE_ORDER_FILLIN_ROOM_DETAIL = 27;// 订单填写
	// 页——房间明细
	public static final int ITEM_TYPE_ORDER_FILLIN_CANCEL_INSURANCE = 28;// 订单
	// 填写页——取消险
	public static final int ITEM_TYPE_ORDER_FILLIN_ROOM_NUM = 29;// 房间数
	public static final int ITEM_TYPE_ORDER_FILLIN_SPECAIL_NEED = 30;// 特殊需求
	public static final int ITEM_TYPE_ORDER_FILLIN_USER_CONTACT = 31;// 联系人
	public static final int ITEM_TYPE_ORDER_ORDER_ISSUE = 32;// 订单详情——住店注意事项详情
	/**
	 * Codes 33 to 42 each pair with one class from the hotel_detail view package. In the switch,
	 * 42 appears before 41, which is harmless because cases are matched by value.
	 */
	public static final int ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SETUP_INFO = 33;// 酒店简介页的配置信息
	public static final int ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SELL_POINT = 34;// 酒店简介页的卖点
	public static final int ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SUMMARY = 35;// 酒店简介页的酒店介绍
	public static final int ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_HIGH_LIGHT = 36;// 酒店简介页的酒店亮点
	public static final int ITEM_TYPE_HOTEL_DETAIL_CHINESE_FACILITY = 37;// 中文版的酒店设施页的亮点设施
	public static final int ITEM_TYPE_HOTEL_DETAIL_HOTEL_FACILITY = 38;// 中文版的酒店设施页的其他设施
	public static final int ITEM_TYPE_HOTEL_DETAIL_CHECK_IN_OUT_POLICY = 39;// 中文版的酒店政策页的入住离店政策
	public static final int ITEM_TYPE_HOTEL_DETAIL_OTHER_POLICY = 40;// 中文版的酒店政策页的其他政策
	public static final int ITEM_TYPE_HOTEL_DETAIL_MAP_AROUND = 41;// 中文版的周边地图
	public static final int ITEM_TYPE_HOTEL_DETAIL_OTHER_AROUND = 42;// 中文版的其他设施
	/**
	 * Code 43 is declared here but handled early in the switch, right after code 20.
	 */
	public static final int ITEM_TYPE_HAPPY_GIFT = 43;// 英文版的点评页的开心有礼
	/**
	 * Codes 44 to 47 map to the four HotelListFilterNull views from the hotel_list package, in
	 * declaration order: the message, the recommended area, the area title bar and the refresh
	 * row.
	 */
	public static final int ITEM_TYPE_HOTEL_LIST_FILTER_NULL = 44;// 首页筛选无结果的提正文

	public static final int ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_AREA = 45;// 首页筛选无结果的附近区域
	public static final int ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_BAR = 46;// 首页筛选无结果的附近区域的城市的名字的Title
	public static final int ITEM_TYPE_HOTEL_LIST_FILTER_NULL_REFRESH = 47;// 首页筛选无结果的刷新
	
	//以下为详情补充类型
	public static final int ITEM_COUNT = 100;// item 种类的总数
	/**
	 * Numbering resumes at 48, straight after 47. ITEM_COUNT just above holds 100, which is larger
	 * than the highest code declared in this class (73). It therefore acts as an upper bound
	 * rather than an exact tally of the 74 codes, and adding a new code does not change it.
	 */
	public static final int DETAIL_ITEM_TYPE_HEAD = 48;//详情头部
	public static final int DETAIL_ITEM_TYPE_CHECKINOUT = 49;//入离
	/**
	 * Code 50 breaks the DETAIL_ prefix run but is still handled, building NoneListDataItemView
	 * from the base item_view package rather than a hotel_detail2 class.
	 */
	public static final int ITEM_TYPE_NONE_LIST_DATA = 50;//无数据
	public static final int DETAIL_ITEM_TYPE_ROOM = 51;//房间item（可预订）
	public static final int DETAIL_ITEM_TYPE_ROOM_MORE = 52;//房间item（包含多个房间）
	public static final int DETAIL_ITEM_TYPE_NO_ROOM = 53;//暂无房间
	public static final int DETAIL_ITEM_TYPE_LOADING = 54;//加载过程
	public static final int DETAIL_ITEM_TYPE_FILTER_NO_ROOM = 55;//筛选无结果
	public static final int DETAIL_ITEM_TYPE_MOTHER_ROOM = 56;//母房
	public static final int DETAIL_ITEM_TYPE_SON_ROOM_ITEM = 57;//子房
	public static final int DETAIL_ITEM_TYPE_SON_ROOM_OTHER_ITEM = 58;//子房的面积、床型、吸烟等item
	public static final int DETAIL_ITEM_TYPE_SON_ROOM_MORE_ITEM = 59;//包含多个母房
	public static final int DETAIL_ITEM_TYPE_BLANK_APART_ITEM = 60;//在底部弹出多少个子房的遮罩
	/**
	 * Marked deprecated, yet code 61 still has a case in the switch and still produces
	 * HotelDetailRoomEndItemView. Passing it therefore works; other classes that reference the
	 * constant only get a deprecation warning from the compiler.
	 */
	@Deprecated
	public static final int DETAIL_ITEM_TYPE_ROOM_END_ITEM = 61;//“没有更合适的房间？”
	public static final int DETAIL_ITEM_TYPE_UNAGGREGATION_MORE = 62;//非聚合房型更多
	public static final int DETAIL_ITEM_TYPE_MOTHER_ROOM_MORE = 63;//多个母房
	/**
	 * Like 61, code 64 is deprecated but still mapped, here to HotelDetailRankCupItemView, so
	 * callers passing it still receive a view rather than null.
	 */
	@Deprecated
	public static final int DETAIL_ITEM_TYPE_RANK_CUP_ITEM = 64;//排行等
	/**
	 * Codes 65 to 70 each build a class from the hotel_detail2 package; for example, 69 maps to
	 * HotelDetailNetErrorRefreshItemView and 70 maps to HotelDetailEndItemView.
	 */
	public static final int DETAIL_ITEM_TYPE_HOTEL_DETAILS_ITEM = 65;//常规就是介绍栏
	public static final int DETAIL_ITEM_TYPE_HOTEL_COMMENT_ITEM = 66;//英文使用的包含评论和评分的item
	public static final int DETAIL_ITEM_TYPE_HOTEL_AROUND_ITEM = 67;//英文使用的包含地图和附近并和评的item
	public static final int DETAIL_ITEM_TYPE_AROUND_HOTEL_ITEM = 68;//常规使用的就是附近酒店
	public static final int DETAIL_ITEM_TYPE_ROOM_DATA_ERROR_ITEM = 69;//无网等错误提示
	public static final int DETAIL_ITEM_TYPE_DETAIL_END = 70;//使用与“已经没有更多房间”等状态
	/**
	 * Codes 71 and 73 build views from the hotel_list package. Code 72 sits between them and
	 * builds OrderDetailOrderNumberItemView, so the last three codes do not share one view
	 * package.
	 */
	public static final int ITEM_TYPE_HOTEL_LIST_ACCOMMODATION_STRATEGY = 71;//住宿攻略
	public static final int ORDER_PREORDERDETAIL_ORDERNUMBER_ITEM = 72;// 拼写订单填写页面的订单详情
	public static final int ITEM_TYPE_HOTEL_LIST_REGION_TAG_ITEM = 73;//英文使用的带有tag的大区名称
	
	/**
	 * 根据类型获取itemview，未知类型返回null
	 */
	public static BaseItemView getBaseItemViewByType(int type, Context context) {
		// Starts as null so that any code without a case falls through the switch and is returned
		// unchanged. This covers negative numbers and values above 73.
		BaseItemView itemView = null;
		// The switch has no default branch. Adding a constant without a matching case therefore
		// yields null at run time rather than a compile error or an exception.
		switch (type) {
		// Each case passes the caller's Context straight to one view constructor and then breaks,
		// so exactly one view is built per call. Without the break, execution would fall into the
		// next case, which would build a second view and overwrite itemView.
		case ITEM_TYPE_ORDER_STATUS:
			itemView = new OrderDetailStatusItemView(context);
			break;

		case ITEM_TYPE_HOTEL_INFO:
			itemView = new OrderDetailHotelInfoItemView(context);
			break;

		case ITEM_TYPE_CANCEL_POLICY:
			itemView = new OrderDetailCancelPolicyItemView(context);
			break;

		case ITEM_TYPE_APARTMENT_INFO:
			itemView = new OrderDetailApartmentInfoItemView(context);
			break;

		case ITEM_TYPE_PERIPHERY_RECOMMEND:
			itemView = new OrderDetailPeripheryRecommendItemView(context);
			break;

		case ITEM_TYPE_SCORE_TAG_HEADER:
			itemView = new CommentScoreAndTagHeaderItemView(context);
			break;

		case ITEM_TYPE_CONTENT:
			itemView = new CommentContentItemView(context);
			break;

		case ITEM_TYPE_MORE_COMMENT:
			itemView = new CommentMoreItemView(context);
			break;

		case ITEM_TYPE_ORDER_IN_OUT_DATE:
			itemView = new OrderInfoInOutDateItemView(context);
			break;

		case ITEM_TYPE_ORDER_RESERVE:
			itemView = new OrderInfoReserveItemView(context);
			break;

		case ITEM_TYPE_ORDER_CONTACT:
			itemView = new OrderInfoContactItemView(context);
			break;

		case ITEM_TYPE_ORDER_APPLY:
			itemView = new OrderInfoApplyItemView(context);
			break;

		case ITEM_TYPE_MOTHER_GALLERY:
			itemView = new MotherRoomGalleryItemView(context);
			break;

		case ITEM_TYPE_MOTHER_HOT_ROOM:
			itemView = new MotherRoomHotRoomItemView(context);
			break;

		case ITEM_TYPE_MOTHER_ICON_LIST:
			itemView = new MotherRoomIconListItemView(context);
			break;

		case ITEM_TYPE_MOTHER_ROOM_FACILITES:
			itemView = new MotherRoomRoomFacilitiesItemView(context);
			break;
		case ITEM_TYPE_MOTHER_ROOM_HEADER_BAR_SPACE:
			itemView = new MotherRoomHeaderBarSpaceItemView(context);
			break;
		case ITEM_TYPE_MOTHER_ROOM_NONE:
			itemView = new MotherRoomNoneItemView(context);
			break;
		case ITEM_TYPE_SON_ROOM_DESC_LIST:
			itemView = new SonRoomDescListItemView(context);
			break;

		case ITEM_TYPE_SON_ROOM_EVENT_LIST:
			itemView = new SonRoomEventListItemView(context);
			break;
		case ITEM_TYPE_MOTHER_ROOM_BOTTOM_SHADE_SPACE:
			itemView = new MotherRoomBottomShadeSpaceItemView(context);
			break;
		// A call with 43 jumps directly here and returns a new HappyGiftItemView, even though the
		// label sits among the room cases and not beside codes 42 and 44.
		case ITEM_TYPE_HAPPY_GIFT:
			itemView = new HappyGiftItemView(context);
			break;
		case ITEM_TYPE_RED_PAPER:
			itemView=new RedPaperItemView(context);	
			break;
		case ITEM_TYPE_RED_PAPER_USE_NONE:
            itemView=new RedPaperNoUseItemView(context);	
			break;
		case ITEM_TYPE_ORDER_ORDER_ISSUE:
			itemView=new OrderDetailOrderIssueItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SETUP_INFO:
			itemView=new HotelDetailSetupInfoItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SELL_POINT:
			itemView=new HotelDetailSellPointItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SUMMARY:
			itemView=new HotelDetailSummaryItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_HIGH_LIGHT:
			itemView=new HotelDetailHighLightItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_CHINESE_FACILITY:
			itemView=new HotelDetailChineseFacilityItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_HOTEL_FACILITY:
			itemView=new HotelDetailOtherFacilityItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_CHECK_IN_OUT_POLICY:
			itemView=new HotelDetailCheckInOutPolicyItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_OTHER_POLICY:
			itemView=new HotelDetailOtherPolicyItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_OTHER_AROUND:
			itemView=new HotelDetailAroundOtherItemView(context);
			break;
		case ITEM_TYPE_HOTEL_DETAIL_MAP_AROUND:
			itemView=new HotelDetailAroundMapItemView(context);
			break;
			
		case ITEM_TYPE_HOTEL_LIST_FILTER_NULL:
			itemView=new HotelListFilterNullItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_AREA:
			itemView=new HotelListFilterNullRecommendAreaItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_BAR:
			itemView=new HotelListFilterNullRecommendBarItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_FILTER_NULL_REFRESH:
			itemView=new HotelListFilterNullRefreshItemView(context);
			break;
		// From this case down to DETAIL_END, the labels follow the numeric order 48, 49, 50 and so
		// on up to 70 with none skipped, which makes a missing case in that range easy to spot.
		case DETAIL_ITEM_TYPE_HEAD:
            itemView=new HotelDetailHeadItemView(context);
			break;
		case DETAIL_ITEM_TYPE_CHECKINOUT:
			itemView=new HotelDetailCheckInOutItemView(context);
			break;
		case ITEM_TYPE_NONE_LIST_DATA:
			itemView=new NoneListDataItemView(context);
			break;
		case DETAIL_ITEM_TYPE_ROOM:
			itemView=new HotelDetailRoomItemView(context);
			break;
		case DETAIL_ITEM_TYPE_ROOM_MORE:
			itemView=new HotelDetailRoomMoreItemView(context);
			break;
		case DETAIL_ITEM_TYPE_NO_ROOM:
			itemView=new HotelDetailNoRoomItemView(context);
			break;
		case DETAIL_ITEM_TYPE_LOADING:
			itemView=new HotelDetailLoadingItemView(context);
			break;
		case DETAIL_ITEM_TYPE_FILTER_NO_ROOM:
			itemView=new HotelDetailFilterNoRoomItemView(context);
			break;
		case DETAIL_ITEM_TYPE_MOTHER_ROOM:
			itemView=new HotelDetailMotherRoomItemView(context);
			break;
		case DETAIL_ITEM_TYPE_SON_ROOM_ITEM:
			itemView=new HotelDetailSonRoomItemView(context);
			break;
		case DETAIL_ITEM_TYPE_SON_ROOM_OTHER_ITEM:
			itemView=new HotelDetailSonRoomOtherItemView(context);
			break;
		case DETAIL_ITEM_TYPE_SON_ROOM_MORE_ITEM:
			itemView=new HotelDetailSonRoomMoreItemView(context);
			break;
		case DETAIL_ITEM_TYPE_BLANK_APART_ITEM:
			itemView=new HotelDetailBlankApartItemView(context);
			break;
		case DETAIL_ITEM_TYPE_ROOM_END_ITEM:
			//其他房型更多房间
			itemView=new HotelDetailRoomEndItemView(context);
			break;
		case DETAIL_ITEM_TYPE_UNAGGREGATION_MORE:
			itemView=new HotelDetailUnAggregationMoreItemView(context);
			break;
		case DETAIL_ITEM_TYPE_MOTHER_ROOM_MORE:
			itemView=new HotelDetailMotherRoomMoreItemView(context);
			break;
		case DETAIL_ITEM_TYPE_RANK_CUP_ITEM:
			itemView=new HotelDetailRankCupItemView(context);
			break;
		case DETAIL_ITEM_TYPE_HOTEL_DETAILS_ITEM:
			itemView=new HotelDetailDetailsItemView(context);
			break;
		case DETAIL_ITEM_TYPE_HOTEL_COMMENT_ITEM:
            itemView=new HotelDetailCommentItemView(context);
			break;
		case DETAIL_ITEM_TYPE_HOTEL_AROUND_ITEM:
			itemView=new HotelDetailAroundItemView(context);
			break;
		case DETAIL_ITEM_TYPE_AROUND_HOTEL_ITEM:
			itemView=new HotelDetailAroundHotelItemView(context);
			break;
		case DETAIL_ITEM_TYPE_ROOM_DATA_ERROR_ITEM:
            itemView=new HotelDetailNetErrorRefreshItemView(context);
			break;
		case DETAIL_ITEM_TYPE_DETAIL_END:
			itemView=new HotelDetailEndItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_ACCOMMODATION_STRATEGY:
            itemView=new HotelListAccommodationStrategyItemView(context);
			break;
		// Codes 21 to 24 are matched here, after 71. Their position in the switch only affects how
		// the code reads, not which view a caller gets.
		case ITEM_TYPE_HOTEL_LIST_ADV:
			itemView=new HotelListAdvItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_ITEM:
			itemView=new HotelListItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_HEAD_SPACE:
			itemView=new HotelListHeaderSpaceItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_REFRESH_PROGRESS_BAR:
            itemView=new HotelListRefreshProgressBarItemView(context);
			break;
		// Code 72 builds an OrderDetail view even though it is declared between hotel_list codes
		// 71 and 73.
		case ORDER_PREORDERDETAIL_ORDERNUMBER_ITEM:
			itemView = new OrderDetailOrderNumberItemView(context);
			break;
		case ITEM_TYPE_HOTEL_LIST_REGION_TAG_ITEM:
			itemView = new HotelListRegionTagItemView(context);
			break;
		}

		// This may be null. A fresh view is returned on every call, so two calls with the same
		// code give two distinct objects that share nothing through this factory.
		return itemView;
	}

}
