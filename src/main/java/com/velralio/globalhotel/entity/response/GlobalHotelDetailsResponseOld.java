/*
 * Deprecated data shape for a hotel detail response: a search id, base hotel info, insurance
 * options, products, a promotion, error fields and extension key/value pairs. Its content lives in
 * public fields and in static nested Serializable holders, which can be created without an outer
 * instance. The only behaviour is the shallow clone on the insurance type.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.IHotelProduct;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Deprecated
public class GlobalHotelDetailsResponseOld extends BaseResponse {

	/**
	 * Pins the serialization version of the outer response only; the nested Serializable classes
	 * here declare none, so the JVM derives theirs from their structure.
	 */
	private static final long serialVersionUID = 1L;
	public String searchId;

	/**
	 * This refers to the nested IHotelDetailBase below, not to
	 * com.velralio.globalhotel.entity.IHotelDetailBase.
	 */
	public IHotelDetailBase hotelDetailBase;

	public List<IHotelInsureInfo> hotelInsureInfos;

	/**
	 * Product entries use the imported com.velralio.globalhotel.entity.IHotelProduct rather than a
	 * type nested in this class.
	 */
	public List<IHotelProduct> hotelProducts;

	public IHotelPromotionActivityInfo iHotelPromotionActivityInfo; // 国酒该字段无值
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;

	public List<ExtendParam> extendParams; // 国酒无扩展字段,保留默认值为null(介于客户端对该字段的使用频繁)

	/*@ 唯一标示一个酒店房型*/
	public static class ExtendParam implements Serializable {
		/**
		 * One k/v string pair. The extendParams list holds these in order and may repeat a key,
		 * since nothing here checks for duplicates.
		 */
		public String k;
		public String v;
	}

	/*@ 促销、优惠活动*/
	public static class IHotelPromotionActivityInfo implements Serializable {
		public String promotionActivityDes; // 活动描述

		public String promotionActivityTitle;// 国酒无

		public int activitySwitch;// 活动开关 0：无活动 1:有活动

		public int iHotelPromotionActivityId;// 活动id

		public String promotionActivityURL;
	}

	public static class IHotelSpecialNeed implements Serializable {
		public String title;

		public List<IHotelSpecailNeedSelect> selects;
	}

	/*@ 提供商信息 */
	public static class IHotelProviderInfo implements Serializable {

		public int providerId; // 供应商ID

		public String providerCityCode; // 国酒无

		public int providerHotelId;// 国酒无
	}

	public static class IHotelGiftInfoPreview implements Serializable {
		public String giftPreviewString;

		public boolean isNext7days;
	}

	public static class IHotelGiftInfo implements Serializable {
	    // 国际酒店不用

		public String beginDate;

		public String endDate;

		public int wayOfGiving;
		public String wayOfGivingOtherCn;
		public String wayOfGivingOtherEn;

		public int bitSum4Week;

		/**
		 * These gift ids are long values, while IHotelDetailBase below holds its hotel ids as int.
		 */
		public long rateplanId;
		public long shotelId;
		public long sroomTypeId;

		public String giftContentCn;
		public String giftContentEn;

		public int dateType;
		public int status;
		public int hourNumber;

		public int hourType;

		public int giftTypes;
	}

	/**
	 * Links a gift id to its full details and a preview; nothing here requires either part to be
	 * set.
	 */
	public static class IHotelGift implements Serializable {
		public long giftId;

		public IHotelGiftInfo giftInfo;

		public IHotelGiftInfoPreview giftInfoPreview;
	}

	public static class IHotelSelfSignedInfo implements Serializable {
		public String arriveStartTime;

		public String arriveEndTime;

		public List<Integer> giftInfoId;

		public boolean isLongcui;
	}

	/**
	 * Pairs a BigDecimal amount with a currency code and a currencyRate; this class does no
	 * conversion between them.
	 */
	public static class IHotelPriceInfo implements Serializable {
		public String currency;

		public BigDecimal amount;

		public BigDecimal currencyRate;
	}

	public static class IHotelProductCancelPolicy implements Serializable {

		public String endDate;// 国酒 取消策略结束时间（住店时间当地时间）

		public String refundable;// 是否可退款 Y|N 国酒无

		public String startDate; // 国际酒店取消策略开始时间（住店时间当地时间）

		public IHotelPriceInfo customPrice;//国酒无

		public IHotelPriceInfo supplierPrice;//国酒无

		public String localStartDate;// 国酒无

		public String localEndDate;// 国酒无
	}

	public static class IHotelProductNightlyPrice implements Serializable {
		public String date; // 日期 格式：yyyyMMdd

		public BigDecimal averageRate;

		public BigDecimal averageBaseBate;
	}

	public static class IHotelRoomPrice implements Serializable {
		// 国际酒店 昂贵 新增字段
		public String cancenPolicyDesc; // 取消政策
		public BigDecimal taxesAndFees; //国酒无
		public BigDecimal extraPersonFees;//国酒无
		public BigDecimal priceTotal; // 总费用份
		public int avgShowPrice; //国酒无
		public int cancelType; // 国酒无
		public BigDecimal priceAverage; // 均价
		public List<IHotelProductCancelPolicy> cancelPolicies;// 国酒无
		public List<IHotelProductNightlyPrice> nightlyPrices; // 单晚费用
	}

	public static class IHotelBedType implements Serializable {
		public String id;

		public String name;
	}

	/**
	 * 保险
	 *
	 */
	public static class IHotelInsureInfo implements Serializable,
	Cloneable {

		/**
		 * 保险供应商id
		 */
		public String insureCompanyId;
		/**
		 * 保险价格
		 */
		public double insureFee;
		/**
		 * 保险名称
		 */
		public String insureName;
		/**
		 * 当为1是，表示为一口价，为2时，表示为按人数计费
		 */
		public int insureFeeType;
		/**
		 * 保险产品Id
		 */
		public String productId;

		public String insureIntro;

		public double guaranteeRate;// 保险保障费率
		public double compensationRate;// 保险赔偿费比率
		public String insuranceCompanyMyId;// 保险公司自己的id
		public String productMyId;// 保险产品自己的id
		/**
		 * Shallow copy via Object.clone. Every field is a primitive or an immutable String, so the
		 * copy shares no mutable state with the original and can be edited on its own.
		 */
		@Override
		public Object clone() {
			IHotelInsureInfo o = null;
			try {
				// The class implements Cloneable, so Object.clone does not throw here and the
				// catch branch with its null result is not reached.
				o = (IHotelInsureInfo) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
	}

	public static class IHotelRegionInfo implements Serializable {

		public int regionId;

		public String countryCode;

		public String regionNameCn;

		public String regionNameEn;

		public String countryNameCn;

		public String countryNameEn;

		public double latitude;

		public double longitude;
	}

	public static class IHotelFacilityItem implements Serializable {

		public int id;

		public String name;
	}

	public static class IHotelCommentSimple implements Serializable {

		public String commentScore;

		public int commentCount;
	}

	@Deprecated
	public static class IHotelDetailBase implements Serializable {
		public String defaultPicUrl;

		public int hotelId;
		public int shotelId; // 国酒无
		public String hotelStar;

		public String hotelNameCn;

		public String hotelNameEn;

		public String hotelShowName;

		public double longitude;

		public double latitude;

		public String hotelAddressCn;

		public String hotelAddressEn;

		public String checkInDateDesc; // 国酒无

		public String checkOutDateDesc; //国酒无

		public String hotelTelePhone; //国酒无

		public int hotelPicNum; //国酒无

		/**
		 * Uses this file's IHotelFacilityItem, which has a numeric id and a name, not the
		 * same-named nested type in GlobalHotelDetailsStaticResp.
		 */
		public List<IHotelFacilityItem> hotelFacilities; //国酒无

		public IHotelRegionInfo regionInfo;//国酒无

		public IHotelCommentSimple commentInfo;//国酒无
	}
}
