package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;

/**
 * Part of the back-end stand-in: the maps geocoding service that GeoAddressTask asks
 * (maps/api/geocode/json?latlng=lat,lng&language=xx, at AppConstants.geocodingUrl()). The place of
 * a coordinate is the nearest seeded city: one result whose address components are that city
 * (locality) and its country (short_name its code), in the language asked (zh: Chinese names,
 * else English). A query without a readable latlng gets status INVALID_REQUEST.
 */
public class GeoApi {

    private final Data data;

    GeoApi(BackEnd b) {
        data = b.data;
        b.onPath("/maps/api/geocode/", new BackEnd.RawHandler() {
            public Object handle(String name, String query, byte[] body) throws Exception {
                return geocode(query == null ? "" : URLDecoder.decode(query, "UTF-8"));
            }
        });
    }

    private JSONObject geocode(String query) {
        JSONObject out = new JSONObject();
        double lat, lng;
        boolean zh = false;
        String latlng = null;
        for (String kv : query.split("&")) {
            if (kv.startsWith("latlng=")) {
                latlng = kv.substring(7);
            } else if (kv.startsWith("language=")) {
                zh = kv.substring(9).startsWith("zh");
            }
        }
        try {
            String[] p = latlng.split(",");
            lat = Double.parseDouble(p[0].trim());
            lng = Double.parseDouble(p[1].trim());
        } catch (RuntimeException e) {
            out.put("status", "INVALID_REQUEST");
            out.put("results", new JSONArray());
            return out;
        }
        JSONObject near = null;
        double best = Double.MAX_VALUE;
        JSONArray cities = data.arr("cities");
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            // Degrees of longitude shrink towards the poles.
            double dx = (c.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat)), dy = c.getDoubleValue("lat") - lat;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                near = c;
            }
        }
        String city = zh ? near.getString("name") : near.getString("en");
        String country = zh ? near.getString("country") : near.getString("countryEn");
        JSONArray comps = new JSONArray();
        comps.add(component(city, city, "locality"));
        comps.add(component(country, near.getString("cc"), "country"));
        JSONObject result = new JSONObject();
        result.put("address_components", comps);
        result.put("formatted_address", zh ? country + city : city + ", " + country);
        JSONArray results = new JSONArray();
        results.add(result);
        out.put("status", "OK");
        out.put("results", results);
        return out;
    }

    private static JSONObject component(String longName, String shortName, String type) {
        JSONObject c = new JSONObject();
        c.put("long_name", longName);
        c.put("short_name", shortName);
        JSONArray types = new JSONArray();
        types.add(type);
        types.add("political");
        c.put("types", types);
        return c;
    }
}
