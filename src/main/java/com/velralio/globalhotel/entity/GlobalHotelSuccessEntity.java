/*
 * Gathers an order's ids, hotel and room names, coordinates, breakfast, cancel policy, pay type,
 * prices, map URL and region as public fields with no logic.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.GlobalHotelCreateOrderResp;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;

import java.io.Serializable;

public class GlobalHotelSuccessEntity implements Serializable {
    public GlobalHotelCreateOrderResp.GiftActivity giftActivity;
    public IHotelShareInfo hotelShareInfo;
    public String orderId;
    public String gOrderId;
    public String hotelId;
    public String hotelNameCn;
    public String hotelNameEn;
    /**
     * The coordinates are doubles and stay 0.0 if they are never set.
     */
    public double hotelLongitude; //经度
    public double hotelLatitude; //纬度

    public String breakfast;
    public String roomNameCn;
    public String roomNameEn;
    public boolean isUnLoginOrder;
    public String hotelAddressEn;
    public String cancelPolicyPrice;
    public String cancelPolicyDesc;
    public int payType;
    /**
     * Prices are strings, each beside its own currency symbol string. No arithmetic is done on
     * them here.
     */
    public String totalPrice;
    public String totalPriceLocal;

    public String currencySymbol;
    public String currencySymbolLocal;
    public String mapUrl;
    public int regionId;
}
