package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the back-end stand-in: filling in and placing an order.
 * hotelProduct (the product chosen on the detail page, priced by Data.offers for the rooms asked,
 * with its insurance, special needs, the member's coupons and a price-change tip when the price
 * differs from the one the detail page showed), checkProductPrice (the price again with what the
 * person applied: a coupon, cancel insurance, travel insurance per insured person),
 * getAreaCode (phone area codes and their rules), getCustomer (the guests, emails, invoice titles
 * and phones a member used before), createOrder (the order from what was sent, kept in
 * Data.orders), getCashBack, getOrderFinishOtherInfo (local tickets when the city has sights)
 * and getGlobalHotelOrderPayInfo (what is left to pay of an order).
 * Rules: a product whose plan asks a guarantee is paid at the hotel against a card (payType 2),
 * priced also in the local currency of its city ("currency": [code, units per yuan], else yuan),
 * and its order is made unpaid (not yet guaranteed); else pay-at-hotel for products with free
 * cancel (payType 3), else prepay (payType 1) with cancel insurance at 5% of the room total; travel
 * insurance 50 per insured person; a coupon takes its amount off when the room total reaches its
 * minimum (members only); a brand's hotels offer its welcome gift, free, kept with the order when
 * chosen; a product named by a seed "gifts" entry offers that gift activity (a cash back after the
 * stay, the total unchanged), which the price check keeps when chosen and the order keeps by code.
 */
public class OrderApi {

    static final int TRAVEL_INSURANCE = 50;
    private final Data d;
    private final AtomicLong ids = new AtomicLong(880000);
    /** Guests (type 1), emails (2), invoice titles (3) and phones (4) each member used, by card number. */
    private final Map<String, Set<String>> used = new ConcurrentHashMap<String, Set<String>>();

