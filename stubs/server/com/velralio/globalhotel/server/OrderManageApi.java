/*
 * Serves order-management requests from the orders held in the shared Data: the constructor first
 * seeds them and then registers one handler per request name on the BackEnd. Seeding copies each
 * seed entry, derives a ten-digit card number from the member name's hash, and turns day offsets
 * into dates counted from the day it runs. Handlers look an order up by either id through find,
 * and mine also requires the caller's card number to match. The status string maps to a code
 * through the parallel STATUS and CODE arrays, and the can* checks decide what is offered. Cancel,
 * urge, bind, delete and invoice change the stored order objects in place, so later lists and
 * details show the change.
 */
package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the back-end stand-in: the orders after they are made (Data.orders).
 * iOrderList / iOrderListByStatus (a member's orders, newest first, by status, paged),
 * nonMemberIOrderList (a guest's orders by the numbers kept on the phone), iOrderDetail (the
 * older detail page), iOrderDetailV2 / nonMemberIOrderDetailV2 (one order with the buttons its
 * state offers, its steps, activity, insurance and invoice), cancelOMSOrderTips,
 * getGlobalHotelCancelOrderResponse / nonMemberCancelOMSOrder, iHotelOrderDetailurgeOrder,
 * bindNonMemberOrder, deleteOrder, orderIsCanComment, postInvoiceForUser, and the web pages
 * under /web/ (help.html, letter.html with the order number in "order").
 * Statuses (Data.orders): unpaid, paid (the hotel confirms it), confirmed, checkedin, cancelled.
 * Rules: an unpaid order can be cancelled at no cost; a confirming or confirmed one only up to
 * its last free-cancel day (seed "freeCancel", or the date in its cancelPolicy; a prepaid one is
 * refunded in full); checked-in and cancelled ones not. Urging is for confirming orders, once.
 * Checked-in and cancelled orders can be deleted; checked-in ones reviewed; a prepaid confirmed
 * or checked-in one gets one invoice. A guaranteed order (payType 2) is offered its guarantee, in
 * its local currency, while unpaid. Seed orders (seed.json "orders") belong to the member whose
 * sign-in name they give (card number as the sign-in stand-in makes it) or to a guest; their
 * dates are days from today.
 */
public class OrderManageApi {

    /** Status codes as the app's order lists read them (OrderShowStatus, Status of a tab). */
    static final int UNPAID = 9, CONFIRMING = 6, CONFIRMED = 4, CHECKED_IN = 1, CANCELLED = 3;
    static final String[] STATUS = {"unpaid", "paid", "confirmed", "checkedin", "cancelled"};
    static final int[] CODE = {UNPAID, CONFIRMING, CONFIRMED, CHECKED_IN, CANCELLED};

    private final Data d;

    public OrderManageApi(BackEnd b) {
        d = b.data;
        seed();
        b.on("iOrderList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return list(r, 0);
            }
        });
        b.on("iOrderListByStatus", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return list(r, r.i("Status"));
            }
        });
        b.on("nonMemberIOrderList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONArray out = new JSONArray();
                JSONArray ids = r.p.getJSONArray("SalesOrderID");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject o = find(ids.getJSONObject(i).getString("gorderId"));
                    if (o != null && !o.getBooleanValue("deleted") && (o.get("cardNo") == null || o.getString("cardNo").equals(r.cardNo()))) {
                        out.add(guestItem(o));
                    }
                }
                JSONObject res = new JSONObject();
                res.put("AlliHotelOrderDetail", out);
                return res;
            }
        });
        b.on("iOrderDetailV2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return detail(mine(r, r.s("orderId")), r.host);
            }
        });
        b.on("iOrderDetail", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return guestItem(mine(r, r.s("orderId")));
            }
        });
        b.on("nonMemberIOrderDetailV2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return detail(known(r.s("gorderId")), r.host);
            }
        });
        b.on("cancelOMSOrderTips", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("OrderID"));
                boolean can = canCancel(o);
                JSONObject tip = new JSONObject();
                tip.put("IsRefundable", can ? 1 : 0);
                tip.put("RefundAmount", can ? refund(o) : 0);
                tip.put("Fine", 0);
                tip.put("cancelTip", can ? "确定取消该订单吗？" + (refund(o) > 0 ? "将全额退款¥" + refund(o) : "")
                        : why(o) + "，如有疑问请联系客服");
                JSONArray a = new JSONArray();
                a.add(tip);
                JSONObject res = new JSONObject();
                res.put("cancelResults", a);
                return res;
            }
        });
        BackEnd.Handler cancel = new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("OrderID"));
                if (!canCancel(o)) {
                    throw new BackEnd.Fail("cancel", why(o));
                }
                o.put("refund", refund(o));
                o.put("status", "cancelled");
                return new JSONObject();
            }
        };
        b.on("getGlobalHotelCancelOrderResponse", cancel);
        b.on("nonMemberCancelOMSOrder", cancel);
        b.on("iHotelOrderDetailurgeOrder", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("gorderId"));
                JSONObject res = new JSONObject();
                boolean can = code(o) == CONFIRMING && !o.getBooleanValue("urged");
                res.put("code", can ? 0 : 1);
                res.put("msg", can ? "已通知酒店尽快确认" : o.getBooleanValue("urged") ? "已催过，请耐心等待" : "该订单无需催确认");
                o.put("urged", o.getBooleanValue("urged") || can);
                return res;
            }
        });
        b.on("bindNonMemberOrder", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("gorderId"));
                if (r.cardNo() == null || o.get("cardNo") != null && !o.getString("cardNo").equals(r.cardNo())) {
                    throw new BackEnd.Fail("bind", "该订单无法绑定到此账号");
                }
                o.put("cardNo", r.cardNo());
                return new JSONObject();
            }
        });
        b.on("deleteOrder", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = mine(r, r.s("gorderId"));
                JSONObject res = new JSONObject();
                boolean can = canDelete(o);
                res.put("code", can ? 0 : 1);
                o.put("deleted", o.getBooleanValue("deleted") || can);
                return res;
            }
        });
        b.on("orderIsCanComment", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject res = new JSONObject();
                res.put("isCanComment", canReview(known(r.s("gorderId") != null ? r.s("gorderId") : r.s("orderId"))));
                return res;
            }
        });
        b.on("postInvoiceForUser", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("gorderId"));
                String title = r.s("invoiceTitle");
                boolean ok = title != null && !title.trim().isEmpty() && canInvoice(o);
                if (ok) {
                    o.put("invoice", title.trim());
                }
                JSONObject res = new JSONObject();
                res.put("isSuccess", ok ? 1 : 0);
                return res;
            }
        });
        b.on("help.html", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return "<html><body><h1>帮助中心</h1><a href=\"tel:4009333333\">客服电话</a> <a href=\"alipay:back\">返回</a></body></html>";
            }
        });
        b.on("letter.html", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = known(r.s("order"));
                return "<html><body><h1>确认函</h1><p>" + hotelName(o) + "</p><p>" + o.getString("checkIn") + " 至 "
                        + o.getString("checkOut") + "</p><p>确认号 " + o.getLongValue("orderId") + "</p></body></html>";
            }
        });
    }

    /** Seed orders: the dates of seed.json are days from today. */
    private void seed() {
        for (JSONObject s : d.list("orders")) {
            JSONObject o = new JSONObject(s);
            if (s.getString("member") != null) {
                o.put("cardNo", String.valueOf(1000000000L + (s.getString("member").hashCode() & 0x7fffffffL)));
            }
            Calendar in = Data.day(Calendar.getInstance());
            in.add(Calendar.DATE, s.getIntValue("in"));
            o.put("checkIn", Data.ymd(in));
            if (s.containsKey("free")) {
                Calendar f = (Calendar) in.clone();
                f.add(Calendar.DATE, -s.getIntValue("free"));
                o.put("freeCancel", Data.ymd(f));
            }
            in.add(Calendar.DATE, s.getIntValue("nights"));
            o.put("checkOut", Data.ymd(in));
            o.put("created", System.currentTimeMillis() - s.getLongValue("age") * 86400000L);
            d.orders.add(o);
        }
    }

    /** The order with this order number (or OMS order id). */
    JSONObject find(String id) {
        for (JSONObject o : d.orders) {
            if (id != null && (id.equals(o.getString("gorderId")) || id.equals(o.getString("orderId")))) {
                return o;
            }
        }
        return null;
    }

    private JSONObject known(String id) {
        JSONObject o = find(id);
        if (o == null) {
            throw new BackEnd.Fail("order", "订单" + id + "不存在");
        }
        return o;
    }

    /** A member's own order. */
    private JSONObject mine(BackEnd.Req r, String id) {
        JSONObject o = known(id);
        if (r.cardNo() == null || !r.cardNo().equals(o.getString("cardNo"))) {
            throw new BackEnd.Fail("order", "订单" + id + "不存在");
        }
        return o;
    }

    static boolean canCancel(JSONObject o) {
        int st = code(o);
        String free = free(o);
        return st == UNPAID || (st == CONFIRMING || st == CONFIRMED) && free != null
                && free.compareTo(Data.ymd(Data.day(Calendar.getInstance()))) >= 0;
    }

    /** The code of an order's status: a paid order waits for the hotel to confirm it. */
    static int code(JSONObject o) {
        return CODE[java.util.Arrays.asList(STATUS).indexOf(o.getString("status"))];
    }

    /** The last day it can be cancelled free of charge, or null. */
    static String free(JSONObject o) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(String.valueOf(o.getString("cancelPolicy")));
        return o.getString("freeCancel") != null ? o.getString("freeCancel") : m.find() ? m.group() : null;
    }

    static String why(JSONObject o) {
        int st = code(o);
        return st == CANCELLED ? "订单已取消" : st == CHECKED_IN ? "订单已入住，不可取消" : "已过免费取消期限，订单不可取消";
    }

    static int refund(JSONObject o) {
        return (o.getIntValue("payType") == 1) && code(o) != UNPAID ? o.getIntValue("total") : 0;
    }

    static boolean canDelete(JSONObject o) {
        return code(o) == CANCELLED || code(o) == CHECKED_IN;
    }

    static boolean canReview(JSONObject o) {
        return code(o) == CHECKED_IN && !o.getBooleanValue("reviewed");
    }

    static boolean canInvoice(JSONObject o) {
        return (o.getIntValue("payType") == 1) && o.get("invoice") == null
                && (code(o) == CONFIRMED || code(o) == CHECKED_IN);
    }

    static String statusText(int st) {
        switch (st) {
            case UNPAID:
                return "待支付";
            case CONFIRMING:
                return "确认中";
            case CONFIRMED:
                return "已确认";
            case CHECKED_IN:
                return "已入住";
            default:
                return "已取消";
        }
    }

    private String hotelName(JSONObject o) {
        JSONObject h = d.hotel(o.getIntValue("hotelId"));
        return h == null ? "" : h.getString("name");
    }

    private JSONObject list(BackEnd.Req r, int status) {
        String card = r.cardNo();
        if (card == null) {
            throw new BackEnd.Fail("login", "请先登录");
        }
        Calendar since = Data.date(r.p.get("CreateTimeStart"));
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject o : d.orders) {
            int st = code(o);
            boolean tab = status == 0 || st == status || status == CONFIRMING && st == UNPAID;
            if (card.equals(o.getString("cardNo")) && !o.getBooleanValue("deleted") && tab
                    && (since == null || o.getLongValue("created") >= since.getTimeInMillis())) {
                mine.add(o);
            }
        }
        java.util.Collections.sort(mine, new java.util.Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("created"), a.getLongValue("created"));
            }
        });
        int size = r.i("PageSize") > 0 ? r.i("PageSize") : 10;
        int page = Math.max(1, r.i("PageIndex"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            out.add(item(mine.get(i)));
        }
        JSONObject res = new JSONObject();
        res.put("TotalCount", mine.size());
        res.put("OrderList", out);
        res.put("extend", "");
        return res;
    }

    /** A member's order as the order list shows it (GlobalOrder). */
    private JSONObject item(JSONObject o) {
        JSONObject h = d.hotel(o.getIntValue("hotelId"));
        int st = code(o);
        JSONObject g = new JSONObject();
        g.put("OrderStatus", st);
        g.put("OrderShowStatus", st);
        g.put("OrderShowStatusDes", statusText(st));
        g.put("OrderId", o.getString("orderId"));
        g.put("ElongNmber", o.getLongValue("gorderId"));
        g.put("gorderId", o.getString("gorderId"));
        g.put("OrderTime", o.getLongValue("created"));
        g.put("HotelId", o.getString("hotelId"));
        g.put("HotelName", h.getString("name"));
        g.put("HotelNameCN", h.getString("name"));
        g.put("HotelNameEN", h.getString("en"));
        g.put("HotelAddress", h.getString("addr"));
        g.put("HotelPhone", h.getString("tel"));
        g.put("InDate", Data.date(o.getString("checkIn")).getTimeInMillis());
        g.put("CheckOutDate", Data.date(o.getString("checkOut")).getTimeInMillis());
        g.put("InDate4IHotel", o.getString("checkIn"));
        g.put("CheckOutDate4IHotel", o.getString("checkOut"));
        g.put("RoomTypeName", o.getString("roomName"));
        g.put("RoomCount", Math.max(1, o.getIntValue("rooms")));
        g.put("PayMoney", o.getIntValue("total"));
        g.put("payTypeDesc", (o.getIntValue("payType") == 1) ? 1 : o.getIntValue("payType") == 2 && st == UNPAID ? 2 : 0);
        g.put("IsCanContinueToPay", st == UNPAID);
        g.put("IsCanCancel", canCancel(o));
        g.put("CancelDetailPolicy", policy(o));
        if (o.getIntValue("payType") == 2) {
            JSONObject local = OrderApi.local(d, OrderApi.money(o.getIntValue("total")), h);
            g.put("cashForeignCurrency", local.getString("fctype"));
            g.put("cashForeignTotalPrice", local.getBigDecimal("fcMoney"));
            g.put("bookableCreditCard", d.arr("cards"));
        }
        g.put("token", "trade-" + o.getString("gorderId"));
        g.put("orderFlag", "0");
        g.put("OrderFrom", 3);
        g.put("canDelete", canDelete(o) ? 1 : 0);
        g.put("canComment", canReview(o) ? 1 : 0);
        g.put("descDelete", "删除后订单将无法恢复，确定删除吗？");
        return g;
    }

    /** A guest's order as the guest order list shows it (GlobalHotelOrderDetailResponse). */
    private JSONObject guestItem(JSONObject o) {
        JSONObject h = d.hotel(o.getIntValue("hotelId"));
        int st = code(o);
        JSONObject g = new JSONObject();
        g.put("OrderId", o.getString("orderId"));
        g.put("OrderNumber", o.getLongValue("gorderId"));
        g.put("OrderFrom", 3);
        g.put("OrderTime", o.getLongValue("created"));
        g.put("OrderShowStatus", st);
        g.put("OrderStatus", statusText(st));
        g.put("OrderShowStatusDes", statusText(st));
        g.put("HotelName", h.getString("name"));
        g.put("HotelID", h.getString("id"));
        g.put("RoomType", o.getString("roomName"));
        g.put("RoomNum", Math.max(1, o.getIntValue("rooms")));
        g.put("InDate4IHotel", o.getString("checkIn"));
        g.put("OutDate4IHotel", o.getString("checkOut"));
        g.put("TotalMoney", o.getIntValue("total"));
        g.put("PayAmount", o.getIntValue("total"));
        g.put("payTypeDesc", (o.getIntValue("payType") == 1) ? 1 : 0);
        g.put("IsCanContinueToPay", st == UNPAID);
        g.put("CancelPolicy", policy(o));
        g.put("IsCanCancel", canCancel(o));
        g.put("IsBookAgain", st == CHECKED_IN || st == CANCELLED);
        g.put("HotelAddress", h.getString("addr"));
        g.put("ContactPersonName", o.getJSONArray("guests").getJSONArray(0).getString(0));
        g.put("PersonNum", o.getJSONArray("guests").getJSONArray(0).size());
        return g;
    }

    private static String policy(JSONObject o) {
        return free(o) == null ? "预订后不可取消或修改" : free(o) + "前可免费取消";
    }

    /** One order as the order detail shows it (GlobalHotelOrderDetailResponseV2). */
    private JSONObject detail(JSONObject o, String host) {
        JSONObject h = d.hotel(o.getIntValue("hotelId"));
        int st = code(o);
        int nights = (int) Math.round((Data.date(o.getString("checkOut")).getTimeInMillis()
                - Data.date(o.getString("checkIn")).getTimeInMillis()) / 86400000.0);
        JSONObject res = new JSONObject();
        JSONObject status = new JSONObject();
        status.put("orderStatus", st == UNPAID ? 1 : st == CONFIRMING ? 2 : st == CONFIRMED ? 3 : st == CHECKED_IN ? 7 : 5);
        status.put("orderStatusDes", statusText(st));
        status.put("orderStatusTip", st == UNPAID ? "请尽快完成支付" : st == CONFIRMING ? (o.getBooleanValue("urged") ? "已催酒店确认" : "酒店确认中") : "");
        status.put("orderSchedule", schedule(o, h));
        res.put("ihotelOrderStatus", status);
        res.put("orderId", o.getString("orderId"));
        res.put("orderNumber", o.getLongValue("gorderId"));
        res.put("tradeNo", "trade-" + o.getString("gorderId"));
        res.put("roomType", o.getString("roomName"));
        res.put("checkInDate", o.getString("checkIn"));
        res.put("checkOutDate", o.getString("checkOut"));
        res.put("adultNum", Math.max(1, o.getJSONArray("guests").getJSONArray(0).size()));
        res.put("childAge", new JSONArray());
        JSONObject money = OrderApi.money(o.getIntValue("total"));
        if (o.getIntValue("payType") == 2) {
            OrderApi.local(d, money, h);
            res.put("bookableCreditCard", d.arr("cards"));
        }
        JSONObject price = new JSONObject();
        price.put("roomNum", Math.max(1, o.getIntValue("rooms")));
        price.put("nightNum", nights);
        price.put("totalMoney", money);
        price.put("payType", (o.getIntValue("payType") == 1) ? "在线预付" : "到店付款");
        res.put("priceDetail", price);
        JSONObject hotel = new JSONObject();
        hotel.put("hotelID", h.getString("id"));
        hotel.put("hotelName", h.getString("name"));
        hotel.put("hotelAddress", h.getString("addr"));
        hotel.put("hotelTel", h.getString("tel"));
        hotel.put("hotelTelTitle", "酒店电话");
        hotel.put("hotelLatitude", h.getDoubleValue("lat"));
        hotel.put("hotelLongitude", h.getDoubleValue("lng"));
        res.put("hotelInfo", hotel);
        JSONArray cancel = new JSONArray();
        cancel.add(policy(o));
        res.put("cancelPolicy", cancel);
        JSONArray buttons = new JSONArray();
        if (st == UNPAID) {
            buttons.add(o.getIntValue("payType") == 2 ? button(2, "去担保", 0) : button(1, "去支付", 0));
        }
        if (st == CONFIRMING) {
            buttons.add(button(3, o.getBooleanValue("urged") ? "已催确认" : "催确认", o.getBooleanValue("urged") ? 1 : 0));
        }
        if (canReview(o)) {
            buttons.add(button(4, "去点评", 0));
        }
        if (canCancel(o)) {
            buttons.add(button(5, "取消订单", 0));
        }
        if (st == CONFIRMED || st == CHECKED_IN) {
            buttons.add(button(8, "查看确认函", 0));
        }
        if (st == CONFIRMING && o.get("cashBack") == null) {
            buttons.add(button(7, "领取返现", 0));
        }
        if (st == CHECKED_IN || st == CANCELLED) {
            buttons.add(button(6, "再次预订", 0));
        }
        res.put("fixedButton", buttons);
        JSONObject pre = new JSONObject();
        pre.put("infoName", "预订信息");
        pre.put("detailType", "入住人、联系方式");
        pre.put("orderId", o.getString("orderId"));
        pre.put("gorderId", o.getString("gorderId"));
        pre.put("cardNo", o.getString("cardNo"));
        pre.put("telNum", o.getString("phone"));
        pre.put("email", o.getString("email"));
        JSONArray persons = new JSONArray();
        for (int i = 0; i < o.getJSONArray("guests").size(); i++) {
            persons.addAll(o.getJSONArray("guests").getJSONArray(i));
        }
        pre.put("roomPersonList", persons);
        pre.put("checkInTimeStr", o.getString("checkIn"));
        pre.put("checkOutTimeStr", o.getString("checkOut"));
        pre.put("days", nights);
        if (st == CONFIRMED || st == CHECKED_IN) {
            JSONObject letter = new JSONObject();
            letter.put("content", "确认号 " + o.getString("orderId"));
            letter.put("url", host + "web/letter.html?req=%7B%22order%22%3A" + o.getString("gorderId") + "%7D");
            pre.put("confirmationLetter", letter);
        }
        if ((o.getIntValue("payType") == 1)) {
            JSONObject inv = new JSONObject();
            inv.put("invoiceTitle", o.getString("invoice"));
            inv.put("invoiceStatus", o.get("invoice") == null ? 0 : 1);
            inv.put("canPostNewInvoice", canInvoice(o) ? 1 : 0);
            pre.put("invoice", inv);
        }
        res.put("preOrderInfos", pre);
        JSONObject policy = new JSONObject();
        policy.put("infoName", "酒店政策");
        policy.put("detailType", "入住离店时间");
        policy.put("info", "入住时间14:00以后，离店时间12:00以前");
        res.put("hotelPolicy", policy);
        JSONArray around = new JSONArray();
        String[] names = {"当地攻略", "翻译助手"};
        for (int i = 0; i < names.length; i++) {
            JSONObject item = new JSONObject();
            item.put("name", names[i]);
            item.put("typeId", i == 0 ? 1 : 5);
            item.put("h5Url", i == 0 ? host + "web/help.html" : null);
            around.add(item);
        }
        res.put("serviceRecommended", around);
        if (o.getIntValue("coupon") > 0) {
            JSONObject act = new JSONObject();
            act.put("infoName", "优惠活动");
            act.put("detailType", "红包");
            JSONArray info = new JSONArray();
            info.add(kv("红包立减", "已减¥" + o.getIntValue("coupon"), host + "web/help.html"));
            act.put("info", info);
            res.put("activityInfo", act);
        }
        if (o.getIntValue("insurance") > 0) {
            JSONObject ins = new JSONObject();
            ins.put("infoName", "保险");
            ins.put("detailType", "取消险");
            JSONObject cancelInsure = new JSONObject();
            cancelInsure.put("insuranceStr", kv("保费", "¥" + o.getIntValue("insurance"), null));
            cancelInsure.put("status", kv("状态", st == CANCELLED ? "已退保" : "已投保", null));
            ins.put("cancelInsureInfo", cancelInsure);
            res.put("insureInfo", ins);
        }
        if (o.get("invoice") != null) {
            JSONObject inv = new JSONObject();
            inv.put("orderNum", o.getString("gorderId"));
            inv.put("checkInStr", o.getString("checkIn"));
            inv.put("checkOutStr", o.getString("checkOut"));
            inv.put("priceTotal", "¥" + o.getIntValue("total"));
            inv.put("title", o.getString("invoice"));
            inv.put("payerStr", "在线支付");
            inv.put("personInfoList", persons);
            inv.put("hotelName", h.getString("name"));
            inv.put("invoicePicUrl", host + "img/invoice.png");
            inv.put("roomNights", Math.max(1, o.getIntValue("rooms")) + "间" + nights + "晚");
            JSONObject info = new JSONObject();
            info.put("infoName", "发票相关");
            info.put("detailType", "报销凭证已发送");
            info.put("invoiceInfo", inv);
            res.put("invoiceInfo", info);
        }
        return res;
    }

    private static JSONObject kv(String k, String v, String url) {
        JSONObject i = new JSONObject();
        i.put("k", k);
        i.put("name", k);
        i.put("v", v);
        i.put("value", v);
        i.put("url", url);
        i.put("color", "#333333");
        return i;
    }

    /** The steps the order went through: made, paid, urged, confirmed, stayed or cancelled. */
    private static JSONObject schedule(JSONObject o, JSONObject h) {
        int st = code(o);
        JSONArray steps = new JSONArray();
        String made = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(o.getLongValue("created")));
        steps.add(step(made, "提交订单", "订单已提交"));
        if ((o.getIntValue("payType") == 1) && st != UNPAID && (st != CANCELLED || o.getIntValue("refund") > 0)) {
            steps.add(step(made, "已支付", "已支付¥" + o.getIntValue("total")));
        }
        if (o.getBooleanValue("urged")) {
            steps.add(step("", "已催确认", "已通知酒店尽快确认"));
        }
        if (st == CONFIRMED || st == CHECKED_IN) {
            steps.add(step("", "已确认", h.getString("name") + "已确认您的订单"));
        }
        if (st == CHECKED_IN) {
            steps.add(step(o.getString("checkIn"), "已入住", "祝您入住愉快"));
        }
        if (st == CANCELLED) {
            steps.add(step("", "已取消", "订单已取消"));
        }
        JSONObject sc = new JSONObject();
        sc.put("orderSchedule", steps);
        JSONArray tels = new JSONArray();
        JSONObject tel = new JSONObject();
        tel.put("title", "酒店电话");
        tel.put("tel", h.getString("tel"));
        tels.add(tel);
        sc.put("serviceTels", tels);
        return sc;
    }

    private static JSONObject step(String time, String status, String content) {
        JSONObject i = new JSONObject();
        i.put("orderTime", time);
        i.put("statusDesc", status);
        i.put("content", content);
        return i;
    }

    private static JSONObject button(int type, String text, int disabled) {
        JSONObject b = new JSONObject();
        b.put("type", type);
        b.put("statusDesc", text);
        b.put("isCanClick", disabled);
        return b;
    }
}
