/*
 * Stand-in for the app's backend (AppConstant.BASE_URL, the calls in retrofit/ApiRequest.java), which
 * cannot be had here. Used by the tests (in-process) and by the README's start command. It is a small
 * HTTP server on 127.0.0.1 that answers every ApiRequest call from its own data: it starts from
 * seed.json (the users and passwords are listed there) and keeps every change in memory while it runs.
 * Mail is not sent: a one-time password is appended as "<email> <otp>" to outbox.txt in its folder.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStandIn {

    /** Path part of AppConstant.BASE_URL; every call is joined onto it. */
    static final String BASE = "/sw/api/";
    /** Uploaded pictures are served under this path. */
    static final String FILES = "/files/";
    /** Material request status names by id, as the request list and detail screens lay them out. */
    static final String[] STATUS = {"", "Approval Pending", "Request Cancelled", "Approved By RSDH", "Rejected By RSDH",
            "Approved By ASDH", "Rejected By ASDH", "Approved By RH", "Rejected By RH", "Issued"};
    /** Calls that carry the token as an HTTP header; all others carry it as the form field "Authorization". */
    static final Set<String> HEADER_TOKEN = Set.of("employee/localisation/country/list", "employee/localisation/state/list",
            "employee/localisation/city/list", "employee/engineer/store/category/autocomplete");

    record Upload(String fileName, byte[] bytes) {}

    private final int port;
    private final File folder;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>(); // auth_token -> user_id
    private final Map<String, String> otps = new HashMap<>();   // email -> OTP
    private JsonObject db;
    private HttpServer server;

    public BackendStandIn(int port, File folder) {
        this.port = port;
        this.folder = folder;
        reset();
    }

    public BackendStandIn start() throws IOException {
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return host() + BASE;
    }

    public File outbox() {
        return new File(folder, "outbox.txt");
    }

    /** Back to the seed data: changes, sign-ins, OTPs and the outbox are dropped. */
    public synchronized void reset() {
        try (InputStream in = seed()) {
            db = gson.fromJson(new InputStreamReader(in, UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json cannot be read", e);
        }
        tokens.clear();
        otps.clear();
        outbox().delete();
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "target/backend")).start();
        System.out.println(backend.url());
    }

    private static InputStream seed() throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json");
        return in != null ? in : new FileInputStream("stubs/backend/seed.json");
    }

    private String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
            } else if (path.startsWith(BASE)) {
                Map<String, String> form = new HashMap<>();
                Map<String, Upload> uploads = new HashMap<>();
                parseBody(ex, form, uploads);
                send(ex, 200, "application/json; charset=utf-8", answer(path.substring(BASE.length()), form, uploads,
                        ex.getRequestHeaders().getFirst("Authorization")).toString().getBytes(UTF_8));
            } else {
                send(ex, 404, "application/json", error("Unknown path " + path).toString().getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error(e.toString()).toString().getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = new File(folder, name);
        if (!name.matches("[\\w-]+\\.\\w+") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** Reads a form-urlencoded or multipart body: text fields into form, file parts into uploads. */
    static void parseBody(HttpExchange ex, Map<String, String> form, Map<String, Upload> uploads) throws IOException {
        String raw = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1); // one char per byte
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                String name = split < 0 ? null : attribute(part.substring(0, split), "name");
                if (name == null) continue; // preamble and the closing "--"
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
                String fileName = attribute(part.substring(0, split), "filename");
                if (fileName != null) uploads.put(name, new Upload(fileName, content));
                else form.put(name, new String(content, UTF_8));
            }
        } else if (!raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- the calls ----

    private JsonObject answer(String call, Map<String, String> f, Map<String, Upload> uploads, String header) {
        switch (call) {
            case "login": return login(f);
            case "forgot_password/init_reset_by_email": return sendOtp(f.getOrDefault("user_email", "").trim());
            case "forgot_password/recover_by_email": return checkOtp(f);
            case "forgot_password/reset_by_email": return resetPassword(f);
        }
        String auth = HEADER_TOKEN.contains(call) ? header : f.get("Authorization");
        if (auth == null || auth.isEmpty()) return error("Authorization token missing");
        JsonObject user = auth.startsWith("Bearer ") ? row("users", "user_id", tokens.get(auth.substring(7).trim())) : null;
        if (user == null) return error("Invalid token, please sign in again");
        String uid = str(user, "user_id");
        switch (call) {
            case "change_password": {
                if (!str(user, "password").equals(f.get("user_current_password"))) return error("error_password_verify");
                if (f.getOrDefault("user_new_password", "").isEmpty()) return error("New password is required");
                user.addProperty("password", f.get("user_new_password"));
                return ok("Password changed successfully");
            }
            case "employee/engineer/profile/detail": {
                JsonObject employee = new JsonObject();
                employee.add("data", profile(user));
                return with(ok("Profile details"), "employee", employee);
            }
            case "employee/engineer/profile/edit": return editProfile(user, f, uploads.get("user_profile_image"));
            case "employee/engineer/contract_job/list": {
                JsonArray jobs = new JsonArray();
                for (JsonObject job : rows("jobs", "engineer_id", uid)) jobs.add(copy(job, "ppms"));
                JsonObject data = new JsonObject();
                data.add("data", jobs);
                return with(ok("Contract jobs"), "contract_jobs", data);
            }
            case "employee/engineer/contract_job/detail": {
                JsonObject job = job(uid, f.get("contract_job_id"));
                if (job == null) return error("Contract job not found");
                JsonObject out = copy(job);
                out.add("assets", array(rows("assets", "contract_job_id", str(job, "contract_job_id"))));
                return with(ok("Contract job details"), "contract_job", out);
            }
            case "employee/engineer/contract_job/asset/list": {
                String jobId = f.get("contract_job_id");
                return with(ok("Contract job assets"), "contract_job_assets",
                        array(job(uid, jobId) == null ? List.of() : rows("assets", "contract_job_id", jobId)));
            }
            case "employee/engineer/contract_job/asset/checklists": {
                String assetId = f.get("contract_job_asset_id");
                return with(ok("Asset checklists"), "asset_checklists",
                        array(asset(uid, assetId) == null ? List.of() : rows("checklists", "contract_job_asset_id", assetId)));
            }
            case "employee/engineer/contract_job/asset/checklist/detail": {
                JsonObject checklist = checklist(uid, f.get("checklist_id"));
                if (checklist == null) return error("Checklist not found");
                JsonObject out = ok("Checklist details");
                out.add("divisions", array(rows("divisions", "checklist_id", str(checklist, "track_id"))));
                out.add("tasks", array(rows("tasks", "checklist_id", str(checklist, "track_id"))));
                return out;
            }
            case "employee/engineer/contract_job/asset/checklist/submit": return submitChecklist(uid, f);
            case "employee/localisation/country/list":
                return places("countries", array(db.getAsJsonArray("countries")));
            case "employee/localisation/state/list":
                return places("states", array(rows("states", "country_id", f.get("country_id"))));
            case "employee/localisation/city/list": {
                JsonObject state = row("states", "id", f.get("state_id"));
                boolean inCountry = state != null && str(state, "country_id").equals(f.get("country_id"));
                return places("cities", array(inCountry ? rows("cities", "state_id", f.get("state_id")) : List.of()));
            }
            case "employee/engineer/store/category/autocomplete":
                return with(ok("Store categories"), "store_categories", array(db.getAsJsonArray("categories")));
            case "employee/engineer/store/sub_category/autocomplete":
                return with(ok("Store sub categories"), "store_sub_categories", array(rows("sub_categories", "parent", f.get("parent"))));
            case "employee/engineer/store/product/autocomplete": {
                List<JsonObject> products = new ArrayList<>();
                for (JsonObject p : rows("products", "category_id", f.get("category_id")))
                    if (str(p, "sub_category_id").equals(f.get("sub_category_id"))) products.add(p);
                return with(ok("Products"), "products", array(products));
            }
            case "employee/engineer/store/spare_parts/request": return requestParts(uid, f);
            case "employee/engineer/store/spare_parts/request/list": {
                List<JsonObject> mine = rows("requests", "user_id", uid);
                Comparator<JsonObject> byId = Comparator.comparingInt(r -> Integer.parseInt(str(r, "request_id")));
                mine.sort("DESC".equalsIgnoreCase(f.get("sort_order")) ? byId.reversed() : byId);
                JsonArray out = new JsonArray();
                for (JsonObject r : mine) out.add(request(r));
                return with(ok("Spare parts requests"), "product_requests", out);
            }
            case "employee/engineer/store/spare_parts/request/detail": {
                JsonObject r = row("requests", "request_id", f.get("request_id"));
                if (r == null || !str(r, "user_id").equals(uid)) return error("Request not found");
                return with(ok("Spare parts request"), "product_request", request(r));
            }
            case "employee/engineer/store/spare_parts/request/cancel": {
                JsonObject r = row("requests", "request_id", f.get("request_id"));
                if (r == null || !str(r, "user_id").equals(uid)) return error("Request not found");
                if (r.get("status").getAsInt() != 1) return error("Only a request awaiting approval can be cancelled");
                r.addProperty("status", 2);
                return ok("Request cancelled");
            }
            default: return error("Unknown call " + call);
        }
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject user = row("users", "user_name", f.get("user_name"));
        if (user == null || !str(user, "password").equals(f.get("user_password"))) return error("Invalid user name or password");
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(token, str(user, "user_id"));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "email", "mobile", "type"}) out.addProperty(key, str(user, key));
        out.addProperty("auth_token", token);
        out.addProperty("profile_image_link", imageLink(user));
        return with(ok("Signed in successfully"), "user", out);
    }

    private JsonObject sendOtp(String email) {
        if (userByEmail(email) == null) return error("No account with this email");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(email.toLowerCase(), otp);
        try {
            Files.writeString(outbox().toPath(), email + " " + otp + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            return error("OTP could not be sent");
        }
        return ok("OTP sent to your email");
    }

    /** Null when the email has an account and the OTP is the one sent to it, else the error reply. */
    private JsonObject otpError(Map<String, String> f) {
        String email = f.getOrDefault("recover_email", "").trim();
        if (userByEmail(email) == null) return error("No account with this email");
        String otp = otps.get(email.toLowerCase());
        return otp != null && otp.equals(f.get("recover_otp")) ? null : error("Invalid OTP");
    }

    private JsonObject checkOtp(Map<String, String> f) {
        JsonObject err = otpError(f);
        return err != null ? err : ok("OTP verified");
    }

    private JsonObject resetPassword(Map<String, String> f) {
        JsonObject err = otpError(f);
        if (err != null) return err;
        if (f.getOrDefault("user_password", "").isEmpty()) return error("New password is required");
        String email = f.get("recover_email").trim();
        userByEmail(email).addProperty("password", f.get("user_password"));
        otps.remove(email.toLowerCase());
        return ok("Password reset successfully, please sign in");
    }

    private JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "email", "pincode", "address", "mobile", "country", "state", "city"})
            data.addProperty(key, str(user, key));
        data.addProperty("profile_image_link", imageLink(user));
        return data;
    }

    private JsonObject editProfile(JsonObject user, Map<String, String> f, Upload image) {
        for (String key : new String[]{"first_name", "last_name", "email", "mobile", "address", "pincode"})
            if (f.containsKey(key)) user.addProperty(key, f.get(key));
        for (String key : new String[]{"country", "state", "city"})
            if (f.containsKey(key + "_id")) user.addProperty(key, f.get(key + "_id"));
        if (image != null && image.bytes().length > 0) {
            Matcher ext = Pattern.compile("\\.(\\w{1,5})$").matcher(image.fileName());
            String name = "profile-" + str(user, "user_id") + "-" + System.currentTimeMillis() + "." + (ext.find() ? ext.group(1) : "jpg");
            try {
                Files.write(new File(folder, name).toPath(), image.bytes());
            } catch (IOException e) {
                return error("Profile image could not be stored");
            }
            user.addProperty("profile_image", name);
        }
        return ok("Profile updated successfully");
    }

    /** Stores the sent task values and moves track_status: 1 no type-2 task filled, 2 some, 3 all. */
    private JsonObject submitChecklist(String uid, Map<String, String> f) {
        JsonArray sent;
        try {
            sent = gson.fromJson(f.getOrDefault("task_data", ""), JsonArray.class);
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || sent.size() == 0) return error("task_data must be a JSON array of tasks");
        Map<JsonObject, String> values = new HashMap<>();
        String checklistId = f.get("checklist_id");
        for (JsonElement e : sent) {
            JsonObject t = e.getAsJsonObject();
            JsonObject task = row("tasks", "checklist_task_id", str(t, "checklist_task_id"));
            if (task == null || (checklistId != null && !str(task, "checklist_id").equals(checklistId)))
                return error("Unknown checklist task " + str(t, "checklist_task_id"));
            if (checklistId == null) checklistId = str(task, "checklist_id");
            values.put(task, str(t, "value"));
        }
        JsonObject checklist = checklist(uid, checklistId);
        if (checklist == null) return error("Checklist not found");
        String now = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
        values.forEach((task, value) -> {
            task.addProperty("value", value);
            task.addProperty("updated_datetime", now);
        });
        int toFill = 0, filled = 0;
        for (JsonObject task : rows("tasks", "checklist_id", checklistId)) {
            if (!str(task, "type").equals("2")) continue;
            toFill++;
            if (!str(task, "value").trim().isEmpty()) filled++;
        }
        checklist.addProperty("track_status", filled == 0 ? "1" : filled < toFill ? "2" : "3");
        return ok("Checklist submitted successfully");
    }

    /** A new request, status 1, holding the products sent in product_data (product_id + quantity each). */
    private JsonObject requestParts(String uid, Map<String, String> f) {
        if (job(uid, f.get("contract_job_id")) == null) return error("Contract job not found");
        JsonArray sent;
        try {
            sent = gson.fromJson(f.getOrDefault("product_data", ""), JsonArray.class);
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || sent.size() == 0) return error("Add at least one product");
        JsonArray products = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            String quantity = str(p, "quantity");
            if (row("products", "id", str(p, "product_id")) == null) return error("Unknown product " + str(p, "product_id"));
            if (!quantity.matches("0*[1-9]\\d{0,5}")) return error("Enter a valid quantity");
            JsonObject item = new JsonObject();
            item.addProperty("product_id", p.get("product_id").getAsInt());
            item.addProperty("requested_quantity", String.valueOf(Integer.parseInt(quantity)));
            products.add(item);
        }
        int id = 1;
        for (JsonElement r : db.getAsJsonArray("requests")) id = Math.max(id, r.getAsJsonObject().get("request_id").getAsInt() + 1);
        JsonObject r = new JsonObject();
        r.addProperty("request_id", String.valueOf(id));
        r.addProperty("request_number", String.format("SPR-%04d", id));
        r.addProperty("user_id", uid);
        r.addProperty("contract_job_id", f.get("contract_job_id"));
        r.addProperty("title", f.getOrDefault("title", ""));
        r.addProperty("description", f.getOrDefault("description", ""));
        r.addProperty("created_datetime", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
        r.addProperty("status", 1);
        r.add("products", products);
        db.getAsJsonArray("requests").add(r);
        JsonObject out = ok("Spare parts request submitted");
        out.addProperty("request_id", str(r, "request_id"));
        out.addProperty("request_number", str(r, "request_number"));
        return out;
    }

    /** A stored request as the app reads it: status {id, name} and products with their names. */
    private JsonObject request(JsonObject r) {
        JsonObject out = copy(r, "user_id", "status", "products");
        JsonObject status = new JsonObject();
        status.addProperty("id", r.get("status").getAsInt());
        status.addProperty("name", STATUS[r.get("status").getAsInt()]);
        out.add("status", status);
        JsonArray products = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("products")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject product = row("products", "id", str(item, "product_id"));
            item.addProperty("name", str(product, "name"));
            item.addProperty("category_id", product.get("category_id").getAsInt());
            item.addProperty("category_name", str(row("categories", "id", str(product, "category_id")), "name"));
            item.addProperty("sub_category_id", product.get("sub_category_id").getAsInt());
            item.addProperty("sub_category_name", str(row("sub_categories", "id", str(product, "sub_category_id")), "name"));
            products.add(item);
        }
        out.add("products", products);
        return out;
    }

    // ---- data helpers ----

    private JsonObject job(String uid, String jobId) {
        JsonObject job = row("jobs", "contract_job_id", jobId);
        return job != null && str(job, "engineer_id").equals(uid) ? job : null;
    }

    private JsonObject asset(String uid, String assetId) {
        JsonObject asset = row("assets", "contract_job_asset_id", assetId);
        return asset != null && job(uid, str(asset, "contract_job_id")) != null ? asset : null;
    }

    private JsonObject checklist(String uid, String checklistId) {
        JsonObject checklist = row("checklists", "track_id", checklistId);
        return checklist != null && asset(uid, str(checklist, "contract_job_asset_id")) != null ? checklist : null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : rows("users", null, null))
            if (!email.isEmpty() && str(user, "email").equalsIgnoreCase(email)) return user;
        return null;
    }

    private String imageLink(JsonObject user) {
        String name = str(user, "profile_image");
        return name.isEmpty() ? "" : host() + FILES + name;
    }

    /** The live rows of a table whose key equals value (all rows when key is null). */
    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table))
            if (key == null || str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject row(String table, String key, String value) {
        List<JsonObject> found = value == null ? List.of() : rows(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject out = o.deepCopy();
        for (String key : drop) out.remove(key);
        return out;
    }

    private static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(e.deepCopy());
        return out;
    }

    private static JsonObject places(String key, JsonArray items) {
        JsonObject localisation = new JsonObject();
        localisation.add(key, items);
        return with(ok("Places"), "localisation", localisation);
    }

    private static JsonObject with(JsonObject reply, String key, JsonElement value) {
        reply.add(key, value);
        return reply;
    }

    private static JsonObject ok(String message) {
        return reply("success", message);
    }

    private static JsonObject error(String message) {
        return reply("error", message);
    }

    private static JsonObject reply(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }
}
