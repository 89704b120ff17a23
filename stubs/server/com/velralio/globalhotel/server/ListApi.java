package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the back-end stand-in: the hotel list and its filters.
 * hotelList (and tag, the second list) filters the seed's hotels by the request: city (regionId),
 * nearby (latlngInfo, radius in km; the keyword then only names the hotel in the middle), a hotel
 * (hotelId), a place (poiInfo.id: hotels within the place's radius), a keyword (hotelName or
 * poiInfo.word: hotel names and addresses, or a place of that name), stars (starLevels, 2 = two
 * stars or fewer), price per night with taxes (lowestPrice/highestPrice, -1 or 0 = open; a price
 * filter leaves out hotels with nothing to book), brands, types, facilities, tags (tagList, tagId);
 * then sorts by rankType (0 score and stars, 1 price up, 2 price down, 5 score, 6 distance,
 * 11 the order of historyHotelIds) and returns the page asked (pageIndex from 1, pageSize).
 * Prices are those of the stay (Data.offers), with bookingStatus 2 (bookable); 0, with bookingStatus 1 (full), when nothing can be booked. A request with
 * asyncRefreshHotelList2 is the list's price refresh: it answers those hotels with their prices.
 * hotelHistory prices the hotels of hotelIds in that order. getFilterType counts the brands,
 * types and facilities of the hotels the other filters leave, with the stars left (availStar);
 * getFilterLocation gives the city's places by group.
 */
public class ListApi {

    private final Data d;

    /** Without methods: for the other groups that show hotels. */
    ListApi(Data data) {
        d = data;
    }

