package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the back-end stand-in: hotel reviews, read and written.
 * Reviews are the hotel's "reviews" rows of the seed ([author, score, date, text, tags, room]),
 * and a review written here is added there with [6] its photo ids, [7] its video ({video,
 * videoImg}), [8] the author's card number, [9] travel type and [10] order id, so every later
 * list (here and on the detail page) answers from it. A review's id is hotelId-row (from 1); a
 * seed author's card number is the one the login stand-in gives that name.
 * commentBaseInfo(V2) (score, tags), commentDataList(V2) (a hotel's reviews newest first, or one
 * member's by queryCardNo, filtered by tagId, pageSize a page), getCommentDetail, commentLike (a
 * member's like counts once; isLike 2 takes it back), replyComment (not empty, signed in),
 * getCommentMessages / getCommentMessageCount (likes and replies to a member's reviews or replies,
 * each handed out once), memberCertification (signed in), getCanCommentOrders / getOrderCanComment
 * (the member's past stays not yet reviewed: the seed's "stays", and the member's checked-in orders
 * by order number, as OrderManageApi.canReview offers them), getCommentTags (tags by the scores
 * given), createiHotelComment (which marks such an order reviewed), hotelCommentClicked.
 * The media server of the uploads is under /v2/fn/: name?op=st answers how many bytes of the file
 * named by its md5 (an extension after it aside) are held; name?op=up&s=from&t=total&pic=true|false takes the bytes from s on,
 * and once all t are held answers the file's id (a video: its id and its cover's).
 */
public class CommentApi {

    private static final String[] SCORE_NAMES = {"facilityScore", "serviceScore", "sanitationScore", "positionScore", "costScore"};
    private static final String[] SCORE_TITLES = {"设施", "服务", "卫生", "位置", "性价比"};
    private static final String[][] GOOD_TAGS = {{"设施新"}, {"服务好", "前台热情"}, {"干净"}, {"交通便利", "景观好"}, {"性价比高"}};
    private static final String[][] BAD_TAGS = {{"设施旧"}, {"服务差"}, {"不够干净"}, {"位置偏"}, {"价格偏高"}};
    private static final String[] TRAVEL = {"其他", "带小孩", "情侣出行", "团体出行", "商务出差", "独自出行"};

    private final Data d;
    /** Card numbers that like each review. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<String, Set<String>>();
    private final Map<String, List<JSONObject>> replies = new ConcurrentHashMap<String, List<JSONObject>>();
    /** Messages not yet handed out, per card number. */
    private final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<String, List<JSONObject>>();
    private final Set<String> reviewedOrders = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** The media server's files by name, as far as they came. */
    public final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<String, ByteArrayOutputStream>();
    private int replyIds;

