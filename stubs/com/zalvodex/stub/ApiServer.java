/*
 * Answers the app's form posts from in-memory maps, with every request handled under one lock.
 * sms.php and login.php hand out a session header that every other call must carry. rent.php
 * reserves a bike, unlock.php starts its ride, and lock_closed.php ends and charges it. Unlike
 * Alipay, whose order strings carry a signature made with the merchant's key and whose payment
 * notices are signed and carry trade fields, the order string here says sign "unsigned", and a
 * notice needs only the out_trade_no.
 */
package com.zalvodex.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (ZalvoDexService), which can't be had here. It serves the
 * calls the app makes, as form posts answered with {"status":..,"message":..,"data":..} (200 is
 * success, 401 a lost session, 500 a refused request), keeping riders, bikes, orders and rides in
 * memory. Two more calls play the parts from outside the app: lock_closed.php (a bike's lock
 * reports it was closed) and alipay_notify.php (Alipay reports an order paid). Sends no SMS: codes
 * are printed. Run: java com.zalvodex.stub.ApiServer [port] [bikes file].
 */
public class ApiServer {

    /** Recharge products 1-4 (DDConstant.MONEY) and the deposit, prices in fen. */
    private static final int DEPOSIT_ID = 5;
    private static final int[][] PRODUCTS = {{1, 1000}, {2, 3000}, {3, 5000}, {4, 10000}, {DEPOSIT_ID, 29900}};
    /** Each half hour a ride has begun costs this many fen. */
    private static final int HALF_HOUR_RATE = 100;

    public static class User {
        public String uuid = UUID.randomUUID().toString();
        public String mobile;
        public String invi;
        /** The rider's place, "lng,lat", from the dd_location header. */
        public String location;
        public int deposit;
        public int balance;
        public int refund;
        public int rentCount;
        public long totalMinutes;
        public Bike bike;
        public Map<String, Object> lastTrip;
    }

    public static class Bike {
        public String id;
        public String mac;
        public User user;
        /** Set by unlock.php; until then the bike is only reserved. */
        public long startTime;
        public String startLocation;
        public int capacity;
    }

    private static class Order {
        User user;
        int goodsId;
        boolean paid;
    }

    private final HttpServer mServer;
    private final Gson mGson = new Gson();
    private final SecureRandom mRandom = new SecureRandom();
    private final byte[] mAd;
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, User> mSessions = new HashMap<>();
    private final Map<String, Bike> mBikes = new LinkedHashMap<>();
    private final Map<String, Order> mOrders = new HashMap<>();
    public final List<String> unlockFailures = new ArrayList<>();