    public ListApi(BackEnd b) {
        this(b.data);
        BackEnd.Handler list = new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return r.p.containsKey("asyncRefreshHotelList2") ? refresh(r) : list(r);
            }
        };
        b.on("hotelList", list);
        b.on("tag", list);
        b.on("hotelHistory", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return history(r);
            }
        });
        b.on("getFilterType", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return filterTypes(r);
            }
        });
        b.on("getFilterLocation", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return locations(r);
            }
        });
    }

    private static List<Integer> ints(JSONArray a) {
        List<Integer> l = new ArrayList<Integer>();
        for (int i = 0; a != null && i < a.size(); i++) {
            Object v = a.get(i);
            int n = v instanceof JSONObject ? ((JSONObject) v).getIntValue("tagId") : Integer.parseInt(v.toString());
            if (n > 0) {
                l.add(n);
            }
        }
        return l;
    }

    static int starLevel(JSONObject h) {
        return Math.max(2, (int) Math.floor(h.getDoubleValue("star")));
    }

    static String star(JSONObject h) {
        double s = h.getDoubleValue("star");
        return s == Math.floor(s) ? String.valueOf((int) s) : String.valueOf(s);
    }

    /** The place of poiInfo.id, if any. */
    private JSONObject place(JSONObject p) {
        JSONObject poi = p.getJSONObject("poiInfo");
        return poi == null ? null : Data.byId(d.arr("locations"), poi.getIntValue("id"));
    }

    private static boolean near(JSONObject h, JSONObject loc) {
        return Data.km(h.getDoubleValue("lat"), h.getDoubleValue("lng"), loc.getDoubleValue("lat"), loc.getDoubleValue("lng")) <= loc.getDoubleValue("r");
    }

    /** The hotels the request's filters leave; skip names a filter left out ("star", "brand", "type", "fac"). */
    List<JSONObject> filter(JSONObject p, Data.Stay s, String skip) {
        JSONObject city = d.city(p.getIntValue("regionId"));
        JSONObject ll = p.getJSONObject("latlngInfo");
        boolean nearby = ll != null && ll.getDoubleValue("radius") > 0;
        JSONObject poi = p.getJSONObject("poiInfo");
        JSONObject place = place(p);
        String word = p.getString("hotelName");
        if ((word == null || word.trim().isEmpty()) && poi != null && place == null) {
            word = poi.getString("word");
        }
        List<Integer> stars = ints(p.getJSONArray("starLevels"));
        List<Integer> brands = ints(p.getJSONArray("hotelBrands"));
        List<Integer> types = ints(p.getJSONArray("hotelTypes"));
        List<Integer> facs = ints(p.getJSONArray("hotelFacilities"));
        List<Integer> tags = ints(p.getJSONArray("tagList"));
        if (p.getIntValue("tagId") > 0) {
            tags.add(p.getIntValue("tagId"));
        }
        int low = p.getIntValue("lowestPrice");
        int high = p.getIntValue("highestPrice");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject h : d.list("hotels")) {
            if (city != null && h.getIntValue("city") != city.getIntValue("id") || city == null && !nearby) {
                continue;
            }
            if (nearby && Data.km(h.getDoubleValue("lat"), h.getDoubleValue("lng"), ll.getDoubleValue("latiude"), ll.getDoubleValue("longitude")) > ll.getDoubleValue("radius")) {
                continue;
            }
            if (p.getIntValue("hotelId") > 0 && h.getIntValue("id") != p.getIntValue("hotelId")) {
                continue;
            }
            if (place != null && !near(h, place)) {
                continue;
            }
            if (!nearby && p.getIntValue("hotelId") <= 0 && word != null && !word.trim().isEmpty() && !matches(h, word)) {
                continue;
            }
            if (!"star".equals(skip) && !stars.isEmpty() && !stars.contains(starLevel(h))) {
                continue;
            }
            if (!"brand".equals(skip) && !brands.isEmpty() && !brands.contains(h.getIntValue("brand"))) {
                continue;
            }
            if (!"type".equals(skip) && !types.isEmpty() && !types.contains(h.getIntValue("type"))) {
                continue;
            }
            if (!"fac".equals(skip) && !ints(h.getJSONArray("fac")).containsAll(facs)) {
                continue;
            }
            if (!ints(h.getJSONArray("tags")).containsAll(tags)) {
                continue;
            }
            if (low > 0 || high > 0) {
                int price = d.price(h, s);
                if (price <= 0 || price < low || high > 0 && price > high) {
                    continue;
                }
            }
            out.add(h);
        }
        return out;
    }

    private boolean matches(JSONObject h, String word) {
        if (SearchApi.match(word, h, "name", "en", "addr", "addrEn")) {
            return true;
        }
        for (JSONObject loc : d.list("locations")) {
            if (loc.getIntValue("city") == h.getIntValue("city") && SearchApi.match(word, loc, "name", "en") && near(h, loc)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject list(BackEnd.Req r) {
        final JSONObject p = r.p;
        final Data.Stay s = Data.stay(p);
        List<JSONObject> hotels = filter(p, s, null);
        final JSONObject ll = p.getJSONObject("latlngInfo");
        final JSONObject place = place(p);
        final List<Integer> history = new ArrayList<Integer>();
        for (String id : String.valueOf(p.getString("historyHotelIds")).split("[^0-9]+")) {
            if (!id.isEmpty()) {
                history.add(Integer.parseInt(id));
            }
        }
        final int rank = p.getIntValue("rankType");
        Collections.sort(hotels, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                switch (rank) {
                    case 1:
                    case 2:
                        int pa = d.price(a, s), pb = d.price(b, s);
                        if (pa == 0 || pb == 0) {
                            return pa == pb ? 0 : pa == 0 ? 1 : -1;
                        }
                        return rank == 1 ? pa - pb : pb - pa;
                    case 5:
                        return Double.compare(Double.parseDouble(Data.score(b)), Double.parseDouble(Data.score(a)));
                    case 6:
                        return Double.compare(distance(a, ll, place), distance(b, ll, place));
                    case 11:
                        return pos(history, a) - pos(history, b);
                    default:
                        double ra = Double.parseDouble(Data.score(a)) + a.getDoubleValue("star");
                        double rb = Double.parseDouble(Data.score(b)) + b.getDoubleValue("star");
                        return ra == rb ? a.getIntValue("id") - b.getIntValue("id") : Double.compare(rb, ra);
                }
            }
        });
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 15;
        int page = Math.max(1, p.getIntValue("pageIndex"));
        JSONObject o = new JSONObject();
        JSONArray items = new JSONArray();
        int lowest = 0;
        for (JSONObject h : hotels) {
            int price = d.price(h, s);
            lowest = price > 0 && (lowest == 0 || price < lowest) ? price : lowest;
        }
        for (JSONObject h : hotels.subList(Math.min(hotels.size(), (page - 1) * size), Math.min(hotels.size(), page * size))) {
            items.add(item(h, s, r.host, ll, place));
        }
        o.put("hotelInfos", items);
        o.put("hotelTotalCount", hotels.size());
        o.put("totalPageCount", (hotels.size() + size - 1) / size);
        o.put("lowestPrice", lowest);
        o.put("hotelBrands", stats(hotels, "brands", "brand", "hotelBrand", "brandNameCn", "brandNameEn"));
        o.put("hotelTypes", stats(hotels, "types", "type", "hotelType", "typeNameCn", "typeNameEn"));
        JSONObject city = d.city(p.getIntValue("regionId"));
        if (city == null && !hotels.isEmpty()) {
            city = d.city(hotels.get(0).getIntValue("city"));
        }
        if (city != null) {
            o.put("regionInfo", region(city, p.getIntValue("tagId")));
            o.put("tagList", tags(city));
        }
        o.put("searchId", Long.toString(System.nanoTime(), 36));
        // In ms: the list compares it with the ms since the preload was asked.
        o.put("preLoadExpireIn", 300000);
        // The map page is the host's (not rebuilt); the list only hands it its address.
        o.put("mapUrl", r.host + "map");
        o.put("enableAsyncPrice", items.isEmpty() ? 0 : 1);
        JSONArray steps = new JSONArray();
        steps.add(1);
        o.put("asyncReqStep", steps);
        o.put("asyncReqTimeOut", 10);
        return o;
    }

    private static int pos(List<Integer> history, JSONObject h) {
        int i = history.indexOf(h.getIntValue("id"));
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private static double distance(JSONObject h, JSONObject ll, JSONObject place) {
        if (ll != null && ll.getDoubleValue("radius") > 0) {
            return Data.km(h.getDoubleValue("lat"), h.getDoubleValue("lng"), ll.getDoubleValue("latiude"), ll.getDoubleValue("longitude"));
        }
        return place == null ? 0 : Data.km(h.getDoubleValue("lat"), h.getDoubleValue("lng"), place.getDoubleValue("lat"), place.getDoubleValue("lng"));
    }

    /** A hotel as IHotelInfo4List, priced for the stay; refreshStatus 1 asks the app to refresh it. */
    JSONObject item(JSONObject h, Data.Stay s, String host, JSONObject ll, JSONObject place) {
        int price = d.price(h, s);
        JSONObject o = new JSONObject();
        o.put("hotelId", h.getIntValue("id"));
        o.put("hotelNameCn", h.getString("name"));
        o.put("hotelNameEn", h.getString("en"));
        o.put("hotelShowName", h.getString("name"));
        o.put("hotelAddressCn", h.getString("addr"));
        o.put("hotelAddressEn", h.getString("addrEn"));
        o.put("latitude", h.getDoubleValue("lat"));
        o.put("longitude", h.getDoubleValue("lng"));
        o.put("hotelStar", star(h));
        o.put("hotelLowestPrice", price);
        o.put("hotelLowestOriginalPrice", price);
        o.put("hotelImage", Data.photo(host, h, 0));
        o.put("hotelDesc", h.getString("desc"));
        o.put("refreshStatus", 1);
        o.put("bookingStatus", price > 0 ? 2 : 1);
        JSONObject src = new JSONObject();
        src.put("hotelId", h.getIntValue("id"));
        src.put("price", price);
        o.put("listToDetailJsonStr", src.toJSONString());
        if (ll != null && ll.getDoubleValue("radius") > 0 || place != null) {
            o.put("distance", Data.kmText(distance(h, ll, place)));
        }
        for (JSONObject loc : d.list("locations")) {
            if (loc.getIntValue("city") == h.getIntValue("city") && near(h, loc)) {
                o.put("poiDesc", "近" + loc.getString("name"));
                o.put("district", loc.getString("name"));
                break;
            }
        }
        JSONArray tagNames = new JSONArray();
        for (int id : ints(h.getJSONArray("tags"))) {
            tagNames.add(d.name("tags", id));
        }
        o.put("hotelTagList", tagNames);
        o.put("hotelTagInfos", tagNames);
        o.put("tagList", commentTags(h));
        JSONObject comment = new JSONObject();
        String score = Data.score(h);
        comment.put("commentCount", h.getJSONArray("reviews").size());
        comment.put("commentScore", score);
        comment.put("commentScoreRank", Data.scoreDesc(score));
        o.put("hotelCommentInfo", comment);
        o.put("facilityList", h.getJSONArray("fac"));
        if (h.getIntValue("brand") > 0) {
            JSONObject brand = new JSONObject();
            brand.put("type", h.getIntValue("brand"));
            brand.put("name", d.name("brands", h.getIntValue("brand")));
            o.put("brandTag", brand);
        }
        return o;
    }

    /** The review tags of a hotel with how many reviews name each. */
    static JSONArray commentTags(JSONObject h) {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<String, Integer>();
        for (int i = 0; i < h.getJSONArray("reviews").size(); i++) {
            JSONArray tags = h.getJSONArray("reviews").getJSONArray(i).getJSONArray(4);
            for (int k = 0; k < tags.size(); k++) {
                Integer n = counts.get(tags.getString(k));
                counts.put(tags.getString(k), n == null ? 1 : n + 1);
            }
        }
        JSONArray out = new JSONArray();
        for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject t = new JSONObject();
            t.put("name", e.getKey());
            t.put("num", e.getValue());
            t.put("color", "#4499ff");
            out.add(t);
        }
        return out;
    }

    private JSONArray stats(List<JSONObject> hotels, String table, String key, String idKey, String nameKey, String enKey) {
        JSONArray out = new JSONArray();
        for (JSONObject k : d.list(table)) {
            int n = 0;
            for (JSONObject h : hotels) {
                n += h.getIntValue(key) == k.getIntValue("id") ? 1 : 0;
            }
            if (n > 0) {
                JSONObject o = new JSONObject();
                o.put(idKey, k.getIntValue("id"));
                o.put(nameKey, k.getString("name"));
                o.put(enKey, k.getString("en"));
                o.put("count", n);
                out.add(o);
            }
        }
        return out;
    }

    private List<Integer> cityTags(JSONObject city) {
        List<Integer> ids = new ArrayList<Integer>();
        for (JSONObject h : d.list("hotels")) {
            if (h.getIntValue("city") == city.getIntValue("id")) {
                for (int id : ints(h.getJSONArray("tags"))) {
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        Collections.sort(ids);
        return ids;
    }

    JSONObject region(JSONObject city, int tagId) {
        JSONObject o = new JSONObject();
        o.put("regionId", city.getIntValue("id"));
        o.put("regionNameCn", city.getString("name"));
        o.put("regionNameEn", city.getString("en"));
        o.put("countryCode", city.getString("cc"));
        o.put("countryNameCn", city.getString("country"));
        o.put("countryNameEn", city.getString("countryEn"));
        o.put("latitude", city.getDoubleValue("lat"));
        o.put("longitude", city.getDoubleValue("lng"));
        JSONArray tags = new JSONArray();
        for (int id : cityTags(city)) {
            JSONObject tag = Data.byId(d.arr("tags"), id);
            JSONObject t = new JSONObject();
            t.put("tagId", id);
            t.put("title", tag.getString("name"));
            t.put("subTitle", tag.getString("sub"));
            t.put("isSelected", id == tagId);
            tags.add(t);
        }
        o.put("tags", tags);
        return o;
    }

    private JSONArray tags(JSONObject city) {
        JSONArray out = new JSONArray();
        for (int id : cityTags(city)) {
            JSONObject t = new JSONObject();
            t.put("tagId", id);
            t.put("tagName", d.name("tags", id));
            t.put("tagType", 1);
            out.add(t);
        }
        return out;
    }

    private JSONObject refresh(BackEnd.Req r) {
        Data.Stay s = Data.stay(r.p);
        JSONArray items = new JSONArray();
        JSONArray asked = r.p.getJSONArray("asyncRefreshHotelList2");
        for (int i = 0; i < asked.size(); i++) {
            JSONObject h = d.hotel(asked.getJSONObject(i).getIntValue("hotelId"));
            if (h != null) {
                JSONObject item = item(h, s, r.host, null, null);
                item.put("refreshStatus", 0);
                items.add(item);
            }
        }
        JSONObject o = new JSONObject();
        o.put("hotelInfos", items);
        return o;
    }

    private JSONObject history(BackEnd.Req r) {
        Data.Stay s = Data.stay(r.p);
        JSONArray items = new JSONArray();
        for (int id : ints(r.p.getJSONArray("hotelIds"))) {
            JSONObject h = d.hotel(id);
            if (h != null) {
                JSONObject item = item(h, s, r.host, null, null);
                item.put("refreshStatus", 0);
                items.add(item);
            }
        }
        JSONObject o = new JSONObject();
        o.put("hotelInfos", items);
        o.put("hotelTotalCount", items.size());
        o.put("totalPageCount", 1);
        return o;
    }

    private JSONObject filterTypes(BackEnd.Req r) {
        Data.Stay s = Data.stay(r.p);
        JSONArray roots = new JSONArray();
        roots.add(filterRoot(15, "品牌", "brands", "brand", "hotelBrands", r.p, s));
        roots.add(filterRoot(16, "类型", "types", "type", "hotelTypes", r.p, s));
        roots.add(filterRoot(17, "设施", "facilities", "fac", "hotelFacilities", r.p, s));
        JSONArray stars = new JSONArray();
        for (JSONObject h : filter(r.p, s, "star")) {
            if (!stars.contains(starLevel(h))) {
                stars.add(starLevel(h));
            }
        }
        JSONObject o = new JSONObject();
        o.put("filterInfo", roots);
        o.put("availStar", stars);
        return o;
    }

    /** One category: each value with the hotels it leaves when added to the other filters. */
    private JSONObject filterRoot(int id, String name, String table, String key, String reqKey, JSONObject p, Data.Stay s) {
        List<JSONObject> others = filter(p, s, key);
        List<Integer> chosen = ints(p.getJSONArray(reqKey));
        JSONArray leaves = new JSONArray();
        for (JSONObject k : d.list(table)) {
            int n = 0;
            for (JSONObject h : others) {
                boolean has = "fac".equals(key) ? ints(h.getJSONArray("fac")).contains(k.getIntValue("id")) : h.getIntValue(key) == k.getIntValue("id");
                n += has ? 1 : 0;
            }
            JSONObject leaf = new JSONObject();
            leaf.put("dataId", k.getIntValue("id"));
            leaf.put("dataName", k.getString("name"));
            leaf.put("itemName", k.getString("name"));
            leaf.put("itemNameEn", k.getString("en"));
            leaf.put("detailInfo", String.valueOf(n));
            leaf.put("enable", n > 0 ? 1 : 0);
            leaf.put("type", id);
            leaf.put("isChoose", chosen.contains(k.getIntValue("id")));
            leaves.add(leaf);
        }
        JSONObject any = new JSONObject();
        any.put("dataId", 0);
        any.put("dataName", "不限");
        any.put("itemName", "不限");
        any.put("type", id);
        any.put("enable", 1);
        any.put("isChoose", chosen.isEmpty());
        leaves.add(0, any);
        JSONObject root = new JSONObject();
        root.put("dataId", id);
        root.put("dataName", name);
        root.put("itemName", name);
        root.put("type", id);
        root.put("enable", 1);
        root.put("hasList", true);
        root.put("listFilterInfo", leaves);
        return root;
    }

    private JSONObject locations(BackEnd.Req r) {
        JSONObject city = d.city(r.i("regionId"));
        JSONArray groups = new JSONArray();
        for (JSONObject g : d.list("locGroups")) {
            JSONArray leaves = new JSONArray();
            for (JSONObject loc : d.list("locations")) {
                if (city != null && loc.getIntValue("city") == city.getIntValue("id") && loc.getIntValue("g") == g.getIntValue("id")) {
                    int n = 0;
                    for (JSONObject h : d.list("hotels")) {
                        n += h.getIntValue("city") == city.getIntValue("id") && near(h, loc) ? 1 : 0;
                    }
                    JSONObject leaf = new JSONObject();
                    leaf.put("dataId", loc.getIntValue("id"));
                    leaf.put("dataName", loc.getString("name"));
                    leaf.put("itemName", loc.getString("name"));
                    leaf.put("itemNameEn", loc.getString("en"));
                    leaf.put("detailInfo", n + "家酒店");
                    leaf.put("type", g.getIntValue("id"));
                    leaf.put("enable", n > 0 ? 1 : 0);
                    leaf.put("isGAT", city.getIntValue("gat"));
                    JSONObject ll = new JSONObject();
                    ll.put("latiude", loc.getString("lat"));
                    ll.put("longitude", loc.getString("lng"));
                    ll.put("radius", loc.getString("r"));
                    leaf.put("latLngInfo", ll);
                    leaves.add(leaf);
                }
            }
            if (!leaves.isEmpty()) {
                JSONObject root = new JSONObject();
                root.put("dataId", g.getIntValue("id"));
                root.put("dataName", g.getString("name"));
                root.put("itemName", g.getString("name"));
                root.put("type", g.getIntValue("id"));
                root.put("enable", 1);
                root.put("hasList", true);
                root.put("listFilterInfo", leaves);
                groups.add(root);
            }
        }
        JSONObject o = new JSONObject();
        o.put("filterInfo", groups);
        return o;
    }
}
