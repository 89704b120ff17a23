package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the back-end stand-in: the hotel detail page.
 * getHotelDetailStatic (the hotel's base: names, address, stars, photos, facilities, policy,
 * review summary, how many looked at it), getHotelDetailListV2 (its rooms with the products
 * that can be booked for the dates and guests, priced by Data.offers, the room filters (disable 1
 * when some product has it), and, when nothing can be booked, the city's other hotels that
 * can), detailStatic (description, facilities, policy and the places around), getHotelCommentInfo
 * (score, tags and reviews, newest first), isCollectedHotel / collectHotel / cancelCollectHotel
 * (favourites per member card number; signed out can't collect), hotelImage (photos by type) and
 * openTranslate (the seed's common phrases and the translation page's address).
 */
public class DetailApi {

    private final Data d;
    private final ListApi list;
    private final Map<Integer, Integer> views = new ConcurrentHashMap<Integer, Integer>();

    public DetailApi(BackEnd b) {
        d = b.data;
        list = new ListApi(b.data);
        b.on("getHotelDetailStatic", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return base(r);
            }
        });
        b.on("getHotelDetailListV2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return rooms(r);
            }
        });
        b.on("detailStatic", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return about(r);
            }
        });
        b.on("getHotelCommentInfo", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return comments(r);
            }
        });
        b.on("isCollectedHotel", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = new JSONObject();
                o.put("isCollected", r.cardNo() != null && favourites(r.cardNo()).contains(hotel(r).getIntValue("id")));
                return o;
            }
        });
        b.on("collectHotel", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                favourites(member(r)).add(hotel(r).getIntValue("id"));
                return new JSONObject();
            }
        });
        b.on("cancelCollectHotel", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                favourites(member(r)).remove(hotel(r).getIntValue("id"));
                return new JSONObject();
            }
        });
        b.on("openTranslate", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONObject o = new JSONObject();
                o.put("phraseList", d.arr("phrases"));
                o.put("translateUrl", r.host + "translate/zh");
                o.put("foreignTranslateUrl", r.host + "translate/en");
                return o;
            }
        });
        b.on("hotelImage", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return images(r);
            }
        });
    }

    private JSONObject hotel(BackEnd.Req r) {
        JSONObject h = d.hotel(r.i("hotelId"));
        if (h == null) {
            throw new BackEnd.Fail("nohotel", "酒店不存在");
        }
        return h;
    }

    private static String member(BackEnd.Req r) {
        if (r.cardNo() == null) {
            throw new BackEnd.Fail("nologin", "请先登录");
        }
        return r.cardNo();
    }

    private Set<Integer> favourites(String card) {
        Set<Integer> s = d.favourites.get(card);
        if (s == null) {
            d.favourites.put(card, s = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>()));
        }
        return s;
    }

    private JSONObject base(BackEnd.Req r) {
        JSONObject h = hotel(r);
        int id = h.getIntValue("id");
        Integer seen = views.get(id);
        views.put(id, seen = seen == null ? 1 : seen + 1);
        JSONObject city = d.city(h.getIntValue("city"));
        JSONObject b = new JSONObject();
        b.put("hotelId", id);
        b.put("hotelNameCn", h.getString("name"));
        b.put("hotelNameEn", h.getString("en"));
        b.put("hotelShowName", h.getString("name"));
        b.put("hotelAddressCn", h.getString("addr"));
        b.put("hotelAddressEn", h.getString("addrEn"));
        b.put("hotelTelePhone", h.getString("tel"));
        b.put("hotelStar", ListApi.star(h));
        b.put("latitude", h.getDoubleValue("lat"));
        b.put("longitude", h.getDoubleValue("lng"));
        b.put("checkInDateDesc", "14:00以后入住");
        b.put("checkOutDateDesc", "12:00以前退房");
        b.put("hotelRecentViews", seen + "人最近浏览过");
        JSONArray pics = new JSONArray();
        for (int i = 0; i < h.getJSONArray("photos").size(); i++) {
            pics.add(Data.photo(r.host, h, i));
        }
        b.put("defaultPicList", pics);
        b.put("defaultPicUrl", pics.get(0));
        b.put("hotelPicNum", pics.size());
        JSONArray facs = new JSONArray();
        for (Object f : h.getJSONArray("fac")) {
            JSONObject o = new JSONObject();
            o.put("id", f);
            o.put("name", d.name("facilities", (Integer) f));
            facs.add(o);
        }
        b.put("hotelFacilities", facs);
        String score = Data.score(h);
        JSONObject comment = new JSONObject();
        comment.put("title", "点评");
        comment.put("commentScore", score);
        comment.put("commentScoreRank", Data.scoreDesc(score));
        comment.put("commentCount", h.getJSONArray("reviews").size());
        comment.put("content", newest(h).isEmpty() ? "" : newest(h).get(0).getString(3));
        JSONArray good = new JSONArray();
        for (Object t : ListApi.commentTags(h)) {
            good.add(((JSONObject) t).getString("name"));
        }
        comment.put("commentTagListGood", good);
        b.put("commentInfo", comment);
        JSONObject desc = new JSONObject();
        desc.put("content", h.getString("desc"));
        b.put("hotelDesc", desc);
        JSONObject policy = new JSONObject();
        policy.put("checkInTime", "入住时间:14:00");
        policy.put("checkOutTime", "离店时间:12:00");
        policy.put("detailShowDesc", "儿童政策，以酒店规定为准");
        policy.put("hotelPolicyHtmlStr", "入住时间：14:00以后<br/>退房时间：12:00以前");
        b.put("hotelDetailPolicy", policy);
        JSONObject region = list.region(city, 0);
        region.remove("tags");
        b.put("regionInfo", region);
        JSONObject o = new JSONObject();
        o.put("hotelDetailBase", b);
        o.put("isGAT", city.getIntValue("gat"));
        o.put("hotelShareInfo", share(r, h));
        // The map page the detail page opens (the map itself is the host's), at the hotel's position.
        o.put("mapUrl", r.host + "map/" + id + "?lat=" + h.getDoubleValue("lat") + "&lng=" + h.getDoubleValue("lng"));
        if (h.getIntValue("brand") > 0) {
            JSONObject brand = new JSONObject();
            brand.put("type", h.getIntValue("brand"));
            brand.put("name", d.name("brands", h.getIntValue("brand")));
            o.put("brandTag", brand);
        }
        return o;
    }

    private JSONObject share(BackEnd.Req r, JSONObject h) {
        JSONObject s = new JSONObject();
        s.put("title", h.getString("name"));
        s.put("emailTitle", h.getString("name"));
        s.put("content", h.getString("name") + "，" + h.getString("addr"));
        s.put("url", Data.photo(r.host, h, 0));
        return s;
    }

    private JSONObject rooms(BackEnd.Req r) {
        JSONObject h = hotel(r);
        Data.Stay s = Data.stay(r.p);
        List<JSONObject> offers = d.offers(h, s, r.host);
        JSONArray rooms = new JSONArray();
        int maxPersons = 0;
        for (JSONObject room : Data.sub(h, "rooms")) {
            maxPersons = Math.max(maxPersons, room.getIntValue("max"));
            JSONArray products = new JSONArray();
            for (JSONObject p : offers) {
                if (p.getLongValue("roomId") == room.getLongValue("id")) {
                    products.add(p);
                }
            }
            if (products.isEmpty()) {
                continue;
            }
            JSONObject info = new JSONObject();
            info.put("roomId", room.getLongValue("id"));
            info.put("roomType", 0);
            info.put("roomName", room.getString("name"));
            String img = r.host + "img/room" + room.getString("id") + ".png";
            info.put("imageThumb", img);
            JSONArray imgs = new JSONArray();
            imgs.add(img);
            info.put("imageList", imgs);
            info.put("averagePrice", ((JSONObject) products.get(0)).getJSONObject("elongSalePrice").getIntValue("avgShowPrice"));
            JSONArray tags = new JSONArray();
            tags.add(d.name("beds", room.getIntValue("bed")));
            tags.add(room.getIntValue("size") + "㎡");
            tags.add("可住" + room.getIntValue("max") + "人");
            info.put("mroomTagsList", tags);
            JSONArray facts = new JSONArray();
            facts.add(fact("面积", room.getIntValue("size") + "㎡"));
            facts.add(fact("床型", d.name("beds", room.getIntValue("bed"))));
            facts.add(fact("可住", room.getIntValue("max") + "人"));
            JSONObject detail = new JSONObject();
            detail.put("imgList", imgs);
            detail.put("facilityList", facts);
            info.put("roomBaseDetailInfo", detail);
            JSONObject rp = new JSONObject();
            // Every room is of the first group (1), shown open; a second group would sit behind a "more" row.
            rp.put("roomType", 1);
            rp.put("roomBaseInfo", info);
            rp.put("ihotelProductList", products);
            rooms.add(rp);
        }
        JSONArray groups = new JSONArray();
        JSONArray top = new JSONArray();
        for (JSONObject g : d.list("roomFilters")) {
            JSONArray items = new JSONArray();
            for (JSONObject f : Data.sub(g, "list")) {
                boolean any = false;
                for (JSONObject p : offers) {
                    any |= p.getJSONArray("filterList").contains(f.getIntValue("id"));
                }
                JSONObject item = new JSONObject();
                item.put("id", f.getIntValue("id"));
                item.put("superId", g.getIntValue("id"));
                item.put("name", f.getString("name"));
                // The app takes disable 1 as "can be chosen" and greys out the others.
                item.put("disable", any ? 1 : 0);
                items.add(item);
                top.add(item);
            }
            JSONObject group = new JSONObject();
            group.put("id", g.getIntValue("id"));
            group.put("name", g.getString("name"));
            group.put("list", items);
            groups.add(group);
        }
        JSONObject o = new JSONObject();
        o.put("roomProducts", rooms);
        o.put("productFilters", groups);
        o.put("productFilterItems", top);
        o.put("hotelShareInfo", share(r, h));
        o.put("listHotelInfo", list.item(h, s, r.host, null, null));
        o.put("maxChildCount", Math.max(0, maxPersons - 1));
        o.put("isGAT", d.city(h.getIntValue("city")).getIntValue("gat"));
        o.put("secondGetSleepTimes", 0);
        if (offers.isEmpty()) {
            o.put("hotelInfos", others(h, s, r.host));
        }
        return o;
    }

    /** The city's other hotels that can be booked for the stay, nearest first. */
    private JSONArray others(final JSONObject h, Data.Stay s, String host) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject o : d.list("hotels")) {
            if (o != h && o.getIntValue("city") == h.getIntValue("city") && d.price(o, s) > 0) {
                l.add(o);
            }
        }
        Collections.sort(l, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(km(h, a), km(h, b));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject o : l) {
            JSONObject item = list.item(o, s, host, null, null);
            item.put("refreshStatus", 0);
            item.put("distance", Data.kmText(km(h, o)));
            out.add(item);
        }
        return out;
    }

    private static double km(JSONObject a, JSONObject b) {
        return Data.km(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng"));
    }

    private static JSONObject fact(String k, String v) {
        JSONObject o = new JSONObject();
        o.put("infoKey", k);
        o.put("infoValue", v);
        return o;
    }

    private JSONObject about(BackEnd.Req r) {
        JSONObject h = hotel(r);
        JSONArray facs = new JSONArray();
        JSONArray facNames = new JSONArray();
        for (Object f : h.getJSONArray("fac")) {
            JSONObject o = new JSONObject();
            o.put("name", d.name("facilities", (Integer) f));
            o.put("hasNode", 0);
            facs.add(o);
            facNames.add(o.getString("name"));
        }
        JSONArray descs = new JSONArray();
        descs.add(fact2("电话", h.getString("tel")));
        JSONObject info = new JSONObject();
        info.put("hotelId", h.getIntValue("id"));
        info.put("hotelOpenningDate", h.getString("year"));
        info.put("hotelSummaryCn", h.getString("desc"));
        info.put("hotelSummaryEn", h.getString("en"));
        JSONArray points = new JSONArray();
        for (Object t : h.getJSONArray("tags")) {
            points.add(d.name("tags", (Integer) t));
        }
        info.put("hotelSellingPoint", points);
        info.put("hotelFacilities", facs);
        info.put("hoteDescs", descs);
        JSONObject policy = new JSONObject();
        policy.put("checkInTime", "入住时间:14:00");
        policy.put("checkOutTime", "离店时间:12:00");
        policy.put("hoteDescs", descs);
        JSONObject facilities = new JSONObject();
        facilities.put("hotelFacilities", facs);
        facilities.put("hotelHotFacilities", facs);
        JSONObject setup = new JSONObject();
        setup.put("setupYear", h.getString("year"));
        JSONObject desc = new JSONObject();
        desc.put("hotelSummaryCn", h.getString("desc"));
        desc.put("hotelSummaryEn", h.getString("en"));
        desc.put("setupInfo", setup);
        List<JSONObject> places = new ArrayList<JSONObject>();
        for (JSONObject loc : d.list("locations")) {
            if (loc.getIntValue("city") == h.getIntValue("city")) {
                places.add(loc);
            }
        }
        final JSONObject fh = h;
        Collections.sort(places, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(km(fh, a), km(fh, b));
            }
        });
        // The page's five tabs: airports are traffic (type 0); sights, shopping (business areas),
        // restaurants and fun (types 1 to 4) take the places of their seed group, if any.
        String[] tabs = {"交通", "景点", "购物", "餐厅", "娱乐"};
        int[] tabGroups = {2, 5, 1, -1, -1};
        JSONArray[] tabItems = new JSONArray[tabs.length];
        for (int t = 0; t < tabs.length; t++) {
            tabItems[t] = new JSONArray();
        }
        JSONArray airports = tabItems[0];
        JSONArray byGroup = new JSONArray();
        for (JSONObject loc : places) {
            JSONObject poi = new JSONObject();
            poi.put("poiId", loc.getIntValue("id"));
            poi.put("poiNameCn", loc.getString("name"));
            poi.put("poiNameEn", loc.getString("en"));
            poi.put("latitud", loc.getDoubleValue("lat"));
            poi.put("longitude", loc.getDoubleValue("lng"));
            poi.put("distance", Data.kmText(km(h, loc)) + "公里");
            for (int t = 0; t < tabs.length; t++) {
                if (tabGroups[t] == loc.getIntValue("g")) {
                    tabItems[t].add(poi);
                }
            }
            JSONObject group = null;
            for (Object g : byGroup) {
                group = ((JSONObject) g).getIntValue("poiType") == loc.getIntValue("g") ? (JSONObject) g : group;
            }
            if (group == null) {
                byGroup.add(group = new JSONObject());
                group.put("typeName", d.name("locGroups", loc.getIntValue("g")));
                group.put("poiType", loc.getIntValue("g"));
                group.put("poiDatas", new JSONArray());
            }
            group.getJSONArray("poiDatas").add(poi);
        }
        info.put("hotelNearbyPOIs", byGroup);
        JSONArray pois = new JSONArray();
        JSONObject airport = new JSONObject();
        airport.put("typeName", "机场");
        airport.put("poiType", 2);
        airport.put("poiDatas", airports);
        JSONArray traffic = new JSONArray();
        traffic.add(airport);
        JSONObject way = new JSONObject();
        way.put("type", 0);
        way.put("title", "交通");
        way.put("traffic", airports.isEmpty() ? new JSONArray() : traffic);
        pois.add(way);
        for (int t = 1; t < tabs.length; t++) {
            JSONObject near = new JSONObject();
            near.put("type", t);
            near.put("title", tabs[t]);
            near.put("items", tabItems[t]);
            pois.add(near);
        }
        JSONObject nearby = new JSONObject();
        nearby.put("pois", pois);
        JSONObject o = new JSONObject();
        o.put("staticInfo", info);
        o.put("policy", policy);
        o.put("facilities", facilities);
        o.put("detailDesc", desc);
        o.put("nearby", nearby);
        return o;
    }

    /** A policy item: the app shows only the contents, joined, so each is a whole sentence with its label. */
    private static JSONObject fact2(String title, String value) {
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("content", title + "：" + value + "。");
        return o;
    }

    /** The reviews of a hotel, newest first. */
    private static List<JSONArray> newest(JSONObject h) {
        List<JSONArray> l = new ArrayList<JSONArray>();
        for (int i = 0; i < h.getJSONArray("reviews").size(); i++) {
            l.add(h.getJSONArray("reviews").getJSONArray(i));
        }
        Collections.sort(l, new Comparator<JSONArray>() {
            public int compare(JSONArray a, JSONArray b) {
                return b.getString(2).compareTo(a.getString(2));
            }
        });
        return l;
    }

    private JSONObject comments(BackEnd.Req r) {
        JSONObject h = hotel(r);
        JSONArray tags = new JSONArray();
        int n = 0;
        for (Object t : ListApi.commentTags(h)) {
            JSONObject tag = new JSONObject();
            tag.put("tagId", String.valueOf(++n));
            tag.put("name", ((JSONObject) t).getString("name"));
            tag.put("num", ((JSONObject) t).getIntValue("num"));
            tag.put("type", 1);
            tags.add(tag);
        }
        JSONArray items = new JSONArray();
        int k = 0;
        for (JSONArray rv : newest(h)) {
            JSONObject c = new JSONObject();
            c.put("hotelId", h.getIntValue("id"));
            c.put("commentId", h.getString("id") + "-" + (++k));
            c.put("author", rv.getString(0));
            c.put("photoUrl", r.host + "img/user" + Math.abs(rv.getString(0).hashCode()) + ".png");
            c.put("score", rv.getBigDecimal(1));
            c.put("content", rv.getString(3));
            c.put("roomName", rv.getString(5));
            c.put("hotelName", h.getString("name"));
            c.put("regionName", d.city(h.getIntValue("city")).getString("name"));
            JSONObject date = new JSONObject();
            date.put("date", rv.getString(2));
            date.put("datetime", rv.getString(2));
            date.put("day", rv.getString(2).substring(8));
            c.put("commentDate", date);
            JSONArray ct = new JSONArray();
            for (Object t : rv.getJSONArray(4)) {
                for (Object all : tags) {
                    if (((JSONObject) all).getString("name").equals(t)) {
                        ct.add(all);
                    }
                }
            }
            c.put("tagList", ct);
            items.add(c);
        }
        String score = Data.score(h);
        JSONObject o = new JSONObject();
        o.put("score", score);
        o.put("scoreDesc", Data.scoreDesc(score));
        o.put("commentCount", items.size());
        o.put("commentList", items);
        o.put("tagList", tags);
        o.put("content", items.isEmpty() ? "" : items.getJSONObject(0).getString("content"));
        return o;
    }

    private JSONObject images(BackEnd.Req r) {
        JSONObject h = hotel(r);
        JSONArray all = new JSONArray();
        JSONArray types = new JSONArray();
        JSONArray photos = h.getJSONArray("photos");
        for (JSONObject t : d.list("photoTypes")) {
            JSONArray imgs = new JSONArray();
            for (int i = 0; i < photos.size(); i++) {
                if (photos.getJSONArray(i).getIntValue(0) == t.getIntValue("id")) {
                    JSONObject img = new JSONObject();
                    img.put("sn", i);
                    img.put("url", Data.photo(r.host, h, i));
                    img.put("thumb", Data.photo(r.host, h, i));
                    img.put("width", 16);
                    img.put("height", 12);
                    imgs.add(img);
                    all.add(img);
                }
            }
            if (!imgs.isEmpty()) {
                JSONObject type = new JSONObject();
                type.put("typeId", t.getIntValue("id"));
                type.put("typeName", t.getString("name"));
                type.put("images", imgs);
                types.add(type);
            }
        }
        JSONObject o = new JSONObject();
        o.put("imageTypes", types);
        o.put("images", all);
        return o;
    }
}
