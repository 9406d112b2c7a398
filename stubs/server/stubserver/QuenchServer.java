/*
 * Runs a local JSON-over-HTTP server for the app's REST calls. handle answers /img/ and /ads/
 * paths itself; for any other path it picks a route by the last path segment, merges the URL query
 * and the form-encoded body into one map, runs the route while holding a single lock, and writes
 * the returned map or list as JSON with nulls kept, or a 500 on a RuntimeException. Routes change
 * the Seed records in place, and new customer, order and event ids come from counters that the
 * constructor moves past the seeded ids. An order's status and its partner's position come from
 * where the current time falls between its placedAt and deliverAt; an order with no partner stays
 * Pending.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the Quench Hunger app's server: answers every path of RestInetApi.kt from the data
 * in seed.json (loaded fresh on each start) and from what the app posts (customers, orders,
 * feedback, events, referrals), kept in memory while the server runs. Also serves /img/NAME as a
 * small solid PNG and /ads/N as the ad's page.
 *
 * Settings (system properties): quench.port (main only, default 8787), quench.seed (seed file;
 * default stubs/server/seed.json, then the class path), quench.deliveryMinutes (minutes from
 * placing an order to its delivery, default 30).
 */
public final class QuenchServer {

    // ---- seed / state records (field names are the seed file's keys) ----
    static final class Category { String id, name, img; }
    static final class Restaurant {
        String id, name, brand, address, status, open, close, deliveryCharge, deliveryTime,
                discount, offerName, offerPer, category, img;
        double lat, lng, deliveryKm, rating;
        int ratingCount;
    }
    static final class Product { String id, res, name, category, price, discount, detail, img; }
    static final class Banner { String id, name, img, res; }
    static final class Ad { String id, brand, img, url, res, text; }
    static final class BankOffer { String id, bank, desc, img; }
    static final class Offer {
        String id, name, desc, type, per, provideBy, res, prod, img;
    }
    static final class Partner { String id, name, img; double lat, lng, rating; boolean active; int ratingCount; }
    static final class Customer {
        String id, name, phone, email, password, address, lat, lng, loginMode, socialId, session, referredBy;
    }
    static final class Item { String pid, name; int qty; double total; }
    static final class Order {
        String id, cust, res, promo, payMode, otp, partner, address, ratingDelivery, ratingRes;
        List<Item> items = new ArrayList<>();
        double deliveryCharge, discount, subtotal, total, custLat, custLng;
        double placedMinutesAgo;
        Double deliveryMinutes;
        long placedAt, deliverAt;
    }
    static final class Named { String id, name, country, state; boolean active; }
    static final class Event {
        String id, cust, name, mobile, email, address, date, type, guests, budget, food, drinks,
                others, state, city, status, remarks;
    }
    static final class Seed {
        String appVersion;
        double partnerRangeKm = 15;
        List<Category> categories = new ArrayList<>();
        List<Restaurant> restaurants = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<String> trending = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        List<BankOffer> bankOffers = new ArrayList<>();
        List<Offer> offers = new ArrayList<>();
        List<Partner> partners = new ArrayList<>();
        List<Customer> customers = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Named> states = new ArrayList<>(), cities = new ArrayList<>(), eventTypes = new ArrayList<>();
        List<Event> events = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Seed db;
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final double deliveryMinutes;
    private int nextCustomer = 1001, nextOrder = 5001, nextEvent = 1;
    /** Base of absolute URLs in the answer being built ("http://host:port"), set per request. */
    private final ThreadLocal<String> base = new ThreadLocal<>();

