/*
 * Stand-in for the shop's server, which can't be had. It serves, on this machine, the JSON API
 * (ShoppingOpenApi/JsonApi...), the images (shoppingApp/upload/...) and plain pages
 * (shoppingApp/...) the app calls, answering from stubs/shopserver/shop-data.json and the
 * request's parameters, and keeps in memory what the app sends.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInShopServer {
    /** JVM-wide marks, so a second class loader (another Robolectric sandbox) sees the same server. */
    private static final String RUNNING = "shopserver.running", RECEIVED = "shopserver.received";
    private static final List<String> LANGS = Arrays.asList("2", "3", "5");
    private static final Set<String> PAGES = new HashSet<String>(Arrays.asList("webAppLink", "webAppLinkMain",
            "saleDetail", "html/user_info.html", "html/calendar.html", "shopList", "sendVoc", "couponBasic",
            "noticeList", "outletDetail", "event"));

    private static final Map<String, Integer> COLOURS = Map.of("brand", 0x3366CC, "top", 0x5D8AA8, "sale", 0xE67E22,
            "banner", 0x8E44AD, "coupon", 0x27AE60, "bar", 0x333333, "list", 0x82C99B, "outlet", 0x16A085,
            "logo", 0x2C3E50, "app", 0xC0392B);

    private static HttpServer server;
    private static String base;
    private static JSONObject data;
    private static final Map<String, Map<Integer, JSONObject>> index = new HashMap<String, Map<Integer, JSONObject>>();
    private static final Set<String> images = new HashSet<String>();
    /** Coupon downloads: use_seq (1001 + position) -> "device_id coupon_seq"; and the uses made. */
    private static final List<String> downloads = new ArrayList<String>();
    private static final Map<Integer, String> usedOn = new HashMap<Integer, String>();

    private StandInShopServer() {
    }

    public static synchronized void ensureStarted() {
        if (server != null || "true".equals(System.getProperty(RUNNING))) {
            return;
        }
        try {
            base = System.getProperty("shop.baseUrl", "http://127.0.0.1:18080/");
            URI uri = URI.create(base);
            load();
            final HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(),
                    uri.getPort() < 0 ? 80 : uri.getPort()), 0);
            final String prefix = uri.getPath().isEmpty() ? "/" : uri.getPath();
            s.createContext(prefix, ex -> serve(ex, ex.getRequestURI().getPath().substring(prefix.length())));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-shop-server");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(s::start); // a daemon starter makes the dispatcher a daemon too
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in shop server could not start on " + base, e);
        }
    }

    /** The query parameters of each request the app sent to a JsonApi endpoint, in order. */
    public static List<Map<String, String>> received(String endpointName) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        try {
            JSONArray list = new JSONObject(System.getProperty(RECEIVED, "{}")).optJSONArray(endpointName);
            for (int i = 0; list != null && i < list.length(); i++) {
                Map<String, String> m = new LinkedHashMap<String, String>();
                for (Iterator<String> k = list.getJSONObject(i).keys(); k.hasNext(); ) {
                    String key = k.next();
                    m.put(key, list.getJSONObject(i).getString(key));
                }
                out.add(m);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static void clearReceived() {
        System.clearProperty(RECEIVED);
    }

    private static synchronized void record(String name, Map<String, String> query) throws Exception {
        JSONObject all = new JSONObject(System.getProperty(RECEIVED, "{}"));
        if (all.optJSONArray(name) == null) {
            all.put(name, new JSONArray());
        }
        all.getJSONArray(name).put(new JSONObject(query));
        System.setProperty(RECEIVED, all.toString());
    }

    private static void load() throws Exception {
        File file = new File("stubs/shopserver/shop-data.json");
        byte[] bytes;
        if (file.exists()) {
            bytes = Files.readAllBytes(file.toPath());
        } else {
            try (InputStream in = StandInShopServer.class.getResourceAsStream("shop-data.json")) {
                bytes = in.readAllBytes();
            }
        }
        data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        String[][] kinds = {{"brands", "brand", "", "_top"}, {"sales", "sale", ""}, {"banners", "banner", ""},
                {"coupons", "coupon", "", "_bar", "_list"}, {"outlets", "outlet", "", "_logo"}, {"apps", "app", ""}};
        for (String[] kind : kinds) {
            Map<Integer, JSONObject> bySeq = new LinkedHashMap<Integer, JSONObject>();
            JSONArray list = data.getJSONArray(kind[0]);
            for (int i = 0; i < list.length(); i++) {
                int seq = list.getJSONObject(i).getInt("seq");
                bySeq.put(seq, list.getJSONObject(i));
                for (int j = 2; j < kind.length; j++) {
                    images.add(kind[1] + seq + kind[j] + ".png");
                }
            }
            index.put(kind[0], bySeq);
        }
    }

    private static void serve(HttpExchange ex, String path) {
        try {
            Map<String, String> q = new LinkedHashMap<String, String>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body = null;
            String type = "text/html; charset=utf-8";
            if (path.startsWith("ShoppingOpenApi/JsonApi")) {
                String name = path.substring("ShoppingOpenApi/".length());
                record(name, q);
                JSONObject answer = api(name, q);
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("shoppingApp/upload/") && images.contains(path.substring(19))) {
                body = png(path.substring(19));
                type = "image/png";
            } else if (path.startsWith("shoppingApp/") && PAGES.contains(path.substring(12))) {
                body = page(path.substring(12), q).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (body == null) {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, body.length);
            } else {
                ex.sendResponseHeaders(200, body.length);
            }
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    /** The answer of one JsonApi endpoint; null for an endpoint the shop doesn't have. */
    private static JSONObject api(String name, Map<String, String> q) throws Exception {
        String lang = q.containsKey("lang_seq") ? q.get("lang_seq") : "";
        String device = q.containsKey("device_id") ? q.get("device_id") : "";
        JSONArray list = new JSONArray();
        switch (name) {
            case "JsonApiMemberInsert":
                return status(!device.isEmpty() && filled(q, "member_gender") && filled(q, "member_age") && filled(q, "nationality"));
            case "JsonApiSaveTokn":
                return status(!device.isEmpty());
            case "JsonApiSaveSelLang":
                return status(!device.isEmpty() && LANGS.contains(lang));
            case "JsonApiBannerCountUp":
                return status(index.get("banners").containsKey(seq(q, "banner_seq")));
            case "JsonApiSaleCountUp":
                return status(index.get("sales").containsKey(seq(q, "sale_seq")));
            case "JsonApiCouponUse":
                return use(q.get("use_seq") == null ? "" : q.get("use_seq"));
            case "JsonApiCouponDetail":
                return couponDetail(index.get("coupons").get(seq(q, "coupon_seq")), lang, device);
            case "JsonApiBrandSaleList":
                return brandSale(index.get("brands").get(seq(q, "brand_seq")), lang);
            case "JsonApiSaleList":
                return saleList(q, lang);
            default:
                break;
        }
        if (!LANGS.contains(lang)) {
            return name.matches("JsonApi(BannerInfo|BrandList|BrandNameList|KeyWordSearchList|CouponList|RecommendApp"
                    + "|RecommendWord|OutletList)") ? status(false) : null;
        }
        switch (name) {
            case "JsonApiBannerInfo":
                for (JSONObject b : index.get("banners").values()) {
                    JSONObject sale = index.get("sales").get(b.optInt("sale"));
                    boolean toSale = "01".equals(b.getString("type"));
                    String title = text(toSale ? sale : b, "title", lang);
                    if (title != null && (!toSale || text(brandOf(sale), "name", lang) != null)) {
                        list.put(new JSONObject().put("banner_seq", b.getInt("seq"))
                                .put("banner_img_url", img("banner" + b.getInt("seq")))
                                .put("banner_link_type", b.getString("type"))
                                .put("sale_seq", toSale ? sale.getInt("seq") : 0).put("sale_title", title)
                                .put("banner_url", toSale ? "" : base + "shoppingApp/" + b.getString("page")
                                        + "?banner_seq=" + b.getInt("seq") + "&lang_seq=" + lang)
                                .put("sale_url", toSale ? saleUrl(sale, lang) : "")
                                .put("brand_name", toSale ? text(brandOf(sale), "name", lang) : "")
                                .put("brand_seq", toSale ? String.valueOf(sale.getInt("brand")) : ""));
                    }
                }
                return ok(list);
            case "JsonApiBrandList":
            case "JsonApiBrandNameList":
                String brandType = q.get("brand_type") == null ? null : q.get("brand_type").toUpperCase(); // the bookmark manager sends f / b
                if (name.equals("JsonApiBrandList") && !"F".equals(brandType) && !"B".equals(brandType)) {
                    return status(false);
                }
                for (JSONObject b : index.get("brands").values()) {
                    if (text(b, "name", lang) != null && (brandType == null || brandType.equals(b.getString("type")))) {
                        JSONObject item = new JSONObject().put("brand_seq", b.getInt("seq")).put("brand_name", text(b, "name", lang));
                        if (name.equals("JsonApiBrandList")) {
                            item.put("brand_img_url", img("brand" + b.getInt("seq"))).put("brand_desc", text(b, "desc", lang));
                        }
                        list.put(item);
                    }
                }
                return ok(list);
            case "JsonApiKeyWordSearchList":
                String word = q.containsKey("key_word") ? q.get("key_word").trim().toLowerCase() : "";
                for (JSONObject s : index.get("sales").values()) {
                    JSONObject sale = sale(s, lang);
                    if (!word.isEmpty() && sale != null && (sale.getString("sale_title").toLowerCase().contains(word)
                            || sale.getString("brand_name").toLowerCase().contains(word))) {
                        list.put(sale);
                    }
                }
                return ok(list);
            case "JsonApiCouponList":
                for (JSONObject c : index.get("coupons").values()) {
                    if (text(c, "title", lang) != null) {
                        list.put(coupon(c, lang));
                    }
                }
                return ok(list);
            case "JsonApiRecommendApp":
                for (JSONObject a : index.get("apps").values()) {
                    if (text(a, "name", lang) != null) {
                        list.put(new JSONObject().put("app_name", text(a, "name", lang))
                                .put("icon_img_url", img("app" + a.getInt("seq"))).put("app_link_url", a.getString("link")));
                    }
                }
                return ok(list);
            case "JsonApiRecommendWord":
                JSONArray words = data.getJSONObject("words").getJSONArray(lang);
                for (int i = 0; i < words.length(); i++) {
                    list.put(new JSONObject().put("recommend_word", words.getString(i)).put("lang_seq", lang));
                }
                return ok(list);
            case "JsonApiOutletList":
                for (JSONObject o : index.get("outlets").values()) {
                    int seq = o.getInt("seq");
                    if (text(o, "name", lang) != null) {
                        list.put(new JSONObject().put("outlet_seq", seq).put("outlet_main_img_file_url", img("outlet" + seq))
                                .put("outlet_logo_img_file_url", img("outlet" + seq + "_logo"))
                                .put("outlet_name", text(o, "name", lang)).put("outlet_desc", text(o, "desc", lang))
                                .put("outlet_detail_url", base + "shoppingApp/outletDetail?outlet_seq=" + seq + "&lang_seq=" + lang));
                    }
                }
                return ok(list);
            default:
                return null;
        }
    }

    /** Brands of one type with their sales that pass the area, date and sort filters. */
    private static JSONObject saleList(Map<String, String> q, String lang) throws Exception {
        String type = q.get("brand_type"), space = q.get("space"), sort = q.get("sort_type");
        String from = q.get("start_date"), to = q.get("end_date");
        if (!LANGS.contains(lang) || !("F".equals(type) || "B".equals(type))
                || !(empty(from) || from.matches("\\d{8}")) || !(empty(to) || to.matches("\\d{8}"))) {
            return status(false);
        }
        final Map<Integer, Integer> hits = new HashMap<Integer, Integer>();
        for (Map<String, String> up : received("JsonApiSaleCountUp")) {
            hits.merge(seq(up, "sale_seq"), 1, Integer::sum);
        }
        List<JSONObject> sales = new ArrayList<JSONObject>();
        for (JSONObject s : index.get("sales").values()) {
            JSONObject sale = sale(s, lang);
            if (sale != null && type.equals(brandOf(s).getString("type"))
                    && (empty(space) || space.equals(String.valueOf(s.getInt("space"))))
                    && (empty(from) || day(s.getString("end")).compareTo(from) >= 0)
                    && (empty(to) || day(s.getString("begin")).compareTo(to) <= 0)) {
                hits.merge(s.getInt("seq"), s.getInt("hits"), Integer::sum);
                sales.add(sale.put("popularity", hits.get(s.getInt("seq"))));
            }
        }
        if ("1".equals(sort)) {
            sales.sort((a, b) -> day(b.optString("sale_reg_date")).compareTo(day(a.optString("sale_reg_date"))));
        } else if ("2".equals(sort)) {
            sales.sort((a, b) -> b.optInt("popularity") - a.optInt("popularity"));
        } else if ("3".equals(sort)) {
            sales.sort((a, b) -> day(a.optString("sale_end_date")).compareTo(day(b.optString("sale_end_date"))));
        }
        Map<Integer, JSONObject> byBrand = new LinkedHashMap<Integer, JSONObject>();
        for (JSONObject sale : sales) {
            JSONObject b = index.get("brands").get(sale.getInt("brand_seq"));
            if (!byBrand.containsKey(b.getInt("seq"))) {
                int coupons = brandCoupons(b, lang).length();
                byBrand.put(b.getInt("seq"), new JSONObject().put("brand_seq", b.getInt("seq"))
                        .put("brand_name", text(b, "name", lang)).put("brand_img_url", img("brand" + b.getInt("seq")))
                        .put("sale_list_count", 0).put("product_count", 0).put("coupon_count", coupons)
                        .put("brand_coupon_yn", coupons > 0 ? "Y" : "N").put("sale_list", new JSONArray()));
            }
            JSONObject item = byBrand.get(b.getInt("seq"));
            String count = "1".equals(sale.getString("sale_gubun")) ? "sale_list_count" : "product_count";
            item.put(count, item.getInt(count) + 1).getJSONArray("sale_list").put(sale);
        }
        return ok(new JSONArray(byBrand.values()));
    }

    private static JSONObject brandSale(JSONObject b, String lang) throws Exception {
        if (b == null || text(b, "name", lang) == null) {
            return status(false);
        }
        JSONArray sales = new JSONArray();
        for (JSONObject s : index.get("sales").values()) {
            if (s.getInt("brand") == b.getInt("seq") && sale(s, lang) != null) {
                sales.put(sale(s, lang));
            }
        }
        int seq = b.getInt("seq");
        return ok(new JSONObject().put("brand_seq", seq).put("brand_img_url", img("brand" + seq))
                .put("brand_top_img_url", img("brand" + seq + "_top")).put("brand_name", text(b, "name", lang))
                .put("brand_desc", text(b, "desc", lang)).put("sale_list", sales).put("coupon_list", brandCoupons(b, lang)));
    }

    /** Each device gets one use_seq per coupon, on its first download. */
    private static synchronized JSONObject couponDetail(JSONObject c, String lang, String device) throws Exception {
        if (c == null || text(c, "title", lang) == null || device.isEmpty()) {
            return status(false);
        }
        String key = device + " " + c.getInt("seq");
        if (!downloads.contains(key)) {
            downloads.add(key);
        }
        int useSeq = 1001 + downloads.indexOf(key);
        return ok(coupon(c, lang).put("coupon_code", c.getString("code")).put("coupon_pwd", c.getString("pwd"))
                .put("coupon_desc", text(c, "desc", lang)).put("coupon_note", text(c, "note", lang))
                .put("coupon_img_url", img("coupon" + c.getInt("seq"))).put("coupon_bar_img_url", img("coupon" + c.getInt("seq") + "_bar"))
                .put("use_seq", useSeq).put("coupon_use_date", usedOn.containsKey(useSeq) ? usedOn.get(useSeq) : ""));
    }

    /** A downloaded coupon can be used once; use_seq lists one or more, comma-separated (the offline uses). */
    private static synchronized JSONObject use(String useSeqs) throws Exception {
        boolean all = true, any = false;
        String date = new SimpleDateFormat("yy.MM.dd").format(new Date());
        for (String item : useSeqs.split(",")) {
            if (item.trim().isEmpty()) {
                continue;
            }
            int useSeq = seq(Map.of("s", item), "s");
            any = true;
            if (useSeq < 1001 || useSeq > 1000 + downloads.size() || usedOn.containsKey(useSeq)) {
                all = false;
            } else {
                usedOn.put(useSeq, date);
            }
        }
        return status(all && any);
    }

    private static JSONArray brandCoupons(JSONObject b, String lang) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject c : index.get("coupons").values()) {
            if (c.getInt("brand") == b.getInt("seq") && text(c, "title", lang) != null) {
                list.put(coupon(c, lang));
            }
        }
        return list;
    }

    private static JSONObject coupon(JSONObject c, String lang) throws Exception {
        int seq = c.getInt("seq");
        return new JSONObject().put("coupon_seq", seq).put("coupon_title", text(c, "title", lang))
                .put("coupon_begin_date", c.getString("begin")).put("coupon_end_date", c.getString("end"))
                .put("coupon_use_desc", text(c, "use_desc", lang)).put("coupon_comment", text(c, "comment", lang))
                .put("brand_name", text(index.get("brands").get(c.getInt("brand")), "name", lang))
                .put("coupon_list_img_url", img("coupon" + seq + "_list"))
                .put("coupon_url", base + "shoppingApp/couponBasic?coupon_seq=" + seq + "&lang_seq=" + lang);
    }

    /** One sale as the lists show it, or null when it or its brand has no text in that language. */
    private static JSONObject sale(JSONObject s, String lang) throws Exception {
        JSONObject b = brandOf(s);
        if (text(s, "title", lang) == null || text(b, "name", lang) == null) {
            return null;
        }
        return new JSONObject().put("sale_seq", s.getInt("seq")).put("sale_title", text(s, "title", lang))
                .put("sale_begin_date", s.getString("begin")).put("sale_end_date", s.getString("end"))
                .put("sale_reg_date", s.getString("reg")).put("sale_img_url", img("sale" + s.getInt("seq")))
                .put("img_ctg", s.getString("ctg")).put("sale_gubun", s.getString("gubun"))
                .put("sale_url", saleUrl(s, lang)).put("sale_detail_url", saleUrl(s, lang))
                .put("brand_seq", b.getInt("seq")).put("brand_name", text(b, "name", lang))
                .put("brand_img_url", img("brand" + b.getInt("seq")));
    }

    private static String page(String name, Map<String, String> q) throws Exception {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + name
                + "</title></head><body><h3>" + name + "</h3>");
        String lang = q.containsKey("lang_seq") ? q.get("lang_seq") : "5";
        JSONObject sale = index.get("sales").get(seq(q, "sale_seq"));
        JSONObject coupon = index.get("coupons").get(seq(q, "coupon_seq"));
        if (sale != null && text(sale, "title", lang) != null) {
            html.append("<p>").append(text(sale, "title", lang)).append("</p><img src=\"").append(img("sale" + sale.getInt("seq"))).append("\">");
        }
        if (coupon != null && text(coupon, "title", lang) != null) {
            html.append("<p>").append(text(coupon, "title", lang)).append("</p><a href=\"jscall://coupon_download?coupon_seq=")
                    .append(coupon.getInt("seq")).append("&\">download</a>");
        }
        return html.append("</body></html>").toString();
    }

    /** A 16x16 PNG of one colour, the colour telling the kind of image apart. */
    private static byte[] png(String name) throws Exception {
        String kind = name.contains("_") ? name.substring(name.indexOf('_') + 1, name.indexOf('.')) : name.replaceAll("\\d.*", "");
        int rgb = COLOURS.get(kind);
        byte[] rows = new byte[16 * 49];
        for (int i = 0; i < rows.length; i++) {
            int x = i % 49;
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(rows);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JSONObject ok(Object list) throws Exception {
        return status(true).put("data_set", new JSONObject().put("list", list));
    }

    private static JSONObject status(boolean success) throws Exception {
        return new JSONObject().put("success", success ? "true" : "false");
    }

    private static String text(JSONObject item, String key, String lang) {
        JSONObject texts = item == null ? null : item.optJSONObject(key);
        return texts == null || !texts.has(lang) ? null : texts.optString(lang);
    }

    private static JSONObject brandOf(JSONObject sale) {
        return sale == null ? null : index.get("brands").get(sale.optInt("brand"));
    }

    private static String saleUrl(JSONObject s, String lang) throws Exception {
        return base + "shoppingApp/saleDetail?sale_seq=" + s.getInt("seq") + "&lang_seq=" + lang;
    }

    private static String img(String name) {
        return base + "shoppingApp/upload/" + name + ".png";
    }

    /** "yy.MM.dd" or "yyyyMMdd" as "yyyyMMdd", for comparing. */
    private static String day(String date) {
        return date.length() == 8 && !date.contains(".") ? date : "20" + date.replace(".", "");
    }

    private static int seq(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean filled(Map<String, String> q, String key) {
        return !empty(q.get(key));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