    public OrderApi(BackEnd b) {
        d = b.data;
        b.on("hotelProduct", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return product(r);
            }
        });
        b.on("checkProductPrice", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return check(r);
            }
        });
        b.on("getAreaCode", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = new JSONObject();
                o.put("data", d.arr("areaCodes"));
                return o;
            }
        });
        b.on("getCustomer", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return customers(r);
            }
        });
        b.on("createOrder", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return create(r);
            }
        });
        b.on("getCashBack", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject order = order(r.s("gorderId"));
                if (order == null || !"paid".equals(order.getString("status"))) {
                    throw new BackEnd.Fail("cashback", "订单未支付，暂不能返现");
                }
                order.put("cashBack", r.p.getBigDecimal("cashBackAmount"));
                JSONObject o = new JSONObject();
                o.put("cashBackState", 1);
                o.put("cashBackStateDesc", "返现申请已提交");
                return o;
            }
        });
        b.on("getOrderFinishOtherInfo", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                int has = 0;
                for (JSONObject loc : d.list("locations")) {
                    has |= loc.getIntValue("city") == r.i("regionId") && loc.getIntValue("g") == 5 ? 1 : 0;
                }
                JSONObject o = new JSONObject();
                o.put("hasTicketsInfo", has);
                return o;
            }
        });
        b.on("getGlobalHotelOrderPayInfo", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject order = order(r.s("OrderNo"));
                if (order == null) {
                    throw new BackEnd.Fail("order", "订单不存在");
                }
                JSONObject o = new JSONObject();
                o.put("PayAmount", "paid".equals(order.getString("status")) ? "0" : order.getString("total"));
                o.put("TradeNo", order.getString("token"));
                o.put("NotifyUrl", r.host + "notify");
                return o;
            }
        });
    }

    /** An order of Data.orders by its order id or its g-order id. */
    JSONObject order(String id) {
        for (JSONObject o : d.orders) {
            if (id != null && (id.equals(o.getString("orderId")) || id.equals(o.getString("gorderId")))) {
                return o;
            }
        }
        return null;
    }

    /** What a request is about: its hotel, its stay and the product, or null when it can't be booked. */
    private static class Deal {
        JSONObject hotel;
        Data.Stay stay;
        JSONObject product;
        int roomTotal;
    }

    private Deal deal(JSONObject p, String host) {
        Deal x = new Deal();
        x.hotel = d.hotel(p.getIntValue("hotelId"));
        x.stay = Data.stay(p);
        JSONObject id = p.getJSONObject("productIDInfo");
        for (JSONObject o : x.hotel == null ? new ArrayList<JSONObject>() : d.offers(x.hotel, x.stay, host)) {
            if (id != null && o.getString("productId").equals(id.getString("productId"))) {
                x.product = o;
                x.roomTotal = o.getJSONObject("elongSalePrice").getIntValue("priceTotal");
            }
        }
        return x;
    }

    private JSONObject product(BackEnd.Req r) {
        Deal x = deal(r.p, r.host);
        JSONObject o = new JSONObject();
        if (x.hotel == null) {
            throw new BackEnd.Fail("hotel", "酒店不存在");
        }
        if (x.product == null) {
            return o;
        }
        JSONObject p = x.product;
        p.put("payType", payType(p));
        p.put("elongPid", p.getString("rateKey"));
        p.put("roomCount4Select", Math.min(5, p.getIntValue("roomLeft")));
        if (p.getIntValue("payType") == 1) {
            JSONObject ins = new JSONObject();
            ins.put("insureName", "取消险");
            ins.put("insureFee", insurance(x.roomTotal));
            ins.put("insuranceCompanyMyId", 1);
            ins.put("productMyId", 1);
            ins.put("cancelInsureDescNew", "入住前可退房费");
            ins.put("readedInsureItemDesc", "我已阅读取消险条款");
            p.put("cancelInsure", ins);
        }
        JSONArray needs = new JSONArray();
        needs.add(need("楼层", "高楼层", "High floor"));
        needs.add(need("入住", "14:00", "Late check-in 14:00"));
        p.put("specialNeeds", needs);
        o.put("hotelProduct", p);
        o.put("orderDesc", p.getJSONObject("orderDesc"));
        o.put("priceDetail", priceDetail(x, 0, 0, 0));
        o.put("fixandbiddingActivities", gifts(p, null));
        o.put("transPriceDetailStr", token(r.p));
        o.put("isNeedEmail", 1);
        o.put("checkInPersonStr", "每间入住" + x.stay.rooms.get(0)[0] + "成人");
        o.put("specialNeedsInfoStr", "特殊要求以酒店安排为准");
        JSONObject travel = new JSONObject();
        travel.put("status", 1);
        travel.put("maxSize", Data.persons(x.stay));
        travel.put("priceDesc", "￥" + TRAVEL_INSURANCE + "起");
        travel.put("desc", "境外旅行险");
        o.put("travelInsurance", travel);
        if (r.cardNo() != null) {
            JSONArray bonus = new JSONArray();
            for (JSONObject c : d.list("coupons")) {
                if (x.roomTotal >= c.getIntValue("min")) {
                    bonus.add(coupon(c));
                }
            }
            o.put("activityBonus", bonus);
        }
        if (x.hotel.getIntValue("brand") > 0) {
            JSONObject g = new JSONObject();
            g.put("activity_id", "G" + x.hotel.getIntValue("brand"));
            g.put("gift_code", "GIFT" + x.hotel.getIntValue("id"));
            g.put("gift_theme", d.name("brands", x.hotel.getIntValue("brand")) + "礼遇：欢迎饮品");
            g.put("gift_note", "入住时凭订单领取");
            g.put("gift_switch", 2);
            JSONArray gifts = new JSONArray();
            gifts.add(g);
            o.put("giftCards", gifts);
        }
        Object ori = r.p.get("oriPrice");
        if (ori != null && !"".equals(ori) && Math.abs(Double.parseDouble(ori.toString()) - x.roomTotal) > 1) {
            JSONObject tip = new JSONObject();
            boolean up = x.roomTotal > Double.parseDouble(ori.toString());
            tip.put("up", up ? 1 : 0);
            tip.put("desc", "价格已" + (up ? "上涨" : "下降") + "至¥" + x.roomTotal);
            o.put("priceChangeTip", tip);
        }
        return o;
    }

    /** How a product is paid: 2 when its plan asks a guarantee, else 3 with free cancel, else 1. */
    static int payType(JSONObject product) {
        return product.getIntValue("payType") == 2 ? 2 : product.getJSONArray("filterList").contains(2) ? 3 : 1;
    }

    /** The gift activities of the seed's "gifts" that the product offers, as FixAndBiddingObject; with chosen, only those chosen. */
    private JSONArray gifts(JSONObject product, JSONArray chosen) {
        JSONArray out = new JSONArray();
        for (JSONObject g : d.list("gifts")) {
            boolean picked = chosen == null;
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                picked |= chosen.getJSONObject(i).getIntValue("activityId") == g.getIntValue("id");
            }
            if (picked && g.getString("product").equals(product.getString("productId"))) {
                JSONObject a = new JSONObject();
                a.put("activityId", g.getIntValue("id"));
                a.put("ruleId", g.getString("code"));
                a.put("title", g.getString("title"));
                a.put("discount", g.getString("amount"));
                a.put("discountAmount", g.getIntValue("amount"));
                a.put("codeDiscountAmount", g.getString("amount"));
                a.put("descList", java.util.Collections.singletonList(g.getString("desc")));
                a.put("promotionType", 1);
                a.put("typeList", types(1, "返现"));
                a.put("enable", 1);
                out.add(a);
            }
        }
        return out;
    }

    static int insurance(int roomTotal) {
        return Math.round(roomTotal * 0.05f);
    }

    private static JSONObject need(String title, String cn, String en) {
        JSONObject s = new JSONObject();
        s.put("cn", cn);
        s.put("en", en);
        JSONArray selects = new JSONArray();
        selects.add(s);
        JSONObject n = new JSONObject();
        n.put("title", title);
        n.put("selects", selects);
        return n;
    }

    private static JSONObject coupon(JSONObject c) {
        JSONObject a = new JSONObject();
        a.put("activityId", c.getIntValue("id"));
        a.put("promotionId", c.getIntValue("id"));
        a.put("codeType", 1);
        a.put("couponCode", c.getString("code"));
        a.put("title", c.getString("title"));
        a.put("discountAmountDesc", "减¥" + c.getIntValue("amount"));
        a.put("codeDiscountAmount", c.getString("amount"));
        a.put("limitDesc", "满¥" + c.getIntValue("min") + "可用");
        a.put("typeList", types(2, "立减"));
        return a;
    }

    private static JSONArray types(int promotionType, String desc) {
        JSONObject t = new JSONObject();
        t.put("promotionType", promotionType);
        t.put("promotionTypeDesc", desc);
        JSONArray types = new JSONArray();
        types.add(t);
        return types;
    }

    /** What the product was priced for, handed back by the app in checkProductPrice and createOrder. */
    private static String token(JSONObject p) {
        JSONObject t = new JSONObject();
        for (String k : new String[]{"hotelId", "checkInDate", "checkOutDate", "roomInfos", "productIDInfo", "cardNo"}) {
            t.put(k, p.get(k));
        }
        return t.toJSONString();
    }

    private JSONObject priceDetail(Deal x, int coupon, int cancelInsurance, int travel) {
        int rooms = x.stay.rooms.size();
        JSONObject price = x.product.getJSONObject("elongSalePrice");
        JSONObject pd = new JSONObject();
        pd.put("roomNum", rooms);
        pd.put("nightNum", x.stay.nights);
        pd.put("totalMoney", money(x.roomTotal - coupon + cancelInsurance + travel));
        if (x.product.getIntValue("payType") == 2) {
            local(d, pd.getJSONObject("totalMoney"), x.hotel);
        }
        pd.put("roomMoney", money(x.roomTotal - price.getIntValue("taxesAndFees")));
        pd.put("taxMoney", money(price.getIntValue("taxesAndFees")));
        if (cancelInsurance > 0) {
            pd.put("insureMoney", money(cancelInsurance));
        }
        if (travel > 0) {
            pd.put("travelInsurance", money(travel));
        }
        if (coupon > 0) {
            pd.put("activityDescStr", "红包已减¥" + coupon);
        }
        pd.put("nightlyPrices", price.getJSONArray("nightlyPrices"));
        pd.put("payType", x.product.getIntValue("payType") != 1 ? "到店付款" : "在线支付");
        return pd;
    }

    static JSONObject money(int rmb) {
        JSONObject m = new JSONObject();
        m.put("rmbtype", "¥");
        m.put("rmbMoney", rmb);
        return m;
    }

    /** The money also in the local currency of the hotel's city (fctype, fcMoney), in yuan when the city names none. */
    static JSONObject local(Data d, JSONObject money, JSONObject hotel) {
        JSONArray c = d.city(hotel.getIntValue("city")).getJSONArray("currency");
        money.put("fctype", c == null ? "CNY" : c.getString(0));
        money.put("fcMoney", money.getBigDecimal("rmbMoney").multiply(c == null ? java.math.BigDecimal.ONE : c.getBigDecimal(1))
                .setScale(2, java.math.RoundingMode.HALF_UP));
        return money;
    }

    /** The coupon a request names, when the member may use it on this room total; else null. */
    private JSONObject usable(String code, int activityId, String cardNo, int roomTotal) {
        for (JSONObject c : d.list("coupons")) {
            if (cardNo != null && (c.getString("code").equals(code) || c.getIntValue("id") == activityId)
                    && roomTotal >= c.getIntValue("min")) {
                return c;
            }
        }
        return null;
    }

    private JSONObject check(BackEnd.Req r) {
        String token = r.s("otherStr");
        if (token == null || !token.startsWith("{")) {
            throw new BackEnd.Fail("price", "价格已失效，请重新预订");
        }
        JSONObject t = JSON.parseObject(token);
        Deal x = deal(t, r.host);
        if (x.product == null) {
            throw new BackEnd.Fail("room", "房间已售完");
        }
        x.product.put("payType", payType(x.product));
        JSONObject c = usable(r.s("CouponCode"), r.i("activityId"), r.cardNo(), x.roomTotal);
        int coupon = c == null ? 0 : c.getIntValue("amount");
        int cancel = r.i("checkType") == 1 && x.product.getIntValue("payType") == 1 ? insurance(x.roomTotal) : 0;
        JSONArray users = r.p.getJSONArray("travelInsuranceUserList");
        for (int i = 0; users != null && i < users.size(); i++) {
            if (users.get(i) == null) {
                users.set(i, new JSONObject());
            }
            users.getJSONObject(i).put("price", TRAVEL_INSURANCE);
        }
        int travel = users == null ? 0 : users.size() * TRAVEL_INSURANCE;
        JSONObject o = new JSONObject();
        o.put("priceDetail", priceDetail(x, coupon, cancel, travel));
        o.put("activityAmount", coupon);
        if (c != null) {
            o.put("curActivityCode", coupon(c));
            o.put("redCodeExplainDesc", c.getString("title"));
        }
        o.put("cancelAmount", insurance(x.roomTotal));
        o.put("cancenPolicyDesc", x.product.getJSONObject("elongSalePrice").getString("cancenPolicyDesc"));
        if (users != null) {
            JSONObject tr = new JSONObject();
            tr.put("travelInsuranceUserList", users);
            tr.put("insuranceTotal", travel);
            o.put("travelInsuranceResp", tr);
        }
        JSONArray asked = r.p.getJSONArray("fixandbiddingActivities");
        o.put("fixandbiddingActivities", gifts(x.product, asked == null ? new JSONArray() : asked));
        o.put("queryResult", r.s("queryType"));
        return o;
    }

    private JSONObject customers(BackEnd.Req r) {
        JSONArray list = new JSONArray();
        int type = r.i("customerType");
        for (String v : r.cardNo() == null ? new LinkedHashSet<String>() : used(r.cardNo() + "/" + type)) {
            JSONObject c = new JSONObject();
            if (type == 1) {
                c.put("lastName", v.substring(0, v.indexOf('/')));
                c.put("firstName", v.substring(v.indexOf('/') + 1));
            } else {
                c.put(type == 2 ? "email" : type == 3 ? "invoiceTitle" : "telNumStr", v);
            }
            list.add(c);
        }
        JSONObject o = new JSONObject();
        o.put("customerType", type);
        o.put("customerInfos", list);
        return o;
    }

    private Set<String> used(String key) {
        Set<String> s = used.get(key);
        if (s == null) {
            used.put(key, s = java.util.Collections.synchronizedSet(new LinkedHashSet<String>()));
        }
        return s;
    }

    private JSONObject create(BackEnd.Req r) {
        JSONObject req = r.p.getJSONObject("ihotelProductRequest");
        Deal x = deal(req == null ? new JSONObject() : req, r.host);
        if (x.product == null) {
            throw new BackEnd.Fail("ihotelorder_1046", "房间已售完，请选择其他房型");
        }
        JSONObject contact = r.p.getJSONObject("contactPerson");
        String phone = contact == null ? null : contact.getString("mobileTelephone");
        if (phone == null || !phone.matches("\\d{5,19}")) {
            throw new BackEnd.Fail("phone", "请填写正确的手机号");
        }
        JSONArray guests = new JSONArray();
        JSONArray all = r.p.getJSONObject("interHotelOrder").getJSONArray("alltravelers");
        for (int i = 0; i < all.size(); i++) {
            JSONArray room = new JSONArray();
            for (Object g : all.getJSONObject(i).getJSONArray("travelers")) {
                room.add(((JSONObject) g).getString("surname") + "/" + ((JSONObject) g).getString("firstname"));
            }
            if (room.isEmpty()) {
                throw new BackEnd.Fail("guest", "请填写第" + (i + 1) + "间房的入住人");
            }
            guests.add(room);
        }
        String cardNo = r.cardNo();
        int coupon = 0;
        JSONArray acts = r.p.getJSONArray("hotelActivitys");
        JSONArray gifts = new JSONArray();
        for (int i = 0; acts != null && i < acts.size(); i++) {
            if (("GIFT" + x.hotel.getString("id")).equals(acts.getJSONObject(i).getString("activityCode"))) {
                gifts.add(acts.getJSONObject(i).getString("activityCode"));
            }
            JSONObject c = usable(acts.getJSONObject(i).getString("activityCode"), -1, cardNo, x.roomTotal);
            coupon += c == null ? 0 : c.getIntValue("amount");
        }
        JSONObject ins = r.p.getJSONObject("insureInfo");
        int payType = payType(x.product);
        int cancel = ins != null && payType == 1 ? insurance(x.roomTotal) : 0;
        JSONObject checked = r.p.getJSONObject("checkProductPriceResp");
        JSONArray happy = checked == null ? null : checked.getJSONArray("fixandbiddingActivities");
        for (Object g : gifts(x.product, happy == null ? new JSONArray() : happy)) {
            gifts.add(((JSONObject) g).getString("ruleId"));
        }
        JSONObject travelResp = checked == null ? null : checked.getJSONObject("travelInsuranceResp");
        JSONArray insured = travelResp == null ? null : travelResp.getJSONArray("travelInsuranceUserList");
        int travel = insured == null ? 0 : insured.size() * TRAVEL_INSURANCE;
        int total = x.roomTotal - coupon + cancel + travel;
        JSONObject shown = checked == null ? null : (JSONObject) JSONObject.toJSON(checked.get("priceDetail"));
        if (shown != null && shown.getJSONObject("totalMoney") != null
                && Math.abs(shown.getJSONObject("totalMoney").getDoubleValue("rmbMoney") - total) > 1) {
            JSONObject e = new JSONObject();
            e.put("IsError", true);
            e.put("ErrorCode", "ihotelorder_1047");
            e.put("ErrorMessage", "价格已变化");
            e.put("priceChangeTip", "订单总价已变为¥" + total + "，请重新核对");
            return e;
        }
        long n = ids.incrementAndGet();
        JSONObject o = new JSONObject();
        o.put("orderId", String.valueOf(n));
        o.put("gorderId", String.valueOf(3000000000L + n));
        o.put("cardNo", cardNo);
        o.put("hotelId", x.hotel.getIntValue("id"));
        o.put("hotelName", x.hotel.getString("name"));
        o.put("roomName", x.product.getString("roomName"));
        o.put("productId", x.product.getString("productId"));
        o.put("checkIn", Data.ymd(x.stay.in));
        o.put("checkOut", Data.ymd(x.stay.out));
        o.put("nights", x.stay.nights);
        o.put("rooms", x.stay.rooms.size());
        o.put("guests", guests);
        o.put("phone", phone);
        o.put("email", contact.getString("email"));
        o.put("gifts", gifts);
        o.put("roomTotal", x.roomTotal);
        o.put("coupon", coupon);
        o.put("insurance", cancel + travel);
        o.put("total", total);
        o.put("payType", payType);
        o.put("status", payType == 3 ? "confirmed" : "unpaid");
        o.put("cancelPolicy", x.product.getJSONObject("elongSalePrice").getString("cancenPolicyDesc"));
        o.put("token", "T" + n);
        o.put("created", System.currentTimeMillis());
        d.orders.add(o);
        if (cardNo != null) {
            for (Object room : guests) {
                used(cardNo + "/1").addAll((List) room);
            }
            if (contact.getString("email") != null && !contact.getString("email").isEmpty()) {
                used(cardNo + "/2").add(contact.getString("email"));
            }
            used(cardNo + "/4").add(phone);
            JSONObject other = r.p.getJSONObject("otherInfo");
            if (other != null && other.getString("invoice") != null) {
                used(cardNo + "/3").add(other.getString("invoice"));
            }
        }
        JSONObject a = new JSONObject();
        a.put("orderId", o.getString("orderId"));
        a.put("gorderId", o.getString("gorderId"));
        a.put("token", o.getString("token"));
        a.put("notifyUrl", r.host + "notify");
        return a;
    }
}