    public CommentApi(BackEnd b) {
        d = b.data;
        b.on("commentBaseInfoV2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return base(r, true);
            }
        });
        b.on("commentBaseInfo", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return base(r, false);
            }
        });
        b.on("commentDataListV2", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return list(r, true);
            }
        });
        b.on("commentDataList", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return list(r, false);
            }
        });
        b.on("getCommentDetail", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONArray l = new JSONArray();
                for (String id : String.valueOf(r.s("commentIds")).split(",")) {
                    JSONArray row = row(id.trim());
                    if (row != null) {
                        l.add(item(r, id.trim(), row, r.s("userCardNo")));
                    }
                }
                JSONObject o = new JSONObject();
                o.put("commentList", l);
                return o;
            }
        });
        b.on("commentLike", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return like(r);
            }
        });
        b.on("replyComment", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return reply(r);
            }
        });
        b.on("getCommentMessages", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                List<JSONObject> l = messages.remove(member(r.s("cardNo")));
                JSONObject o = new JSONObject();
                o.put("messageList", l == null ? new ArrayList<JSONObject>() : l);
                return o;
            }
        });
        b.on("getCommentMessageCount", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                String card = member(r.s("cardNo"));
                List<JSONObject> l = messages.get(card);
                JSONObject o = new JSONObject();
                o.put("count", l == null ? 0 : l.size());
                o.put("userUrl", r.host + "img/user" + card + ".png");
                return o;
            }
        });
        b.on("memberCertification", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                member(r.cardNo());
                return new JSONObject();
            }
        });
        b.on("getCanCommentOrders", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                JSONArray l = new JSONArray();
                for (JSONObject s : stays(member(r.cardNo()))) {
                    l.add(order(s));
                }
                JSONObject o = new JSONObject();
                o.put("orders", l);
                o.put("orderCount", l.size());
                return o;
            }
        });
        b.on("getOrderCanComment", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return canComment(r);
            }
        });
        b.on("hotelCommentClicked", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return new JSONObject();
            }
        });
        b.on("getCommentTags", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return tags(r);
            }
        });
        b.on("createiHotelComment", new BackEnd.Handler() {
            public Object handle(BackEnd.Req r) {
                return create(r);
            }
        });
        b.onPath("/v2/fn/", new BackEnd.RawHandler() {
            public Object handle(String name, String query, byte[] body) throws Exception {
                return media(name, query, body);
            }
        });
    }

    /** The card number the login stand-in gives a name. */
    public static String card(String name) {
        return String.valueOf(1000000000L + (name.hashCode() & 0x7fffffffL));
    }

    private static String member(String card) {
        if (card == null || card.trim().isEmpty() || "0".equals(card.trim())) {
            throw new BackEnd.Fail("not_login", "请先登录");
        }
        return card.trim();
    }

    private JSONArray row(String commentId) {
        try {
            int dash = commentId.lastIndexOf('-');
            JSONObject h = d.hotel(Integer.parseInt(commentId.substring(0, dash)));
            return h.getJSONArray("reviews").getJSONArray(Integer.parseInt(commentId.substring(dash + 1)) - 1);
        } catch (Exception e) {
            return null;
        }
    }

    private static String author(JSONArray row) {
        return row.size() > 8 ? row.getString(8) : card(row.getString(0));
    }

    /** Tags of the hotel's reviews with how many name each, as TagInfoV2 (tagId: the name's place, from 1). */
    private JSONArray tagList(JSONObject h, String card) {
        JSONArray out = new JSONArray();
        int n = 0;
        for (Object t : ListApi.commentTags(h)) {
            JSONObject tag = new JSONObject();
            String name = ((JSONObject) t).getString("name");
            tag.put("tagId", String.valueOf(++n));
            tag.put("name", name);
            tag.put("num", ((JSONObject) t).getIntValue("num"));
            tag.put("type", 1);
            int mine = 0;
            for (int i = 0; card != null && i < h.getJSONArray("reviews").size(); i++) {
                JSONArray row = h.getJSONArray("reviews").getJSONArray(i);
                mine |= card.equals(author(row)) && row.getJSONArray(4).contains(name) ? 1 : 0;
            }
            tag.put("selected", mine);
            out.add(tag);
        }
        return out;
    }

    private JSONObject base(BackEnd.Req r, boolean v2) {
        JSONObject h = d.hotel(v2 ? r.i("hotelId") : Math.max(r.i("hotelId"), r.i("HotelId")));
        if (h == null) {
            throw new BackEnd.Fail("no_hotel", "酒店不存在");
        }
        String score = Data.score(h);
        JSONObject o = new JSONObject();
        o.put("score", score);
        o.put("scoreDesc", Data.scoreDesc(score));
        o.put("color", "#4499ff");
        List<JSONArray> rows = rows(h, null);
        o.put("content", rows.isEmpty() ? "" : rows.get(0).getString(3));
        JSONArray tags = tagList(h, v2 ? r.s("userCardNo") : null);
        if (v2) {
            o.put("tagList", tags);
        } else {
            JSONArray good = new JSONArray();
            for (Object t : tags) {
                JSONObject g = new JSONObject();
                g.put("name", ((JSONObject) t).getString("name"));
                g.put("num", ((JSONObject) t).getIntValue("num"));
                g.put("color", "#7cb603");
                good.add(g);
            }
            o.put("goodComment", good);
        }
        return o;
    }

    /** The reviews of a hotel (or, with h null, of all hotels) newest first, with their ids. */
    private List<JSONArray> rows(JSONObject h, List<String> ids) {
        List<JSONArray> l = new ArrayList<JSONArray>();
        final Map<JSONArray, String> id = new java.util.IdentityHashMap<JSONArray, String>();
        for (JSONObject hotel : h == null ? d.list("hotels") : Collections.singletonList(h)) {
            JSONArray rs = hotel.getJSONArray("reviews");
            for (int i = 0; i < rs.size(); i++) {
                l.add(rs.getJSONArray(i));
                id.put(rs.getJSONArray(i), hotel.getString("id") + "-" + (i + 1));
            }
        }
        Collections.sort(l, new Comparator<JSONArray>() {
            public int compare(JSONArray a, JSONArray b) {
                int c = b.getString(2).compareTo(a.getString(2));
                return c != 0 ? c : id.get(b).compareTo(id.get(a));
            }
        });
        for (int i = 0; ids != null && i < l.size(); i++) {
            ids.add(id.get(l.get(i)));
        }
        return l;
    }

    private JSONObject list(BackEnd.Req r, boolean v2) {
        String query = r.s("queryCardNo");
        JSONObject h = query == null ? d.hotel(r.i("hotelId")) : null;
        if (query == null && h == null) {
            throw new BackEnd.Fail("no_hotel", "酒店不存在");
        }
        String tag = null;
        if (h != null && r.s("tagId") != null) {
            for (Object t : tagList(h, null)) {
                if (((JSONObject) t).getString("tagId").equals(r.s("tagId"))) {
                    tag = ((JSONObject) t).getString("name");
                }
            }
        }
        List<String> ids = new ArrayList<String>();
        List<JSONArray> all = rows(h, ids);
        JSONArray items = new JSONArray();
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : 10;
        int skip = r.i("pageIndex") * size, n = 0;
        for (int i = 0; i < all.size(); i++) {
            JSONArray row = all.get(i);
            if ((query != null && !query.equals(author(row))) || (tag != null && !row.getJSONArray(4).contains(tag))) {
                continue;
            }
            if (n++ >= skip && items.size() < size) {
                items.add(v2 ? item(r, ids.get(i), row, r.s("userCardNo")) : old(r, row));
            }
        }
        JSONObject o = new JSONObject();
        o.put("commentList", items);
        o.put("pageCount", (n + size - 1) / size);
        if (query != null) {
            String name = null;
            for (JSONArray row : all) {
                name = query.equals(author(row)) ? row.getString(0) : name;
            }
            o.put("userName", name);
            o.put("userUrl", r.host + "img/user" + query + ".png");
        }
        return o;
    }

    private JSONObject item(BackEnd.Req r, String id, JSONArray row, String viewer) {
        JSONObject h = d.hotel(Integer.parseInt(id.substring(0, id.lastIndexOf('-'))));
        JSONObject c = new JSONObject();
        c.put("hotelId", h.getIntValue("id"));
        c.put("hotelName", h.getString("name"));
        c.put("regionName", d.city(h.getIntValue("city")).getString("name"));
        c.put("commentId", id);
        c.put("author", row.getString(0));
        c.put("cardNo", author(row));
        c.put("photoUrl", r.host + "img/user" + author(row) + ".png");
        c.put("score", row.getBigDecimal(1));
        c.put("content", row.getString(3));
        c.put("roomName", row.getString(5));
        c.put("type", 1);
        c.put("travel", row.size() > 9 ? TRAVEL[Math.max(0, Math.min(5, row.getIntValue(9)))] : null);
        JSONObject date = new JSONObject();
        date.put("date", row.getString(2));
        date.put("datetime", row.getString(2));
        date.put("day", row.getString(2).substring(8));
        c.put("commentDate", date);
        JSONArray tags = new JSONArray();
        for (Object t : tagList(h, author(row))) {
            if (row.getJSONArray(4).contains(((JSONObject) t).getString("name"))) {
                tags.add(t);
            }
        }
        c.put("tagList", tags);
        Set<String> liked = likes(id);
        c.put("pointNum", liked.size());
        // The app draws hasPoint 0 as liked by the viewer.
        c.put("hasPoint", viewer != null && liked.contains(viewer) ? 0 : 1);
        c.put("replyCommentList", replies(id));
        JSONArray images = new JSONArray();
        JSONArray photos = row.size() > 6 ? row.getJSONArray(6) : null;
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject img = new JSONObject();
            img.put("imageId", photos.getString(i));
            img.put("width", 16);
            img.put("height", 12);
            JSONArray path = new JSONArray();
            for (int spec = 404; spec <= 405; spec++) {
                JSONObject p = new JSONObject();
                p.put("SpecId", spec);
                p.put("Url", r.host + "img/" + photos.getString(i) + ".png");
                path.add(p);
            }
            img.put("path", path);
            images.add(img);
        }
        c.put("images", images);
        JSONArray videos = new JSONArray();
        if (row.size() > 7 && row.getJSONObject(7) != null) {
            JSONObject v = new JSONObject();
            v.put("videoId", row.getJSONObject(7).getString("video"));
            v.put("videoUrl", r.host + "v2/fn/" + row.getJSONObject(7).getString("video"));
            v.put("videoImgUrl", r.host + "img/" + row.getJSONObject(7).getString("videoImg") + ".png");
            v.put("auditStatus", 1);
            videos.add(v);
        }
        c.put("videoList", videos);
        return c;
    }

    /** A review as the old list reads it (IHotelCommentItem). */
    private static JSONObject old(BackEnd.Req r, JSONArray row) {
        JSONObject c = new JSONObject();
        c.put("Author", row.getString(0));
        c.put("CardNo", author(row));
        c.put("Score", row.getFloatValue(1));
        c.put("Content", row.getString(3));
        c.put("PublishTimeStr", row.getString(2));
        c.put("RoomTypeName", row.getString(5));
        c.put("tagStr", row.getJSONArray(4).size() == 0 ? "" : String.join(" ", row.getJSONArray(4).toJavaList(String.class)));
        JSONArray images = new JSONArray();
        JSONArray photos = row.size() > 6 ? row.getJSONArray(6) : null;
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONArray path = new JSONArray();
            for (int spec = 404; spec <= 405; spec++) {
                JSONObject p = new JSONObject();
                p.put("SpecId", spec);
                p.put("Url", r.host + "img/" + photos.getString(i) + ".png");
                path.add(p);
            }
            JSONObject img = new JSONObject();
            img.put("Path", path);
            img.put("AuditStatus", 1);
            images.add(img);
        }
        c.put("Images", images);
        return c;
    }

    private Set<String> likes(String id) {
        Set<String> s = likes.get(id);
        if (s == null) {
            s = Collections.synchronizedSet(new LinkedHashSet<String>());
            likes.put(id, s);
        }
        return s;
    }

    private List<JSONObject> replies(String id) {
        List<JSONObject> l = replies.get(id);
        if (l == null) {
            l = Collections.synchronizedList(new ArrayList<JSONObject>());
            replies.put(id, l);
        }
        return l;
    }

    private JSONObject like(BackEnd.Req r) {
        String id = r.s("commentId");
        JSONArray row = row(id);
        if (row == null) {
            throw new BackEnd.Fail("no_comment", "点评不存在");
        }
        JSONArray users = r.p.getJSONArray("userId");
        String user = member(users == null || users.isEmpty() ? null : users.getString(0));
        boolean added = r.i("isLike") != 2 && likes(id).add(user);
        if (r.i("isLike") == 2) {
            likes(id).remove(user);
        } else if (added && !user.equals(author(row))) {
            message(author(row), id, row, 1, user, null, null);
        }
        JSONObject o = new JSONObject();
        o.put("isSuccess", 1);
        return o;
    }

    private JSONObject reply(BackEnd.Req r) {
        String id = r.s("commentId");
        JSONArray row = row(id);
        String from = member(r.s("replyUserId"));
        String text = r.s("content") == null ? "" : r.s("content").trim();
        if (row == null) {
            throw new BackEnd.Fail("no_comment", "点评不存在");
        }
        if (text.isEmpty()) {
            throw new BackEnd.Fail("empty", "请输入评论内容");
        }
        JSONObject rep = new JSONObject();
        rep.put("replyUserId", from);
        rep.put("replynickName", r.s("replynickName"));
        rep.put("userId", r.s("userId"));
        rep.put("nickName", r.s("nickName"));
        rep.put("content", text);
        replies(id).add(rep);
        String replyId;
        synchronized (this) {
            replyId = String.valueOf(++replyIds);
        }
        for (String to : new LinkedHashSet<String>(java.util.Arrays.asList(author(row), String.valueOf(r.s("userId"))))) {
            if (!to.equals(from) && !"null".equals(to)) {
                message(to, id, row, 2, from, r.s("replynickName"), text).put("replytId", replyId);
            }
        }
        JSONObject o = new JSONObject();
        o.put("replyId", replyId);
        return o;
    }

    private JSONObject message(String to, String id, JSONArray row, int type, String from, String name, String text) {
        JSONObject m = new JSONObject();
        m.put("commentId", id);
        m.put("commentContent", row.getString(3));
        m.put("type", type);
        m.put("cardNo", from);
        m.put("userName", name != null ? name : "会员" + from.substring(from.length() - 4));
        m.put("replyContent", text);
        m.put("replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        List<JSONObject> l = messages.get(to);
        if (l == null) {
            l = Collections.synchronizedList(new ArrayList<JSONObject>());
            messages.put(to, l);
        }
        l.add(m);
        return m;
    }

    /** The member's stays that can still be reviewed, latest first: the member's orders, then the seed's stays. */
    private List<JSONObject> stays(String card) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject s : d.list("stays")) {
            if (card.equals(card(s.getString("member"))) && !reviewedOrders.contains(s.getString("id"))) {
                l.add(0, s);
            }
        }
        for (JSONObject o : d.orders) {
            if (card.equals(o.getString("cardNo")) && OrderManageApi.canReview(o)) {
                JSONObject s = new JSONObject();
                s.put("id", o.getString("gorderId"));
                s.put("hotel", o.getIntValue("hotelId"));
                s.put("in", o.getString("checkIn"));
                s.put("out", o.getString("checkOut"));
                for (JSONObject room : Data.sub(d.hotel(o.getIntValue("hotelId")), "rooms")) {
                    if (room.getString("name").equals(o.getString("roomName"))) {
                        s.put("room", room.getIntValue("id"));
                    }
                }
                s.put("order", o);
                l.add(0, s);
            }
        }
        return l;
    }

    private JSONObject order(JSONObject s) {
        JSONObject h = d.hotel(s.getIntValue("hotel"));
        JSONObject o = new JSONObject();
        o.put("orderID", s.getString("id"));
        o.put("hotelId", h.getString("id"));
        o.put("hotelName", h.getString("name"));
        o.put("roomTypeName", room(h, s).getString("name"));
        o.put("arriveDate", s.getString("in"));
        o.put("leaveDate", s.getString("out"));
        o.put("checkInStr", s.getString("in") + " 入住");
        o.put("orderStatusDesc", "已离店");
        o.put("businessType", "I");
        o.put("clickStatus", 1);
        return o;
    }

    private static JSONObject room(JSONObject h, JSONObject s) {
        return Data.byId(h.getJSONArray("rooms"), s.getIntValue("room"));
    }

    private JSONObject stay(String card, String orderId) {
        for (JSONObject s : stays(card)) {
            if (s.getString("id").equals(orderId)) {
                return s;
            }
        }
        throw new BackEnd.Fail("no_order", "该订单不能点评");
    }

    private JSONObject canComment(BackEnd.Req r) {
        JSONObject s = stay(member(r.cardNo()), r.s("orderId"));
        JSONObject o = order(s);
        o.put("orderId", s.getString("id"));
        o.put("roomTypeId", s.getString("room"));
        o.put("cityId", d.hotel(s.getIntValue("hotel")).getString("city"));
        o.put("cityName", d.city(d.hotel(s.getIntValue("hotel")).getIntValue("city")).getString("name"));
        o.put("canUseVideo", 1);
        o.put("videoTime", 10);
        o.put("albumVideoTimeLimit", 10);
        o.put("albumVideoSizeLimit", 20);
        o.put("breakPointFailCount", 3);
        o.put("breakPointTimeout", 30);
        o.put("commentElong", "点评及图片视频将公开展示");
        return o;
    }

    /** For each score given, the tags that go with it: good ones from 4 up, bad ones below 3. */
    private JSONObject tags(BackEnd.Req r) {
        JSONArray out = new JSONArray();
        JSONArray asked = r.p.getJSONArray("tagTypeList");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            String type = asked.getJSONObject(i).getString("typeId");
            double score = asked.getJSONObject(i).getDoubleValue("typeScore");
            int k = java.util.Arrays.asList(SCORE_NAMES).indexOf(type);
            if (k < 0 || (score >= 3 && score < 4)) {
                continue;
            }
            JSONArray list = new JSONArray();
            for (String name : score >= 4 ? GOOD_TAGS[k] : BAD_TAGS[k]) {
                JSONObject t = new JSONObject();
                t.put("tagId", type + ":" + name);
                t.put("tagName", name);
                t.put("typeId", type);
                list.add(t);
            }
            JSONObject info = new JSONObject();
            info.put("tagTypeName", SCORE_TITLES[k]);
            info.put("tagList", list);
            out.add(info);
        }
        JSONObject o = new JSONObject();
        o.put("commentTagList", out);
        return o;
    }

    private JSONObject create(BackEnd.Req r) {
        String card = member(r.cardNo());
        JSONObject s = stay(card, r.s("orderId"));
        JSONObject scores = r.p.getJSONObject("commentScore");
        JSONArray tags = new JSONArray();
        for (int i = 0; r.p.getJSONArray("tags") != null && i < r.p.getJSONArray("tags").size(); i++) {
            tags.add(r.p.getJSONArray("tags").getJSONObject(i).getString("tagName"));
        }
        String text = r.s("content") == null ? "" : r.s("content").trim();
        double sum = 0;
        for (String k : SCORE_NAMES) {
            int v = scores == null ? 0 : scores.getIntValue(k);
            if (v < 1 || v > 5) {
                throw new BackEnd.Fail("no_score", "请选择评分");
            }
            sum += v;
        }
        if (text.isEmpty() && tags.isEmpty()) {
            throw new BackEnd.Fail("empty", "请填写点评内容");
        }
        JSONArray photos = new JSONArray();
        JSONArray imgs = r.p.getJSONArray("imgList");
        for (int i = 0; imgs != null && i < imgs.size(); i++) {
            String id = imgs.getJSONObject(i).getString("ImageId");
            if (!stored(id)) {
                throw new BackEnd.Fail("no_file", "图片未上传");
            }
            photos.add(id);
        }
        JSONObject video = null;
        JSONArray vids = r.p.getJSONArray("videoIdList");
        if (vids != null && !vids.isEmpty()) {
            Object v = vids.getJSONObject(0).get("videoId");
            video = v instanceof JSONObject ? (JSONObject) v : JSONObject.parseObject(String.valueOf(v));
            if (!stored(video.getString("video"))) {
                throw new BackEnd.Fail("no_file", "视频未上传");
            }
        }
        JSONObject h = d.hotel(s.getIntValue("hotel"));
        JSONArray row = new JSONArray();
        row.add(r.s("nickName"));
        row.add(Math.round(sum / 5 * 10) / 10.0);
        row.add(Data.ymd(java.util.Calendar.getInstance()));
        row.add(text);
        row.add(tags);
        row.add(room(h, s).getString("name"));
        row.add(photos);
        row.add(video);
        row.add(card);
        row.add(r.i("travelType"));
        row.add(s.getString("id"));
        synchronized (h) {
            h.getJSONArray("reviews").add(row);
        }
        reviewedOrders.add(s.getString("id"));
        if (s.get("order") != null) {
            s.getJSONObject("order").put("reviewed", true);
        }
        JSONObject o = new JSONObject();
        o.put("commentId", h.getString("id") + "-" + h.getJSONArray("reviews").size());
        return o;
    }

    /** Whether the media server holds the whole file of an id it gave. */
    private boolean stored(String id) {
        return id != null && complete.contains(id.replace("fid-", ""));
    }

    private final Set<String> complete = Collections.synchronizedSet(new LinkedHashSet<String>());

    private Object media(String name, String query, byte[] body) throws Exception {
        Map<String, String> q = new java.util.HashMap<String, String>();
        for (String kv : String.valueOf(query).split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        name = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        ByteArrayOutputStream held = files.get(name);
        JSONObject o = new JSONObject();
        if ("st".equals(q.get("op"))) {
            o.put("code", 200);
            o.put("count", held == null ? 0 : held.size());
            return o;
        }
        long from = Long.parseLong(q.get("s")), total = Long.parseLong(q.get("t"));
        if (held == null) {
            held = new ByteArrayOutputStream();
            files.put(name, held);
        }
        synchronized (held) {
            if (from != held.size()) {
                o.put("errcode", 1);
                o.put("count", held.size());
                return o;
            }
            held.write(body);
            o.put("errcode", held.size() == total ? 0 : 1);
            o.put("count", held.size());
        }
        if (held.size() == total) {
            complete.add(name);
            JSONArray ids = new JSONArray();
            ids.add("fid-" + name);
            if ("false".equals(q.get("pic"))) {
                ids.add("cover-" + name);
            }
            o.put("fdfsid", ids);
        }
        return o;
    }
}