    public ApiServer(int port, String bikesFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(bikesFile))) {
            String[] parts = line.trim().split(",");
            if (parts.length == 2 && !line.startsWith("#")) {
                Bike bike = new Bike();
                bike.id = parts[0];
                bike.mac = parts[1];
                mBikes.put(bike.id, bike);
            }
        }
        BufferedImage image = new BufferedImage(320, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0xFFC107);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        mAd = png.toByteArray();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/bikes.csv");
        System.out.println("API stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized String code(String mobile) {
        return mCodes.get(mobile);
    }

    public synchronized User user(String mobile) {
        return mUsers.get(mobile);
    }

    public synchronized Bike bike(String id) {
        return mBikes.get(id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("ad.png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, mAd.length);
            exchange.getResponseBody().write(mAd);
            exchange.close();
            return;
        }
        Map<String, String> form = form(exchange.getRequestBody());
        Map<String, Object> reply;
        if (path.equals("sms.php")) {
            reply = sms(form.get("mobile"));
        } else if (path.equals("login.php")) {
            reply = login(exchange, form.get("mobile"), form.get("code"));
        } else if (path.equals("lock_closed.php")) {
            reply = lockClosed(form.get("uuid"), form.get("location"));
        } else if (path.equals("alipay_notify.php")) {
            reply = alipayNotify(form.get("out_trade_no"));
        } else {
            User user = mSessions.get(exchange.getRequestHeaders().getFirst("dd_session"));
            String uuid = exchange.getRequestHeaders().getFirst("dd_uuid");
            if (user == null || (uuid != null && !uuid.equals(user.uuid))) {
                reply = fail(401, "请重新登录");
            } else {
                if (exchange.getRequestHeaders().containsKey("dd_location")) {
                    user.location = exchange.getRequestHeaders().getFirst("dd_location");
                }
                reply = call(path, user, form);
            }
        }
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> call(String path, User user, Map<String, String> form) {
        switch (path) {
            case "accountcheck.php":
                return ok(account(user));
            case "depositquery.php":
                return ok(map("deposit", product(DEPOSIT_ID)));
            case "balancequery.php":
                List<Object> balance = new ArrayList<>();
                for (int i = 1; i < DEPOSIT_ID; i++) {
                    balance.add(product(i));
                }
                return ok(map("balance", balance));
            case "alipayorder.php":
                return alipayOrder(user, Integer.parseInt(form.get("goods_id")));
            case "payverify.php":
                Order order = mOrders.get(form.get("out_trade_no"));
                if (order == null || order.user != user) {
                    return fail(500, "订单不存在");
                }
                return ok(map("res", order.paid ? "success" : "wait", "msg", order.paid ? "支付成功" : "尚未收到付款"));
            case "refund.php":
                if (user.deposit <= 0 || user.bike != null) {
                    return ok(map("code", "0", "msg", user.deposit <= 0 ? "没有可退的押金" : "用车中不能退押金"));
                }
                user.refund = user.deposit;
                user.deposit = 0;
                return ok(map("code", "1", "msg", "押金已退还"));
            case "rent.php":
                return rent(user, form.get("uuid"));
            case "unlock.php":
                Bike bike = mBikes.get(form.get("uuid"));
                if (bike == null || bike.user != user || bike.startTime != 0) {
                    return fail(500, "没有预约这辆车");
                }
                bike.startTime = System.currentTimeMillis();
                bike.startLocation = form.get("location");
                bike.capacity = Integer.parseInt(form.get("capacity"));
                return ok(null);
            case "unlockfailed.php":
                unlockFailures.add(form.get("uuid") + ":" + form.get("reason"));
                Bike failed = mBikes.get(form.get("uuid"));
                if (failed != null && failed.user == user && failed.startTime == 0) {
                    failed.user = null;
                    user.bike = null;
                }
                return ok(null);
            case "lasttrip.php":
                return user.lastTrip == null ? fail(500, "还没有骑行记录") : ok(user.lastTrip);
            case "invi.php":
                for (User other : mUsers.values()) {
                    if (other != user && other.invi.equals(form.get("invi"))) {
                        return ok(map("status", 0, "msg", "邀请码已使用"));
                    }
                }
                return ok(map("status", 1, "msg", "邀请码无效"));
            default:
                return fail(500, "未知的请求 " + path);
        }
    }

    private Map<String, Object> sms(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return fail(500, "手机号格式不正确");
        }
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    private Map<String, Object> login(HttpExchange exchange, String mobile, String code) {
        if (code == null || !code.equals(mCodes.get(mobile))) {
            return fail(500, "验证码错误");
        }
        mCodes.remove(mobile);
        User user = mUsers.get(mobile);
        if (user == null) {
            user = new User();
            user.mobile = mobile;
            user.invi = String.format("%06d", mRandom.nextInt(1000000));
            mUsers.put(mobile, user);
        }
        String session = UUID.randomUUID().toString();
        mSessions.put(session, user);
        exchange.getResponseHeaders().set("dd_session", session);
        return ok(map("ul_uuid", user.uuid, "ul_name", mobile, "ul_mobile", mobile, "ul_deposit", user.deposit,
                "ul_balance", user.balance, "ul_rent_count", user.rentCount,
                "ul_current_bike", user.bike == null ? null : user.bike.id, "ul_status", riding(user) ? 1 : 0));
    }

    private Map<String, Object> account(User user) {
        Map<String, Object> account = map("ul_invi", user.invi, "ul_mobile", user.mobile, "ul_deposit", user.deposit,
                "ul_balance", user.balance, "ul_refund", user.refund, "ul_rent_count", user.rentCount,
                "ul_total_duration", String.valueOf(user.totalMinutes), "ul_status", riding(user) ? 1 : 0);
        if (riding(user)) {
            long seconds = (System.currentTimeMillis() - user.bike.startTime) / 1000;
            account.put("ul_current_bike", user.bike.id);
            account.put("ul_renttime", seconds);
            account.put("ul_cost", cost(seconds));
        }
        return account;
    }

    private Map<String, Object> alipayOrder(User user, int goodsId) {
        if (goodsId < 1 || goodsId > PRODUCTS.length) {
            return fail(500, "商品不存在");
        }
        String outTradeNo = Long.toString(System.currentTimeMillis()) + mRandom.nextInt(1000) + mOrders.size();
        Order order = new Order();
        order.user = user;
        order.goodsId = goodsId;
        mOrders.put(outTradeNo, order);
        int price = PRODUCTS[goodsId - 1][1];
        return ok("partner=\"stub\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + name(goodsId)
                + "\"&total_fee=\"" + price / 100 + "\"&sign=\"unsigned\"");
    }

    /**
     * Alipay's notice that an order was paid: credits the deposit or the balance by its price.
     */
    public synchronized Map<String, Object> alipayNotify(String outTradeNo) {
        Order order = mOrders.get(outTradeNo);
        if (order == null || order.paid) {
            return fail(500, "订单不存在或已支付");
        }
        order.paid = true;
        if (order.goodsId == DEPOSIT_ID) {
            order.user.deposit += PRODUCTS[order.goodsId - 1][1];
        } else {
            order.user.balance += PRODUCTS[order.goodsId - 1][1];
        }
        return ok(null);
    }

    private Map<String, Object> rent(User user, String bikeId) {
        Bike bike = mBikes.get(bikeId);
        String refused = null;
        if (bike == null) {
            refused = "车辆不存在";
        } else if (bike.user != null && bike.user != user) {
            refused = "车辆已被使用";
        } else if (riding(user)) {
            refused = "您正在用车";
        } else if (user.deposit <= 0) {
            refused = "请先缴纳押金";
        } else if (user.balance < 0) {
            refused = "余额不足，请先充值";
        }
        if (refused != null) {
            return ok(map("bl_status", 0, "bl_message", refused));
        }
        bike.user = user;
        user.bike = bike;
        return ok(map("bl_status", 1, "bl_mac", bike.mac, "al_img", url() + "ad.png", "al_alignment", "center"));
    }

    /**
     * A lock's report that it was closed: ends the ride, charges it and stores the trip.
     */
    public synchronized Map<String, Object> lockClosed(String bikeId, String location) {
        Bike bike = mBikes.get(bikeId);
        if (bike == null || bike.user == null || bike.startTime == 0) {
            return fail(500, "车辆不在骑行中");
        }
        User user = bike.user;
        long seconds = (System.currentTimeMillis() - bike.startTime) / 1000;
        int cost = cost(seconds);
        user.balance -= cost;
        user.rentCount++;
        user.totalMinutes += seconds / 60;
        user.lastTrip = map("duration", String.valueOf(seconds / 60), "bike_serial", bike.id,
                "cost", String.format("%d.%02d", cost / 100, cost % 100),
                "start_location", latLng(bike.startLocation), "end_location", latLng(location));
        user.bike = null;
        bike.user = null;
        bike.startTime = 0;
        return ok(null);
    }

    private static boolean riding(User user) {
        return user.bike != null && user.bike.startTime != 0;
    }

    private static int cost(long seconds) {
        return (int) (seconds / 1800 + 1) * HALF_HOUR_RATE;
    }

    /** The app sends "lng,lat"; trips are read back as "lat,lng". */
    private static String latLng(String lngLat) {
        String[] parts = lngLat.split(",");
        return parts[1] + "," + parts[0];
    }

    private static String name(int goodsId) {
        return goodsId == DEPOSIT_ID ? "押金" : PRODUCTS[goodsId - 1][1] / 100 + "元";
    }

    private static Map<String, Object> product(int goodsId) {
        return map("gd_id", goodsId, "gd_name", name(goodsId), "gd_body", name(goodsId),
                "gd_type", goodsId == DEPOSIT_ID ? 1 : 2, "gd_price", PRODUCTS[goodsId - 1][1]);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", 200, "message", "ok", "data", data);
    }

    private static Map<String, Object> fail(int status, String message) {
        return map("status", status, "message", message, "data", null);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