    private QuenchServer(int port, Seed seed) throws IOException {
        db = seed;
        deliveryMinutes = Double.parseDouble(System.getProperty("quench.deliveryMinutes", "30"));
        long now = System.currentTimeMillis();
        for (Customer c : db.customers) nextCustomer = Math.max(nextCustomer, num(c.id) + 1);
        for (Event e : db.events) nextEvent = Math.max(nextEvent, num(e.id) + 1);
        for (Order o : db.orders) {
            nextOrder = Math.max(nextOrder, num(o.id) + 1);
            Customer c = customer(o.cust);
            Restaurant r = restaurant(o.res);
            o.placedAt = now - (long) (o.placedMinutesAgo * 60_000);
            o.deliverAt = o.placedAt + (long) ((o.deliveryMinutes != null ? o.deliveryMinutes : 30) * 60_000);
            for (Item i : o.items) {
                Product p = product(i.pid);
                i.name = p == null ? i.pid : p.name;
                o.subtotal += i.total;
            }
            o.total = Math.max(0, o.subtotal + o.deliveryCharge - o.discount);
            if (c != null) {
                o.address = nz(c.address);
                o.custLat = coord(c.lat) != null ? coord(c.lat) : r.lat;
                o.custLng = coord(c.lng) != null ? coord(c.lng) : r.lng;
            }
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "quench-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with fresh state from the seed file. */
    public static QuenchServer start(int port) {
        return start(port, System.getProperty("quench.seed"));
    }

    public static QuenchServer start(int port, String seedPath) {
        try (Reader in = openSeed(seedPath)) {
            return new QuenchServer(port, GSON.fromJson(in, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("quench server: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT/", the base URL for Retrofit. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        QuenchServer s = start(Integer.parseInt(System.getProperty("quench.port", "8787")));
        System.out.println("Quench stand-in server on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    private static Reader openSeed(String path) throws IOException {
        Path p = Paths.get(path != null && !path.isEmpty() ? path : "stubs/server/seed.json");
        if (Files.isRegularFile(p)) return Files.newBufferedReader(p, StandardCharsets.UTF_8);
        if (path != null && !path.isEmpty()) throw new IOException("seed file not found: " + p.toAbsolutePath());
        for (String res : new String[] {"/seed.json", "/stubserver/seed.json"}) {
            InputStream in = QuenchServer.class.getResourceAsStream(res);
            if (in != null) return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        throw new IOException("no seed.json in the working directory's stubs/server nor on the class path");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            base.set("http://" + (host != null ? host : "127.0.0.1:" + port()));
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            }
            if (path.startsWith("/ads/")) {
                Ad ad = db.ads.stream().filter(a -> a.id.equals(path.substring(5))).findFirst().orElse(null);
                String html = ad == null ? "<html><body><h1>Not found</h1></body></html>"
                        : "<html><head><title>" + esc(ad.brand) + "</title></head><body><h1>" + esc(ad.brand)
                        + "</h1><p>" + esc(ad.text) + "</p></body></html>";
                send(ex, ad == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Function<Map<String, String>, Object> route = routes.get(name);
            if (route == null) {
                send(ex, 404, "application/json", "{\"error\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), form);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Object answer;
            synchronized (lock) {
                answer = route.apply(form);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
        }
    }

    /** A 48x48 PNG of one colour picked from the name. */
    private byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            int h = n.hashCode(), side = 48;
            byte[] raw = new byte[side * (1 + side * 3)];
            for (int y = 0, k = 0; y < side; y++) {
                raw[k++] = 0; // filter: none
                for (int x = 0; x < side; x++) {
                    raw[k++] = (byte) (96 + (h & 0x7f));
                    raw[k++] = (byte) (96 + (h >> 8 & 0x7f));
                    raw[k++] = (byte) (96 + (h >> 16 & 0x7f));
                }
            }
            try {
                ByteArrayOutputStream idat = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                    z.write(raw);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(out);
                d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(d, "IHDR", new byte[] {0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0}); // 8-bit RGB
                chunk(d, "IDAT", idat.toByteArray());
                chunk(d, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static String esc(String s) {
        return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- routes: one per path of RestInetApi.kt ----

    private void routes() {
        routes.put("get_Sing_up_NEW1", this::signup);
        routes.put("Put_login__Validation_New", this::login);
        routes.put("get_insert_client_details", this::socialRegistration);
        routes.put("Get_Forget_Password", this::forgotPassword);
        routes.put("Update_Client_Profile", this::updateProfile);
        routes.put("updateCustomerDetail", this::updateCustomerDetail);
        routes.put("Put_Order_Referal_Code", this::putReferral);
        routes.put("Get_Order_Referal_Code", this::referralCount);
        routes.put("get_restaurant_detail", this::restaurants);
        routes.put("get_Search", this::search);
        routes.put("getCustomerFavoritRestaurant", this::favourites);
        routes.put("get_Category", f -> obj("Summary", list(db.categories, c -> obj(
                "Category Id", c.id, "Category Name", c.name, "Image1", abs(c.img))),
                "status", db.categories.isEmpty() ? "1" : "0"));
        routes.put("get_Restaurant_Product", this::products);
        routes.put("get_AddMore_Product", this::addMore);
        routes.put("get_offer_New", this::offers);
        routes.put("Get_OFFER_ADMIN_NEW", this::adminOffer);
        routes.put("getVerifyCustomerAddress", this::verifyAddress);
        routes.put("Get_Order_Details_View_new", this::placeOrder);
        routes.put("Get_Delivery_Receipt_WithOtp_New", this::history);
        routes.put("getRecentPendingOrderFromCustomer", this::pendingOrders);
        routes.put("Get_Delivery_Boy_Current_location", this::partnerLocation);
        routes.put("get_feedback_Details_del_res", this::feedbackDetails);
        routes.put("PUT_FEEDBACK_NEW", this::putFeedback);
        routes.put("get_state_new", f -> {
            List<Named> states = db.states.stream().filter(s -> s.country.equals(f.get("id"))).collect(Collectors.toList());
            return obj("get_state_new", list(states, s -> obj("State_name", s.name, "state_id", s.id)),
                    "status", states.isEmpty() ? "false" : "true");
        });
        routes.put("get_State_city", f -> {
            List<Named> cities = db.cities.stream().filter(c -> c.state.equals(f.get("state_id"))).collect(Collectors.toList());
            return obj("get_State_city", list(cities, c -> obj("city_id", c.id, "city_name", c.name)),
                    "status", cities.isEmpty() ? "false" : "true");
        });
        routes.put("getEventtype", f -> {
            List<Named> types = db.eventTypes.stream().filter(t -> t.active).collect(Collectors.toList());
            return obj("getEventtype", list(types, t -> obj("EventId", t.id, "EventName", t.name, "STATUS", "Active")),
                    "status", types.isEmpty() ? "false" : "true");
        });
        routes.put("putQuenchEventDetail", this::putEvent);
        routes.put("getCustomerEventHistory", this::eventHistory);
        routes.put("Get_App_Version", f -> obj("Get_App_Version", List.of(obj("Version", nz(db.appVersion))),
                "status", db.appVersion == null ? "1" : "0"));
    }

    // ---- account ----

    /** Respoce_Code (and status) 0 stored; 1 phone or 2 email already registered, 3 phone, email or password missing: data null. */
    private Object signup(Map<String, String> f) {
        String phone = f(f, "Cust_Mobile"), email = f(f, "Cust_email"), password = f(f, "password");
        String code = phone.isEmpty() || email.isEmpty() || password.isEmpty() ? "3"
                : byPhone(phone) != null ? "1" : byEmail(email) != null ? "2" : "0";
        if (!code.equals("0")) {
            // no data: the app's sign-up callback fails on it and shows "Allready Registered"
            return obj("data", null, "get_Sing_up_Responce", List.of(obj("Respoce_Code", code, "token_id", "")), "status", "1");
        }
        Customer c = newCustomer(f(f, "Cust_name"), phone, email, f(f, "Address"), f(f, "Latitude"), f(f, "Longitude"), "Normal");
        c.password = password;
        c.session = token();
        Map<String, Object> user = obj("Contact_No", c.phone, "Cust_Id", c.id, "Cust_email", c.email,
                "Latitude", c.lat, "cust_address", c.address, "cust_name", c.name, "longitude", c.lng);
        return obj("data", obj("userData", user), "get_Sing_up_Responce",
                List.of(obj("Respoce_Code", "0", "token_id", c.session)), "status", "0");
    }

    /** Response_Code (and status) 0 with the customer and a new session token; 1 wrong password (or none set); 2 unknown phone. */
    private Object login(Map<String, String> f) {
        Customer c = byPhone(f(f, "Cust_Mobile"));
        String code = c == null ? "2" : nz(c.password).isEmpty() || !c.password.equals(f.get("Password")) ? "1" : "0";
        List<Object> users = new ArrayList<>();
        if (code.equals("0")) {
            c.session = token();
            users.add(obj("cust_code", c.id, "Contact_No", c.phone, "Cust_email", c.email, "Latitude", nz(c.lat),
                    "cust_address", nz(c.address), "cust_name", c.name, "longitude", nz(c.lng)));
        }
        return obj("Put_login__Validation_New", users, "Put_login__Validation_New_responce",
                List.of(obj("Response_Code", code, "Token_Id", code.equals("0") ? c.session : "")), "status", code);
    }

    /** Finds the customer by social id, else by email (linking the id), else creates one. Response_Code 0 and Status Existing/New; no social id: empty Summary, status 1. */
    private Object socialRegistration(Map<String, String> f) {
        String socialId = f(f, "Social_media_id"), email = f(f, "Cust_email"), phone = f(f, "Cust_Mobile");
        if (socialId.isEmpty()) return obj("Summary", List.of(), "status", "1");
        Customer c = db.customers.stream().filter(x -> socialId.equals(x.socialId)).findFirst().orElse(null);
        String state = "Existing";
        if (c == null && !email.isEmpty()) c = byEmail(email);
        if (c == null) {
            state = "New";
            c = newCustomer(f(f, "cust_name"), byPhone(phone) == null ? phone : "", email,
                    f(f, "cust_address"), f(f, "Latitude"), f(f, "Longitude"), f(f, "Login_Mode"));
        }
        c.socialId = socialId;
        if (!f(f, "Login_Mode").isEmpty()) c.loginMode = f(f, "Login_Mode");
        c.session = token();
        return obj("Summary", List.of(obj("Adress", nz(c.address), "Contact_No", nz(c.phone), "Customer_Id", c.id,
                "Customer_Name", nz(c.name), "Email", nz(c.email), "Latitude", nz(c.lat), "Longitude", nz(c.lng),
                "Response_Code", "0", "Status", state, "token_id", c.session)), "status", "0");
    }

    /** responce_code 0 for a known email, 1 otherwise. */
    private Object forgotPassword(Map<String, String> f) {
        Customer c = byEmail(f(f, "Cust_email"));
        String code = c == null ? "1" : "0";
        return obj("Get_Forget_Password", List.of(obj("responce_code", code)), "status", code);
    }

    /** status 0 with the stored profile; 1 unknown customer, 2 phone or 3 email of another customer (empty list). Empty fields keep their value. */
    private Object updateProfile(Map<String, String> f) {
        Customer c = customer(f(f, "cust_code"));
        String phone = f(f, "Cust_Mobile"), email = f(f, "Cust_email");
        String code = c == null ? "1" : taken(byPhone(phone), c) ? "2" : taken(byEmail(email), c) ? "3" : "0";
        if (!code.equals("0")) return obj("get_Delivery_Boy_Update_Loc", List.of(), "status", code);
        if (!f(f, "cust_name").isEmpty()) c.name = f(f, "cust_name");
        if (!f(f, "cust_address").isEmpty()) c.address = f(f, "cust_address");
        if (!phone.isEmpty()) c.phone = phone;
        if (!email.isEmpty()) c.email = email;
        return obj("get_Delivery_Boy_Update_Loc", List.of(obj("Cust_Mobile", nz(c.phone), "Cust_email", nz(c.email),
                "cust_address", nz(c.address), "cust_name", nz(c.name))), "status", "0");
    }

    /** responce_code 0 phone (and email if sent) stored; 1 unknown customer, 2 phone of another customer, 3 email of another customer, 4 no phone. */
    private Object updateCustomerDetail(Map<String, String> f) {
        Customer c = customer(f(f, "customerId"));
        String phone = f(f, "customerMobile"), email = f(f, "customerEmail");
        String code = c == null ? "1" : phone.isEmpty() ? "4" : taken(byPhone(phone), c) ? "2" : taken(byEmail(email), c) ? "3" : "0";
        if (code.equals("0")) {
            c.phone = phone;
            if (!email.isEmpty()) c.email = email;
        }
        return obj("status", code, "updateCustomerDetail", List.of(obj("responce_code", code)));
    }

    /** responce_code 0 accepted; 1 no such code, 2 own code, 3 customer already referred, 4 unknown customer. A customer's code is the customer id, also accepted followed by the name (the app shares custcode+name). */
    private Object putReferral(Map<String, String> f) {
        Customer c = customer(f(f, "cust_id"));
        String code = f(f, "Referal_Code").replace(" ", "");
        Customer referrer = code.isEmpty() ? null : db.customers.stream().filter(x -> code.equalsIgnoreCase(x.id)
                || code.equalsIgnoreCase((x.id + nz(x.name)).replace(" ", ""))).findFirst().orElse(null);
        String result = c == null ? "4" : referrer == null ? "1" : referrer == c ? "2" : c.referredBy != null ? "3" : "0";
        if (result.equals("0")) c.referredBy = referrer.id;
        return obj("Put_Order_Referal_Code", List.of(obj("responce_code", result)), "status", result);
    }

    /** total_Referal_code: customers who used this customer's code; unknown customer: empty list, responce_code 1. */
    private Object referralCount(Map<String, String> f) {
        Customer c = customer(f(f, "cust_id"));
        if (c == null) return obj("Get_Order_Referal_Code", List.of(), "responce_code", "1", "status", "1");
        return obj("Get_Order_Referal_Code", List.of(obj("total_Referal_code", String.valueOf(referrals(c)))),
                "responce_code", "0", "status", "0");
    }

    // ---- restaurants ----

    /** Restaurants delivering to the point (open first, nearest first) with the banners, trending brands and categories among them and ads; none near or no point: empty lists, status 1 (not served). */
    private Object restaurants(Map<String, String> f) {
        List<Near> near = near(f.get("latitude"), f.get("longitude"));
        if (near.isEmpty()) {
            return obj("mainBankOffer", List.of(), "mainTrendingBrands", List.of(), "mainads", List.of(),
                    "mainbanner", List.of(), "maincategory", List.of(), "mainrestaurant", List.of(), "status", "1");
        }
        Map<String, Near> byId = near.stream().collect(Collectors.toMap(n -> n.r.id, n -> n));
        List<Object> trending = new ArrayList<>();
        for (String id : db.trending) {
            Near n = byId.get(id);
            if (n == null) continue;
            Restaurant r = n.r;
            trending.add(obj("Address", r.address, "Brand_Name", r.brand, "Delivery_Charger", r.deliveryCharge,
                    "Delivery_Time", r.deliveryTime, "Discount", nz(r.discount), "Offer_Name", nz(r.offerName),
                    "Offer_per", nz(r.offerPer), "Open_Close_Status", r.status, "Res_Latitude", str(r.lat),
                    "Res_Longitude", str(r.lng), "Restaurant_Name", r.name, "rating", rating(r.rating),
                    "res_display_img", img(r), "res_id", r.id, "rest_CLOSE_time", r.close, "rest_open_time", r.open));
        }
        List<Object> banners = new ArrayList<>();
        for (Banner b : db.banners) {
            Near n = byId.get(b.res);
            if (n == null) continue;
            Restaurant r = n.r;
            banners.add(obj("Banner_Image", abs(b.img), "Banner_Name", b.name, "Banner_id", b.id,
                    "Delivery_Charger", r.deliveryCharge, "Delivery_Time", r.deliveryTime, "Open_Close_Status", r.status,
                    "Rating", rating(r.rating), "Restaurant_Name", r.name, "Restautrant_Id", r.id, "address", r.address,
                    "latitude", str(r.lat), "longitude", str(r.lng), "res_display_img", img(r)));
        }
        List<Object> ads = new ArrayList<>();
        for (Ad a : db.ads) {
            if (!nz(a.res).isEmpty() && !byId.containsKey(a.res)) continue;
            ads.add(obj("Adds_Image", abs(a.img), "Adds_id", a.id, "Brand_Name", a.brand, "URL", abs(a.url)));
        }
        List<Object> categories = new ArrayList<>();
        for (Category c : db.categories) {
            if (near.stream().anyMatch(n -> n.r.category.equalsIgnoreCase(c.name))) {
                categories.add(obj("cat_id", c.id, "cat_name", c.name, "img", abs(c.img)));
            }
        }
        return obj("mainBankOffer", list(db.bankOffers, b -> obj("Bank_Name", b.bank, "Offer_Desc", b.desc,
                        "offer_Id", b.id, "offer_Image", abs(b.img))),
                "mainTrendingBrands", trending, "mainads", ads, "mainbanner", banners, "maincategory", categories,
                "mainrestaurant", list(near, n -> obj("Delivery_Charger", n.r.deliveryCharge, "Delivery_Time",
                        n.r.deliveryTime, "Discount", nz(n.r.discount), "Distance", meters(n.km), "DistanceKm", km(n.km),
                        "Offer_Name", nz(n.r.offerName), "Offer_per", nz(n.r.offerPer), "Open_Close_Status", n.r.status,
                        "Restaurant_Name", n.r.name, "address", n.r.address, "category_name", n.r.category,
                        "latitude", str(n.r.lat), "longitude", str(n.r.lng), "rating", rating(n.r.rating),
                        "res_display_img", img(n.r), "res_id", n.r.id, "rest_CLOSE_time", n.r.close,
                        "rest_open_time", n.r.open)),
                "status", "0");
    }

    /** Near restaurants whose name or category, or one of whose products, contains the text (product_name: that product). status 1: not served. */
    private Object search(Map<String, String> f) {
        List<Near> near = near(f.get("latitude"), f.get("longitude"));
        String q = f(f, "search_name").toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Near n : near) {
            Restaurant r = n.r;
            Product dish = q.isEmpty() ? null : products(r.id).stream().filter(p -> p.name.toLowerCase(Locale.ROOT)
                    .contains(q) || p.category.toLowerCase(Locale.ROOT).contains(q)).findFirst().orElse(null);
            boolean match = r.name.toLowerCase(Locale.ROOT).contains(q) || r.category.toLowerCase(Locale.ROOT).contains(q);
            if (!match && dish == null) continue;
            found.add(obj("Category_Name", r.category, "Delivery_Charger", r.deliveryCharge, "Delivery_Time",
                    r.deliveryTime, "Discount", nz(r.discount), "Distance", meters(n.km), "DistanceKm", km(n.km),
                    "Offer_Name", nz(r.offerName), "Offer_per", nz(r.offerPer), "Open_Close_Status", r.status,
                    "latitude", str(r.lat), "longitude", str(r.lng), "product_name", dish == null ? "" : dish.name,
                    "rating", rating(r.rating), "res_Address", r.address, "res_image", img(r),
                    "rest_CLOSE_time", r.close, "rest_open_time", r.open, "restaurant_Name", r.name,
                    "restaurant_id", r.id));
        }
        return obj("SummaryCat", found, "status", near.isEmpty() ? "1" : "0");
    }

    /** Near restaurants the customer has ordered from, most ordered first (Restaurant_Count). status 1: not served. */
    private Object favourites(Map<String, String> f) {
        List<Near> near = near(f.get("LATITUDE"), f.get("LONGITUDE"));
        Map<String, Long> counts = db.orders.stream().filter(o -> o.cust.equals(f(f, "custId")))
                .collect(Collectors.groupingBy(o -> o.res, Collectors.counting()));
        List<Object> favs = new ArrayList<>();
        near.stream().filter(n -> counts.containsKey(n.r.id))
                .sorted(Comparator.comparing((Near n) -> -counts.get(n.r.id)).thenComparingDouble(n -> n.km))
                .forEach(n -> favs.add(obj("Delivery_Charger", n.r.deliveryCharge, "Delivery_Time", n.r.deliveryTime,
                        "Discount", nz(n.r.discount), "Distance", meters(n.km), "DistanceKm", km(n.km),
                        "Offer_per", nz(n.r.offerPer), "Open_Close_Status", n.r.status, "Rating", rating(n.r.rating),
                        "Restaurant_Count", String.valueOf(counts.get(n.r.id)), "Restaurant_Name", n.r.name,
                        "address", n.r.address, "category_Name", n.r.category, "latitude", str(n.r.lat),
                        "longitude", str(n.r.lng), "offer_name", nz(n.r.offerName), "res_display_img", img(n.r),
                        "res_id", n.r.id, "rest_CLOSE_time", n.r.close, "rest_open_time", n.r.open)));
        return obj("getCustomerFavoritRestaurant", favs, "status", near.isEmpty() ? "1" : "0");
    }

    /** The restaurant's products; unknown restaurant: empty list, status 1. */
    private Object products(Map<String, String> f) {
        Restaurant r = restaurant(f(f, "res_id"));
        List<Product> ps = r == null ? List.of() : products(r.id);
        return obj("Summary", list(ps, p -> obj("Category", p.category, "Discount", nz(p.discount), "Image1", img(p),
                "Price", p.price, "Product Detail", nz(p.detail), "Product Name", p.name, "Restaurant_Name", r.name,
                "prod_id", p.id, "res_id", r.id)), "status", r == null ? "1" : "0");
    }

    /** The restaurant's products for the cart's add-more strip; unknown restaurant: empty list, status 1. */
    private Object addMore(Map<String, String> f) {
        Restaurant r = restaurant(f(f, "res_id"));
        List<Product> ps = r == null ? List.of() : products(r.id);
        return obj("get_AddMore_Product", list(ps, p -> obj("Category", p.category, "Discount", nz(p.discount),
                "Image1", img(p), "Price", p.price, "Product_Detail", nz(p.detail), "Product_Name", p.name,
                "Restaurant_Name", r.name, "prod_id", p.id, "res_id", r.id)), "status", r == null ? "1" : "0");
    }

    // ---- offers ----

    /** Entry 0 sums up (the promo screen skips it), then the offers. Unknown customer: empty list, status 1. */
    private Object offers(Map<String, String> f) {
        Customer c = customer(f(f, "cutsId"));
        if (c == null) return obj("Summary", List.of(), "status", "1");
        List<Offer> offers = db.offers;
        List<Object> out = new ArrayList<>();
        // entry 0 sums up the list (the promo screen lists the entries after it)
        out.add(promo("0", "Offers for " + nz(c.name), offers.size() + " offers available", "summary",
                String.valueOf(offers.size()), "", "", "Quench", "", null));
        for (Offer o : offers) {
            Restaurant r = restaurant(o.res);
            Product p = product(o.prod);
            out.add(promo(o.id, o.name, o.desc, o.type, o.per, p == null ? "" : p.id, p == null ? "" : p.name,
                    o.provideBy, r == null ? "" : r.id, o.img != null ? abs(o.img) : r != null ? img(r) : abs("/img/offer-" + o.id + ".png")));
        }
        return obj("Summary", out, "status", offers.isEmpty() ? "1" : "0");
    }

    private Map<String, Object> promo(String id, String name, String desc, String type, String per, String prodId,
                                      String prodName, String by, String resId, String image) {
        String im = image != null ? image : abs("/img/offer-" + id + ".png");
        return obj("Image1", im, "offer_desc", desc, "offer_id", id, "offer_name", name, "offer_per", per,
                "offer_type", type, "prod_id", prodId, "prod_name", prodName, "provideBy", by,
                "res_display_img", im, "restaurant_id", resId, "restaurant_logo", im);
    }

    /** offer_per of the first percentage offer provided by Admin for a known customer, respobse_code 0; none or unknown customer: offer_per empty, code 1. */
    private Object adminOffer(Map<String, String> f) {
        Customer c = customer(f(f, "cust_id"));
        Offer o = c == null ? null : db.offers.stream().filter(x -> "Admin".equalsIgnoreCase(x.provideBy)
                && "per".equals(x.type)).findFirst().orElse(null);
        return obj("Get_OFFER_ADMIN_NEW", List.of(obj("offer_per", o == null ? "" : o.per, "respobse_code", o == null ? "1" : "0")),
                "status", o == null ? "1" : "0");
    }

    /** Largest discount the offer gives on an order, or -1 if it does not apply to it. */
    private double offerValue(Offer o, Restaurant r, List<Item> items, double subtotal, double delivery) {
        if (!nz(o.res).isEmpty() && !o.res.equals(r.id)) return -1;
        if (!nz(o.prod).isEmpty() && items.stream().noneMatch(i -> i.pid.equals(o.prod))) return -1;
        double per = dbl(o.per, 0);
        if ("per".equals(o.type)) return ("Admin".equalsIgnoreCase(o.provideBy) ? delivery : subtotal) * per / 100;
        return per;
    }

    // ---- orders ----

    /** Response_code 0 the point is within the restaurant's delivery distance (stored as the customer's delivery point and address); 1 outside, 2 unknown restaurant, 3 no point, 4 unknown customer. */
    private Object verifyAddress(Map<String, String> f) {
        Customer c = customer(f(f, "customerId"));
        Restaurant r = restaurant(f(f, "restaurantId"));
        Double lat = coord(f.get("custometLatitude")), lng = coord(f.get("customerLongitude"));
        String code = c == null ? "4" : r == null ? "2" : lat == null || lng == null ? "3"
                : km(lat, lng, r.lat, r.lng) > r.deliveryKm ? "1" : "0";
        if (code.equals("0")) {
            c.lat = f(f, "custometLatitude");
            c.lng = f(f, "customerLongitude");
            if (!f(f, "customerAddress").isEmpty()) c.address = f(f, "customerAddress");
        }
        return obj("getVerifyCustomerAddress", List.of(obj("Response_code", code)), "status", code);
    }

    /** response_code 0 stored (Tot_Bill_Amt = items + delivery - discount, order_id, OTP, nearest active partner in range); 1 unknown customer, 2 unknown or closed restaurant, 3 bad var1 "(pid,qty,total;...)" or products of another restaurant, 4 unknown promo or promo not for this order, 5 discount above what the promo gives. A promo code sent with discount 0 is ignored. */
    private Object placeOrder(Map<String, String> f) {
        Customer c = customer(f(f, "cust_id"));
        Order o = new Order();
        String code = c == null ? "1" : "0";
        String var1 = f(f, "var1").replaceAll("^\\(|\\)$", "");
        for (String line : var1.split(";")) {
            if (line.isBlank()) continue;
            String[] p = line.split(",");
            Product prod = product(p[0].trim());
            Item i = new Item();
            i.pid = p[0].trim();
            i.name = prod == null ? null : prod.name;
            i.qty = p.length > 1 ? (int) dbl(p[1], 0) : 0;
            i.total = p.length > 2 ? dbl(p[2], -1) : -1;
            if (prod == null || i.qty <= 0 || i.total < 0) code = code.equals("0") ? "3" : code;
            if (prod != null && o.res == null) o.res = prod.res;
            o.items.add(i);
        }
        Restaurant r = restaurant(f(f, "restaurant_id").isEmpty() ? o.res : f(f, "restaurant_id"));
        if (code.equals("0") && (r == null || !"Open".equalsIgnoreCase(r.status))) code = "2";
        if (code.equals("0") && (o.items.isEmpty() || o.items.stream().anyMatch(i -> !product(i.pid).res.equals(r.id)))) code = "3";
        if (code.equals("0")) {
            o.subtotal = o.items.stream().mapToDouble(i -> i.total).sum();
            o.deliveryCharge = dbl(f.get("DeliveryCharges"), dbl(r.deliveryCharge, 0));
            o.discount = Math.max(0, dbl(f.get("Discount"), 0));
            o.promo = o.discount > 0 ? f(f, "PromoCode") : "";
            if (o.discount > 0) {
                Offer offer = db.offers.stream().filter(x -> x.name.equalsIgnoreCase(o.promo)).findFirst().orElse(null);
                double max = offer == null ? -1 : offerValue(offer, r, o.items, o.subtotal, o.deliveryCharge);
                code = max < 0 ? "4" : o.discount > max + 0.5 ? "5" : "0";
            }
        }
        if (!code.equals("0")) {
            return obj("Get_Order_Details_View", List.of(obj("Tot_Bill_Amt", "", "cust_id", f(f, "cust_id"),
                    "order_id", "", "response_code", code, "PaymentMode", f(f, "payMode"))), "status", code);
        }
        o.id = String.valueOf(nextOrder++);
        o.cust = c.id;
        o.res = r.id;
        o.total = Math.max(0, o.subtotal + o.deliveryCharge - o.discount);
        o.payMode = f(f, "payMode").isEmpty() ? "COD" : f(f, "payMode");
        o.otp = String.format("%04d", random.nextInt(10000));
        o.address = nz(c.address);
        o.custLat = coord(c.lat) != null ? coord(c.lat) : r.lat;
        o.custLng = coord(c.lng) != null ? coord(c.lng) : r.lng;
        Partner nearest = db.partners.stream().filter(p -> p.active && km(p.lat, p.lng, r.lat, r.lng) <= db.partnerRangeKm)
                .min(Comparator.comparingDouble(p -> km(p.lat, p.lng, r.lat, r.lng))).orElse(null);
        o.partner = nearest == null ? "" : nearest.id;
        o.placedAt = System.currentTimeMillis();
        o.deliverAt = o.placedAt + (long) (deliveryMinutes * 60_000);
        db.orders.add(o);
        return obj("Get_Order_Details_View", List.of(obj("Tot_Bill_Amt", money(o.total), "cust_id", c.id,
                "order_id", o.id, "response_code", "0", "PaymentMode", o.payMode)), "status", "0");
    }

    /** Fraction of the way from placing to delivery (1 and above: delivered); 0 while no partner is assigned. */
    private double progress(Order o) {
        if (nz(o.partner).isEmpty()) return 0;
        long span = o.deliverAt - o.placedAt;
        return span <= 0 ? 1 : (System.currentTimeMillis() - o.placedAt) / (double) span;
    }

    private String status(Order o) {
        double p = progress(o);
        return p >= 1 ? "Delivered" : p >= 0.5 ? "On the way" : p >= 0.25 ? "Accepted" : "Pending";
    }

    private List<Order> ordersOf(String cust) {
        List<Order> list = db.orders.stream().filter(o -> o.cust.equals(cust)).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Order o) -> -o.placedAt));
        return list;
    }

    private static String items(Order o) {
        return o.items.stream().map(i -> i.name + " x" + i.qty).collect(Collectors.joining(", "));
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t));
    }

    /** The customer's orders, newest first, with their current status; unknown customer: status 1. */
    private Object history(Map<String, String> f) {
        Customer c = customer(f(f, "cust_id"));
        List<Object> out = new ArrayList<>();
        for (Order o : c == null ? List.<Order>of() : ordersOf(c.id)) {
            Restaurant r = restaurant(o.res);
            out.add(obj("Address", o.address, "OTP_no", o.otp, "PaymentMode", o.payMode, "Restaurant_Name", r.name,
                    "bill_amt", money(o.total), "cust_name", nz(c.name), "delivery_boy_id", nz(o.partner),
                    "order_date", date(o.placedAt), "order_id", o.id, "prod_name", items(o), "restaurant_id", r.id,
                    "status", status(o)));
        }
        return obj("Get_Delivery_Receipt_WithOtp", out, "status", c == null ? "1" : "0");
    }

    /** The customer's orders not yet delivered. */
    private Object pendingOrders(Map<String, String> f) {
        Customer c = customer(f(f, "custiId"));
        List<Object> out = new ArrayList<>();
        for (Order o : c == null ? List.<Order>of() : ordersOf(c.id)) {
            if (progress(o) >= 1) continue;
            out.add(obj("Address", o.address, "bill_amt", money(o.total), "cust_name", nz(c.name),
                    "order_date", date(o.placedAt), "order_id", o.id, "otp_no", o.otp, "prod_name", items(o),
                    "restaurant_name", restaurant(o.res).name, "status", status(o)));
        }
        return obj("getRecentPendingOrderFromCustomer", out, "status", c == null ? "1" : "0");
    }

    /** Position of an order's partner: at base, then to the restaurant, then to the customer. */
    private double[] position(Order o, Partner p) {
        Restaurant r = restaurant(o.res);
        double t = progress(o);
        if (t >= 1) return new double[] {o.custLat, o.custLng};
        if (t >= 0.5) return lerp(r.lat, r.lng, o.custLat, o.custLng, (t - 0.5) / 0.5);
        if (t >= 0.25) return lerp(p.lat, p.lng, r.lat, r.lng, (t - 0.25) / 0.25);
        return new double[] {p.lat, p.lng};
    }

    private static double[] lerp(double lat1, double lng1, double lat2, double lng2, double t) {
        return new double[] {lat1 + (lat2 - lat1) * t, lng1 + (lng2 - lng1) * t};
    }

    /** By partner id: position on the partner's latest order, else at base. responce_code 0 with the position; 1 no such partner. */
    private Object partnerLocation(Map<String, String> f) {
        Partner p = partner(f(f, "delivery_boy_id"));
        if (p == null) {
            return obj("Admin_Login_API", List.of(obj("latitude", "", "longitude", "", "responce_code", "1")), "status", "1");
        }
        Order o = db.orders.stream().filter(x -> p.id.equals(x.partner)).max(Comparator.comparingLong(x -> x.placedAt)).orElse(null);
        double[] at = o == null ? new double[] {p.lat, p.lng} : position(o, p);
        return obj("Admin_Login_API", List.of(obj("latitude", str(at[0]), "longitude", str(at[1]), "responce_code", "0")),
                "status", "0");
    }

    // ---- feedback ----

    /** The order's rider and restaurant when it is delivered and not yet rated; else empty list with status 1 not delivered, 2 already rated, 3 unknown order. */
    private Object feedbackDetails(Map<String, String> f) {
        Order o = order(f(f, "order_id"));
        String code = o == null ? "3" : progress(o) < 1 ? "1" : o.ratingRes != null ? "2" : "0";
        if (!code.equals("0")) return obj("get_feedback_Details_del_res", List.of(), "status", code);
        Restaurant r = restaurant(o.res);
        Partner p = partner(o.partner);
        return obj("get_feedback_Details_del_res", List.of(obj("Delivery_Boy_Id", p.id, "Delivery_boy_Name", p.name,
                "Delivery_boy_image", abs(p.img), "Res_image", img(r), "Restaurant_name", r.name, "order_id", o.id,
                "res_id", r.id)), "status", "0");
    }

    /** rescode 0 stored (restaurant and rider ratings updated); 1 already rated, 2 not delivered, 3 ratings outside 1..5, 4 unknown order. */
    private Object putFeedback(Map<String, String> f) {
        Order o = order(f(f, "order_id"));
        int del = (int) dbl(f.get("rating_delivery"), 0), res = (int) dbl(f.get("rating_res"), 0);
        String code = o == null ? "4" : progress(o) < 1 ? "2" : o.ratingRes != null ? "1"
                : del < 1 || del > 5 || res < 1 || res > 5 ? "3" : "0";
        if (code.equals("0")) {
            o.ratingDelivery = String.valueOf(del);
            o.ratingRes = String.valueOf(res);
            Restaurant r = restaurant(o.res);
            r.rating = (r.rating * r.ratingCount + res) / ++r.ratingCount;
            Partner p = partner(o.partner);
            p.rating = (p.rating * p.ratingCount + del) / ++p.ratingCount;
        }
        return obj("PUT_FEEDBACK_NEW", List.of(obj("rescode", code)), "status", code);
    }

    // ---- events ----

    /** Responce 0 stored (status "true"); 1 name, mobile, address or date missing, 2 unknown event type, 3 city not of the state (status "false"). */
    private Object putEvent(Map<String, String> f) {
        Named type = db.eventTypes.stream().filter(t -> t.active && t.id.equals(f.get("eventId"))).findFirst().orElse(null);
        Named state = db.states.stream().filter(s -> s.id.equals(f.get("stateId"))).findFirst().orElse(null);
        Named city = db.cities.stream().filter(c -> c.id.equals(f.get("cityId")) && state != null
                && c.state.equals(state.id)).findFirst().orElse(null);
        String code = f(f, "customerName").isEmpty() || f(f, "cutomerMobile").isEmpty() || f(f, "eventAddress").isEmpty()
                || f(f, "eventDate").isEmpty() ? "1" : type == null ? "2" : city == null ? "3" : "0";
        if (code.equals("0")) {
            Event e = new Event();
            e.id = String.valueOf(nextEvent++);
            e.cust = f(f, "custId");
            e.name = f(f, "customerName");
            e.mobile = f(f, "cutomerMobile");
            e.email = f(f, "customerEmail");
            e.address = f(f, "eventAddress");
            e.date = f(f, "eventDate");
            e.type = type.id;
            e.guests = f(f, "expectedGuest");
            e.budget = f(f, "budget");
            e.food = f(f, "deliciousFood");
            e.drinks = f(f, "waterDrink");
            e.others = f(f, "others");
            e.state = state.id;
            e.city = city.id;
            e.status = "Pending";
            e.remarks = "";
            db.events.add(e);
        }
        return obj("putQuenchEventDetail", List.of(obj("Responce", code)), "status", code.equals("0") ? "true" : "false");
    }

    /** The customer's events, newest first; status "true", or "false" when there are none. */
    private Object eventHistory(Map<String, String> f) {
        String cust = f(f, "custId");
        List<Object> out = new ArrayList<>();
        for (int k = db.events.size() - 1; k >= 0; k--) {
            Event e = db.events.get(k);
            if (cust.isEmpty() || !cust.equals(e.cust)) continue;
            out.add(obj("Budget", nz(e.budget), "CityId", e.city, "City_Name", named(db.cities, e.city), "CustId", e.cust,
                    "CustomerContact", nz(e.mobile), "CustomerEmail", nz(e.email), "CustomerName", nz(e.name),
                    "DELICACIESFOOD", nz(e.food), "EventAddress", nz(e.address), "EventDate", nz(e.date),
                    "EventId", e.type, "EventName", named(db.eventTypes, e.type), "Id", e.id,
                    "NoOfGuest", nz(e.guests), "OTHERS", nz(e.others), "Remarks", nz(e.remarks), "StateId", e.state,
                    "State_name", named(db.states, e.state), "Status", nz(e.status), "WATERDRINKS", nz(e.drinks)));
        }
        return obj("getCustomerEventHistory", out, "status", out.isEmpty() ? "false" : "true");
    }

    // ---- lookups and helpers ----

    static final class Near {
        final Restaurant r;
        final double km;

        Near(Restaurant r, double km) { this.r = r; this.km = km; }
    }

    /** Restaurants delivering to the point, open ones first, each group nearest first. */
    private List<Near> near(String lat, String lng) {
        Double la = coord(lat), lo = coord(lng);
        if (la == null || lo == null) return List.of();
        return db.restaurants.stream().map(r -> new Near(r, km(la, lo, r.lat, r.lng))).filter(n -> n.km <= n.r.deliveryKm)
                .sorted(Comparator.comparing((Near n) -> !"Open".equalsIgnoreCase(n.r.status)).thenComparingDouble(n -> n.km))
                .collect(Collectors.toList());
    }

    private Customer newCustomer(String name, String phone, String email, String address, String lat, String lng, String mode) {
        Customer c = new Customer();
        c.id = String.valueOf(nextCustomer++);
        c.name = name.isEmpty() ? "Guest" : name;
        c.phone = phone;
        c.email = email;
        c.address = address;
        c.lat = lat;
        c.lng = lng;
        c.loginMode = mode;
        db.customers.add(c);
        return c;
    }

    private String token() {
        return Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
    }

    private long referrals(Customer c) {
        return db.customers.stream().filter(x -> c.id.equals(x.referredBy)).count();
    }

    private static boolean taken(Customer owner, Customer self) { return owner != null && owner != self; }

    private Customer customer(String id) {
        return id == null || id.isEmpty() ? null : db.customers.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Customer byPhone(String phone) {
        return phone.isEmpty() ? null : db.customers.stream().filter(c -> phone.equals(c.phone)).findFirst().orElse(null);
    }

    private Customer byEmail(String email) {
        return email.isEmpty() ? null : db.customers.stream().filter(c -> email.equalsIgnoreCase(c.email)).findFirst().orElse(null);
    }

    private Restaurant restaurant(String id) {
        return db.restaurants.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null);
    }

    private Product product(String id) {
        return db.products.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private List<Product> products(String resId) {
        return db.products.stream().filter(p -> p.res.equals(resId)).collect(Collectors.toList());
    }

    private Partner partner(String id) {
        return db.partners.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private Order order(String id) {
        return db.orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    private static String named(List<Named> list, String id) {
        return list.stream().filter(n -> n.id.equals(id)).map(n -> n.name).findFirst().orElse("");
    }

    private String img(Restaurant r) { return abs(r.img != null ? r.img : "/img/restaurant-" + r.id + ".png"); }

    private String img(Product p) { return abs(p.img != null ? p.img : "/img/product-" + p.id + ".png"); }

    /** Server-relative paths ("/img/...") made absolute against the address the client used. */
    private String abs(String path) {
        return path != null && path.startsWith("/") ? base.get() + path : nz(path);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double coord(String s) {
        double d = dbl(s, Double.NaN);
        return Double.isNaN(d) ? null : d;
    }

    private static double dbl(String s, double fallback) {
        try {
            double d = Double.parseDouble(nz(s).trim().replace(',', '.'));
            return Double.isFinite(d) ? d : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int num(String s) { return (int) dbl(s, 0); }

    private static String f(Map<String, String> form, String key) { return nz(form.get(key)); }

    /** Empty for null and for the text "null" (the app sends absent Firebase fields so). */
    private static String nz(String s) { return s == null || s.equals("null") ? "" : s; }

    private static String str(double d) { return String.valueOf(Math.round(d * 1e6) / 1e6); }

    private static String rating(double d) { return String.format(Locale.ROOT, "%.1f", d); }

    private static String km(double km) { return String.format(Locale.ROOT, "%.2f", km); }

    private static String meters(double km) { return String.valueOf(Math.round(km * 1000)); }

    private static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    private static <T> List<Object> list(List<T> items, Function<T, Object> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
