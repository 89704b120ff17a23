/*
 * Registers six request names on the BackEnd in the constructor and answers each by building a new
 * JSON reply from the seed tables held by Data, keeping no state of its own beyond that Data
 * reference. Replies come from linear scans of those tables. City, place and hotel lookups use a
 * case-insensitive substring test on chosen fields, and the hotel count around a place is
 * recomputed by distance each time it is needed. Holiday dates are laid out from the current
 * calendar year and the year after.
 */
package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in: the methods of the search, city, date and keyword pages.
 * hotCityList (cities by hot and continent, empty when the app's edition is current), sugSearch
 * (type 0: cities matching the text; type 1: hotels and places of the city matching it, and those
 * of other cities), getStatutoryHoliday (rest and work days of this year and the next from the
 * seed's holiday rules), advInfos (the seed's ads for the country asked, by page), getCityFeaturev2
 * (hot places, places by group and brands of a city) and getCityFeature (the area groups, brands
 * and hotel types of a city for the area and filter pages).
 */
public class SearchApi {

    private final Data d;

    public SearchApi(BackEnd b) {
        d = b.data;
        b.on("hotCityList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return hotCities(r);
            }
        });
        b.on("sugSearch", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return r.i("type") == 0 ? citySug(r) : keywordSug(r);
            }
        });
        b.on("getStatutoryHoliday", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return holidays();
            }
        });
        b.on("advInfos", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return ads(r);
            }
        });
        b.on("getCityFeaturev2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return featuresV2(r);
            }
        });
        b.on("getCityFeature", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return features(r);
            }
        });
    }

    JSONObject cityInfo(JSONObject c) {
        JSONObject o = new JSONObject();
        o.put("cityName", c.getString("name"));
        o.put("cityPy", c.getString("py"));
        o.put("cityCode", c.getString("code"));
        o.put("cityNum", c.getString("id"));
        o.put("isGAT", c.getIntValue("gat"));
        o.put("chinaCity", false);
        o.put("country", c.getString("country"));
        if (c.getIntValue("gat") == 1) {
            o.put("chinaCityId", c.getString("id"));
            o.put("chinaCityName", c.getString("name"));
        }
        return o;
    }

    private JSONObject hotCities(BackEnd.Req r) {
        JSONObject o = new JSONObject();
        String edition = d.seed.getString("edition");
        o.put("editionID", edition);
        JSONArray groups = new JSONArray();
        o.put("hotCityList", groups);
        if (edition.equals(r.s("editionID"))) {
            return o;
        }
        String country = r.s("countryId");
        Map<String, JSONObject> byCont = new LinkedHashMap<String, JSONObject>();
        JSONObject hot = group("热门", "hotCity");
        byCont.put("hot", hot);
        for (JSONObject c : d.list("cities")) {
            if (country != null && !country.isEmpty() && !country.equals(c.getString("cc")) && !country.equals(c.getString("country"))) {
                continue;
            }
            if (c.getIntValue("hot") == 1) {
                hot.getJSONArray("cityList").add(cityInfo(c));
            }
            JSONObject g = byCont.get(c.getString("cont"));
            if (g == null) {
                byCont.put(c.getString("cont"), g = group(c.getString("cont"), c.getString("contEn")));
            }
            g.getJSONArray("cityList").add(cityInfo(c));
        }
        for (JSONObject g : byCont.values()) {
            if (!g.getJSONArray("cityList").isEmpty()) {
                groups.add(g);
            }
        }
        return o;
    }

    private static JSONObject group(String code, String name) {
        JSONObject g = new JSONObject();
        g.put("typeCode", code);
        g.put("typeName", name);
        g.put("cityList", new JSONArray());
        return g;
    }

    static boolean match(String text, JSONObject o, String... keys) {
        String t = text.trim().toLowerCase();
        for (String k : keys) {
            String v = o.getString(k);
            if (v != null && v.toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> hotelsIn(int cityId) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONObject c = d.city(cityId);
        for (JSONObject h : d.list("hotels")) {
            if (c != null && h.getIntValue("city") == c.getIntValue("id")) {
                l.add(h);
            }
        }
        return l;
    }

    /** Hotels of the city within the place's radius. */
    int near(JSONObject loc) {
        int n = 0;
        for (JSONObject h : hotelsIn(loc.getIntValue("city"))) {
            if (Data.km(h.getDoubleValue("lat"), h.getDoubleValue("lng"), loc.getDoubleValue("lat"), loc.getDoubleValue("lng")) <= loc.getDoubleValue("r")) {
                n++;
            }
        }
        return n;
    }

    private JSONObject citySug(BackEnd.Req r) {
        String word = r.s("keyWord");
        JSONArray list = new JSONArray();
        for (JSONObject c : d.list("cities")) {
            if (word != null && !word.trim().isEmpty() && match(word, c, "name", "py", "en", "code", "country", "countryEn")) {
                JSONObject o = new JSONObject();
                o.put("composedName", c.getString("name") + "，" + c.getString("country"));
                o.put("composedNameEn", c.getString("en") + ", " + c.getString("countryEn"));
                o.put("composedId", c.getIntValue("id"));
                o.put("regionId", c.getIntValue("id"));
                o.put("showRegionName", c.getString("name"));
                // A city that matches by itself carries no advised keyword for the search page.
                o.put("typeName", "城市");
                o.put("sugType", 1);
                o.put("searchType", 1);
                o.put("isGAT", c.getIntValue("gat"));
                o.put("hotelNum", hotelsIn(c.getIntValue("id")).size());
                list.add(o);
            }
        }
        JSONObject o = new JSONObject();
        o.put("sugSearchList", list);
        return o;
    }

    private JSONObject sugItem(String word, JSONObject city, int type, int id, String name, String en, String typeName, int hotels, double lat, double lng) {
        JSONObject o = new JSONObject();
        o.put("composedName", name);
        o.put("composedNameEn", en == null ? "" : en);
        o.put("composedId", id);
        o.put("sugType", type);
        o.put("typeName", typeName);
        o.put("itemType", typeName);
        o.put("hotelNum", hotels);
        o.put("hotelNumStrUp", hotels + "家酒店");
        o.put("regionId", city.getIntValue("id"));
        o.put("showRegionName", city.getString("name"));
        o.put("showKeyword", word);
        o.put("searchType", 1);
        o.put("isGAT", city.getIntValue("gat"));
        JSONObject geo = new JSONObject();
        geo.put("latitude", lat);
        geo.put("longitude", lng);
        o.put("geoInfo", geo);
        return o;
    }

    /** Hotels (sugType 2, composedId = hotel id) and places (sugType 1, composedId = place id). */
    private JSONObject keywordSug(BackEnd.Req r) {
        String word = r.s("keyWord");
        JSONObject city = d.city(r.i("regionId"));
        int cityId = city == null ? 0 : city.getIntValue("id");
        JSONArray here = new JSONArray();
        JSONArray other = new JSONArray();
        if (word != null && !word.trim().isEmpty()) {
            for (JSONObject loc : d.list("locations")) {
                if (match(word, loc, "name", "en")) {
                    JSONObject c = d.city(loc.getIntValue("city"));
                    String group = d.name("locGroups", loc.getIntValue("g"));
                    (c.getIntValue("id") == cityId ? here : other).add(sugItem(word, c, 1, loc.getIntValue("id"),
                            loc.getString("name"), loc.getString("en"), group, near(loc), loc.getDoubleValue("lat"), loc.getDoubleValue("lng")));
                }
            }
            for (JSONObject h : d.list("hotels")) {
                if (match(word, h, "name", "en", "addr", "addrEn")) {
                    JSONObject c = d.city(h.getIntValue("city"));
                    (c.getIntValue("id") == cityId ? here : other).add(sugItem(word, c, 2, h.getIntValue("id"),
                            h.getString("name"), h.getString("en"), "酒店", 0, h.getDoubleValue("lat"), h.getDoubleValue("lng")));
                }
            }
        }
        JSONObject o = new JSONObject();
        o.put("keyword", word);
        o.put("isGAT", city == null ? 0 : city.getIntValue("gat"));
        o.put("regionSugList", here);
        o.put("acrossRegionSugList", other);
        o.put("sugSearchList", here);
        return o;
    }

    private JSONObject holidays() {
        JSONArray list = new JSONArray();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = year; y <= year + 1; y++) {
            for (JSONObject h : d.list("holidays")) {
                String[] md = h.getString("md").split("-");
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(y, Integer.parseInt(md[0]) - 1, Integer.parseInt(md[1]));
                Calendar start = (Calendar) c.clone();
                for (int i = 0; i < h.getIntValue("days"); i++, c.add(Calendar.DATE, 1)) {
                    list.add(day(1, "休", c));
                }
                // A holiday of five days or more is made up on the Sunday before it.
                if (h.getIntValue("days") >= 5) {
                    do {
                        start.add(Calendar.DATE, -1);
                    } while (start.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
                    list.add(day(2, "班", start));
                }
            }
        }
        JSONObject o = new JSONObject();
        o.put("statutoryHoliday", list);
        return o;
    }

    private static JSONObject day(int status, String des, Calendar c) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("statusDes", des);
        o.put("holidayWorkdayDate", Data.ymd(c));
        return o;
    }

    private JSONObject ads(BackEnd.Req r) {
        String country = r.s("country");
        Map<String, JSONArray> pages = new LinkedHashMap<String, JSONArray>();
        int sort = 0;
        for (JSONObject ad : d.list("ads")) {
            if (country != null && !country.isEmpty() && !country.equals(ad.getString("country"))) {
                continue;
            }
            JSONObject info = new JSONObject();
            info.put("adId", ad.getIntValue("id"));
            info.put("adName", ad.getString("name"));
            info.put("adType", 1);
            info.put("picUrl", r.host + "img/ad" + ad.getString("id") + ".png");
            info.put("jumpLink", r.host + "ad/" + ad.getString("id"));
            info.put("dimension", r.s("dimension"));
            info.put("sort", ++sort);
            if (!pages.containsKey(ad.getString("page"))) {
                pages.put(ad.getString("page"), new JSONArray());
            }
            pages.get(ad.getString("page")).add(info);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : pages.entrySet()) {
            JSONObject p = new JSONObject();
            p.put("key", e.getKey());
            p.put("infos", e.getValue());
            list.add(p);
        }
        JSONObject o = new JSONObject();
        o.put("pages", list);
        return o;
    }

    private JSONObject featureItem(String id, String name, String en, double lat, double lng, int hotels, String type, int gat) {
        JSONObject o = new JSONObject();
        o.put("dataId", id);
        o.put("name", name);
        o.put("nameCn", name);
        o.put("nameEn", en);
        o.put("lat", String.valueOf(lat));
        o.put("lng", String.valueOf(lng));
        o.put("hotelNumStr", hotels + "家酒店");
        o.put("typeName", type);
        o.put("isGAT", gat);
        return o;
    }

    private JSONObject featuresV2(BackEnd.Req r) {
        JSONObject city = d.city(r.i("cityId"));
        JSONArray list = new JSONArray();
        if (city != null) {
            int gat = city.getIntValue("gat");
            List<JSONObject> hot = new ArrayList<JSONObject>();
            for (JSONObject g : d.list("locGroups")) {
                JSONArray items = new JSONArray();
                for (JSONObject loc : d.list("locations")) {
                    if (loc.getIntValue("city") == city.getIntValue("id") && loc.getIntValue("g") == g.getIntValue("id")) {
                        items.add(featureItem(loc.getString("id"), loc.getString("name"), loc.getString("en"),
                                loc.getDoubleValue("lat"), loc.getDoubleValue("lng"), near(loc), g.getString("name"), gat));
                        hot.add(loc);
                    }
                }
                addGroup(list, g.getIntValue("v2"), g.getString("name"), items);
            }
            // Hot places: the three with the most hotels around them.
            java.util.Collections.sort(hot, new java.util.Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return near(b) - near(a);
                }
            });
            JSONArray hotItems = new JSONArray();
            for (JSONObject loc : hot.subList(0, Math.min(3, hot.size()))) {
                hotItems.add(featureItem(loc.getString("id"), loc.getString("name"), loc.getString("en"),
                        loc.getDoubleValue("lat"), loc.getDoubleValue("lng"), near(loc), "热门", gat));
            }
            JSONArray brands = new JSONArray();
            for (JSONObject br : d.list("brands")) {
                int n = 0;
                for (JSONObject h : hotelsIn(city.getIntValue("id"))) {
                    n += h.getIntValue("brand") == br.getIntValue("id") ? 1 : 0;
                }
                if (n > 0) {
                    brands.add(featureItem(br.getString("id"), br.getString("name"), br.getString("en"), 0, 0, n, "品牌", gat));
                }
            }
            addGroup(list, 11, "品牌", brands);
            if (!hotItems.isEmpty()) {
                list.add(0, newGroup(12, "热门推荐", hotItems));
            }
        }
        JSONObject o = new JSONObject();
        o.put("filterList", list);
        return o;
    }

    private static void addGroup(JSONArray list, int typeId, String name, JSONArray items) {
        if (!items.isEmpty()) {
            list.add(newGroup(typeId, name, items));
        }
    }

    private static JSONObject newGroup(int typeId, String name, JSONArray items) {
        JSONObject g = new JSONObject();
        g.put("typeId", typeId);
        g.put("name", name);
        g.put("filtersCondationList", items);
        return g;
    }

    private static JSONObject condition(String name, int typeId, int locationId, int brandType) {
        JSONObject o = new JSONObject();
        o.put("name", name);
        o.put("composedName", name);
        o.put("typeId", String.valueOf(typeId));
        o.put("locationID", locationId);
        o.put("hotelTypeBrand", brandType);
        return o;
    }

    private JSONObject features(BackEnd.Req r) {
        JSONObject city = d.city(r.i("cityId"));
        JSONArray list = new JSONArray();
        JSONArray areaGroups = new JSONArray();
        if (city != null) {
            List<JSONObject> hotels = hotelsIn(city.getIntValue("id"));
            for (JSONObject g : d.list("locGroups")) {
                JSONArray subs = new JSONArray();
                for (JSONObject loc : d.list("locations")) {
                    if (loc.getIntValue("city") == city.getIntValue("id") && loc.getIntValue("g") == g.getIntValue("id")) {
                        JSONObject c = condition(loc.getString("name"), g.getIntValue("id"), loc.getIntValue("id"), 0);
                        c.put("lat", loc.getString("lat"));
                        c.put("lng", loc.getString("lng"));
                        subs.add(c);
                    }
                }
                if (!subs.isEmpty()) {
                    subs.add(0, condition("不限", g.getIntValue("id"), 0, 0));
                    list.add(filterGroup(g.getString("id"), g.getString("name"), "area", subs));
                    areaGroups.add(g.getIntValue("id"));
                }
            }
            list.add(filterGroup("15", "酒店品牌", "brand", kinds("brands", "brand", 15, hotels)));
            list.add(filterGroup("16", "类型", "hotelType", kinds("types", "type", 16, hotels)));
        }
        JSONObject o = new JSONObject();
        o.put("filterList", list);
        o.put("regionalLocationGroup", areaGroups);
        JSONArray groups = new JSONArray();
        groups.add(15);
        groups.add(16);
        o.put("filterGroup", groups);
        return o;
    }

    /** "不限" and each brand (or type) that a hotel of the city has. */
    private JSONArray kinds(String table, String key, int typeId, List<JSONObject> hotels) {
        JSONArray subs = new JSONArray();
        for (JSONObject k : d.list(table)) {
            for (JSONObject h : hotels) {
                if (h.getIntValue(key) == k.getIntValue("id")) {
                    subs.add(condition(k.getString("name"), typeId, 0, k.getIntValue("id")));
                    break;
                }
            }
        }
        if (!subs.isEmpty()) {
            subs.add(0, condition("不限", typeId, 0, -1));
        }
        return subs;
    }

    private static JSONObject filterGroup(String typeId, String name, String code, JSONArray subs) {
        JSONObject g = new JSONObject();
        g.put("typeId", typeId);
        g.put("name", name);
        g.put("typeName", name);
        g.put("typeCode", code);
        g.put("hasSubNode", true);
        g.put("subFiltersCondations", subs);
        return g;
    }
}
