package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the back-end stand-in: the seed data (seed.json beside this class), the state kept in
 * memory (favourites per member) and the rules every group shares: the stay asked for (dates,
 * rooms, guests) and the price of each room product for it.
 * Pricing: a product costs its room's price plus its plan's extra per room and night, taxes are
 * 10% of that (rounded), so avgShowPrice = base + tax and the total is that times nights times
 * rooms. A product is offered when the room has as many rooms left as asked, each room's adults
 * and children fit its maximum, and no night of the stay falls on a weekday the hotel is closed
 * (its "closed" list, Calendar.DAY_OF_WEEK). A plan is [breakfast 0/1, free-cancel days before
 * check-in (-1 none), extra price], with a fourth value 2 when it is paid at the hotel against a
 * card guarantee taken on booking (payType 2; the seed's "cards" are the cards a guarantee takes).
 */
public class Data {

    public final JSONObject seed;
    /** Favourite hotel ids per member card number. */
    public final Map<String, Set<Integer>> favourites = new ConcurrentHashMap<String, Set<Integer>>();
    /**
     * Orders placed (OrderApi.createOrder), oldest first, each a JSONObject: orderId, gorderId,
     * cardNo (null for a guest), hotelId, hotelName, roomName, productId, checkIn, checkOut
     * (yyyy-MM-dd), nights, rooms, guests (per room a list of "surname/firstname"), phone, email,
     * roomTotal, coupon, gifts (codes of the gifts chosen), insurance, total (roomTotal - coupon + insurance), payType (1 prepay,
     * 2 guaranteed, 3 pay at hotel), status ("unpaid", "paid", "confirmed"), cancelPolicy, token, created (ms).
     * OrderManageApi (cancel, urge, delete, invoice) adds the statuses "cancelled" and "checkedin"
     * and the keys urged, deleted, invoice (CommentApi: reviewed); it seeds the orders of seed.json "orders".
     */
    public final List<JSONObject> orders = new java.util.concurrent.CopyOnWriteArrayList<JSONObject>();

    public Data(JSONObject seed) {
        this.seed = seed;
    }

    /** The seed from the class path, or the file named by the property globalhotel.seed. */
    public static Data load() throws IOException {
        InputStream in = Data.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(System.getProperty("globalhotel.seed",
                    "stubs/server/com/velralio/globalhotel/server/seed.json"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new Data(JSON.parseObject(out.toString("UTF-8")));
    }

    public JSONArray arr(String key) {
        return seed.getJSONArray(key);
    }

    public static JSONObject byId(JSONArray a, int id) {
        for (int i = 0; a != null && i < a.size(); i++) {
            if (a.getJSONObject(i).getIntValue("id") == id) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** A city by its id or its other id (the raw city list's). */
    public JSONObject city(int id) {
        for (JSONObject c : list("cities")) {
            if (id != 0 && (c.getIntValue("id") == id || c.getIntValue("alias") == id)) {
                return c;
            }
        }
        return null;
    }

    public List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = arr(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    public JSONObject hotel(int id) {
        return byId(arr("hotels"), id);
    }

    public String name(String table, int id) {
        JSONObject o = byId(arr(table), id);
        return o == null ? null : o.getString("name");
    }

    /** The stay of a request: check-in and check-out (ms or yyyy-MM-dd), and its rooms. */
    public static class Stay {
        public Calendar in;
        public Calendar out;
        public int nights;
        /** adults and children of each room. */
        public List<int[]> rooms = new ArrayList<int[]>();
    }

    public static Stay stay(JSONObject p) {
        Stay s = new Stay();
        s.in = date(p.get("checkInDate"));
        s.out = date(p.get("checkOutDate"));
        if (s.in == null) {
            s.in = day(Calendar.getInstance());
        }
        if (s.out == null || !s.out.after(s.in)) {
            s.out = (Calendar) s.in.clone();
            s.out.add(Calendar.DATE, 1);
        }
        s.nights = (int) Math.round((s.out.getTimeInMillis() - s.in.getTimeInMillis()) / 86400000.0);
        JSONArray rooms = p.getJSONArray("roomInfos");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            String ages = r.getString("childAges");
            int children = Math.max(r.getIntValue("childNum"), ages == null || ages.trim().isEmpty() ? 0 : ages.split(",").length);
            s.rooms.add(new int[]{Math.max(1, r.getIntValue("adultNum")), children});
        }
        if (s.rooms.isEmpty()) {
            s.rooms.add(new int[]{2, 0});
        }
        return s;
    }

    public static Calendar date(Object v) {
        try {
            if (v == null || "".equals(v)) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            if (v instanceof Number) {
                c.setTimeInMillis(((Number) v).longValue());
            } else if (v.toString().matches("\\d{9,}")) {
                c.setTimeInMillis(Long.parseLong(v.toString()));
            } else {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(v.toString().substring(0, 10)));
            }
            return day(c);
        } catch (Exception e) {
            return null;
        }
    }

    static Calendar day(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    public static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static int tax(int base) {
        return Math.round(base * 0.1f);
    }

    /** The products of a hotel that can be booked for the stay, cheapest first, as IHotelProduct. */
    public List<JSONObject> offers(JSONObject h, Stay s, String host) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray closed = h.getJSONArray("closed");
        Calendar night = (Calendar) s.in.clone();
        for (int n = 0; n < s.nights; n++, night.add(Calendar.DATE, 1)) {
            if (closed != null && closed.contains(night.get(Calendar.DAY_OF_WEEK))) {
                return out;
            }
        }
        for (JSONObject r : sub(h, "rooms")) {
            boolean fits = r.getIntValue("stock") >= s.rooms.size();
            for (int[] g : s.rooms) {
                fits &= g[0] + g[1] <= r.getIntValue("max");
            }
            JSONArray plans = r.getJSONArray("plans");
            for (int k = 0; fits && k < plans.size(); k++) {
                out.add(product(h, r, plans.getJSONArray(k), k, s, host));
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return a.getJSONObject("elongSalePrice").getIntValue("avgShowPrice")
                        - b.getJSONObject("elongSalePrice").getIntValue("avgShowPrice");
            }
        });
        return out;
    }

    /** The lowest price per room and night (taxes in) for the stay, 0 when nothing can be booked. */
    public int price(JSONObject h, Stay s) {
        List<JSONObject> o = offers(h, s, "");
        return o.isEmpty() ? 0 : o.get(0).getJSONObject("elongSalePrice").getIntValue("avgShowPrice");
    }

    public static List<JSONObject> sub(JSONObject o, String key) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    private JSONObject product(JSONObject h, JSONObject r, JSONArray plan, int k, Stay s, String host) {
        boolean bf = plan.getIntValue(0) == 1;
        int free = plan.getIntValue(1);
        int base = r.getIntValue("price") + plan.getIntValue(2);
        int tax = tax(base);
        int rooms = s.rooms.size();
        Calendar deadline = (Calendar) s.in.clone();
        deadline.add(Calendar.DATE, -free);
        boolean freeCancel = free >= 0 && !deadline.before(day(Calendar.getInstance()));
        String bed = name("beds", r.getIntValue("bed"));
        JSONObject p = new JSONObject();
        p.put("productId", r.getString("id") + "-" + k);
        p.put("rateKey", h.getString("id") + "-" + r.getString("id") + "-" + k);
        p.put("roomId", r.getLongValue("id"));
        p.put("roomName", r.getString("name"));
        p.put("productSign", r.getString("name") + (bf ? "(含早)" : ""));
        p.put("thumImage", host + "img/room" + r.getString("id") + ".png");
        p.put("maxPersonNum", r.getIntValue("max"));
        p.put("maxPersonNumDesc", "最多入住" + r.getIntValue("max") + "人");
        p.put("roomLeft", r.getIntValue("stock"));
        p.put("roomCount4Select", r.getIntValue("stock"));
        p.put("breakfast", bf ? "含早餐" : "无早餐");
        p.put("breakfastDesc", bf ? "每间含早餐" : "不含早餐");
        p.put("currency", "CNY");
        p.put("currencyDesc", "¥");
        p.put("sourceProviderId", 1);
        JSONObject provider = new JSONObject();
        provider.put("providerId", 1);
        provider.put("providerNameCn", "直签");
        provider.put("lowestPrice", base + tax);
        p.put("providerInfo", provider);
        JSONArray beds = new JSONArray();
        JSONObject b = new JSONObject();
        b.put("id", r.getString("bed"));
        b.put("name", bed);
        beds.add(b);
        p.put("bedTypes", beds);
        JSONObject bedInfo = new JSONObject();
        bedInfo.put("bedTypesDesc", bed);
        p.put("bedTypesInfo", bedInfo);
        JSONArray filters = new JSONArray();
        if (bf) {
            filters.add(1);
        }
        if (freeCancel) {
            filters.add(2);
        }
        filters.add(r.getIntValue("bed"));
        p.put("filterList", filters);
        String cancel = freeCancel ? ymd(deadline) + "前免费取消" : "不可取消";
        JSONArray tags = new JSONArray();
        tags.add(tag(p.getString("breakfast"), 5, "#333333"));
        tags.add(tag(freeCancel ? "免费取消" : "不可取消", 4, freeCancel ? "#43C19E" : "#FF6C00"));
        p.put("tagList", tags);
        JSONObject price = new JSONObject();
        price.put("avgShowPrice", base + tax);
        price.put("avgShowPriceExcludeTaxes", base);
        price.put("avgShowPriceStr", "¥" + (base + tax));
        price.put("avgShowTaxesAndFees", tax);
        price.put("priceAverage", base + tax);
        price.put("priceTotal", (base + tax) * s.nights * rooms);
        price.put("taxesAndFees", tax * s.nights * rooms);
        price.put("localPriceTotal", (base + tax) * s.nights * rooms);
        price.put("cancelType", freeCancel ? 3 : 4);
        price.put("cancelStr", cancel);
        price.put("cancelStrColor", freeCancel ? "#43C19E" : "#FF6C00");
        price.put("cancenPolicyDesc", freeCancel ? "入住日" + free + "天前(" + ymd(deadline) + ")可免费取消，之后不可取消" : "预订后不可取消或修改");
        JSONArray nightly = new JSONArray();
        Calendar d = (Calendar) s.in.clone();
        for (int n = 0; n < s.nights; n++, d.add(Calendar.DATE, 1)) {
            JSONObject np = new JSONObject();
            np.put("date", ymd(d));
            np.put("averageRate", base + tax);
            np.put("averageBaseBate", base);
            nightly.add(np);
        }
        price.put("nightlyPrices", nightly);
        p.put("elongSalePrice", price);
        p.put("elongOrignPrice", price);
        p.put("totalPriceOri", (base + tax) * s.nights * rooms);
        JSONObject desc = new JSONObject();
        JSONObject dateInfo = new JSONObject();
        dateInfo.put("inDate", ymd(s.in));
        dateInfo.put("outDate", ymd(s.out));
        dateInfo.put("days", s.nights);
        desc.put("dateInfo", dateInfo);
        desc.put("personDesc", rooms + "间 " + persons(s) + "人");
        desc.put("cancelPolicies", price.getString("cancenPolicyDesc"));
        p.put("orderDesc", desc);
        if (plan.size() > 3 && plan.getIntValue(3) == 2) {
            p.put("payType", 2);
            p.put("bookableCreditCard", arr("cards"));
        }
        return p;
    }

    private static JSONObject tag(String title, int typeId, String color) {
        JSONObject t = new JSONObject();
        t.put("title", title);
        t.put("typeId", typeId);
        t.put("color", color);
        return t;
    }

    public static int persons(Stay s) {
        int n = 0;
        for (int[] g : s.rooms) {
            n += g[0] + g[1];
        }
        return n;
    }

    /** Average review score, one decimal, as text ("0" without reviews). */
    public static String score(JSONObject h) {
        JSONArray rs = h.getJSONArray("reviews");
        if (rs == null || rs.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (int i = 0; i < rs.size(); i++) {
            sum += rs.getJSONArray(i).getDoubleValue(1);
        }
        return String.valueOf(Math.round(sum * 10 / rs.size()) / 10.0);
    }

    public static String scoreDesc(String score) {
        double v = Double.parseDouble(score);
        return v >= 4.5 ? "很好" : v >= 4 ? "好" : v > 0 ? "一般" : "暂无评分";
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A distance in km as the app shows it (it adds the unit): at most two decimals. */
    public static String kmText(double km) {
        return new java.math.BigDecimal(km).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String photo(String host, JSONObject h, int i) {
        return host + "img/hotel" + h.getString("id") + "_" + i + ".png";
    }
}
