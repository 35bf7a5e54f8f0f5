/*
 * Part of the local stand-in for the app's servers (see LocalServer): users, tokens and devices of
 * the content server's user calls and of the DK user API (api/rest-auth/..., api/...), and the
 * subscription server (options, push registration, receipt validation). Users start from
 * data/users.json; everything else lives in memory for the life of the server.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer.Call;
import localserver.LocalServer.Reply;

class Accounts {

    static final String NONE = "none";
    static final String PARTIAL = "partial";
    static final String FULL = "full";

    private final JsonObject site;
    private final List<JsonObject> users = new ArrayList<>();
    private final JsonArray pushCategories;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> deviceUsers = new HashMap<>();
    private final Map<String, String> deviceProducts = new HashMap<>();
    private final Map<String, JsonObject> receipts = new HashMap<>();
    /** Push ids each device registered, in order. */
    private final Map<String, List<String>> pushIds = new HashMap<>();
    private final Map<String, Set<Long>> pushSelections = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(File dataDir) throws IOException {
        site = LocalServer.readJson(dataDir, "site.json").getAsJsonObject();
        pushCategories = LocalServer.readJson(dataDir, "push-categories.json").getAsJsonArray();
        for (JsonElement user : LocalServer.readJson(dataDir, "users.json").getAsJsonArray()) {
            users.add(user.getAsJsonObject());
            if (str(user.getAsJsonObject(), "access_code") != null) {
                tokens.put(str(user.getAsJsonObject(), "access_code"), user.getAsJsonObject());
            }
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String max(String a, String b) {
        return FULL.equals(a) || FULL.equals(b) ? FULL : PARTIAL.equals(a) || PARTIAL.equals(b) ? PARTIAL : NONE;
    }

    JsonObject site() {
        return site;
    }

    /** Level of a product SKU from site.json, or null for a SKU the server doesn't sell. */
    String productLevel(String sku) {
        for (JsonElement product : site.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("sku").getAsString().equalsIgnoreCase(String.valueOf(sku))) {
                return product.getAsJsonObject().get("level").getAsString();
            }
        }
        return null;
    }

    JsonObject deviceUser(String deviceId) {
        return deviceId == null ? null : deviceUsers.get(deviceId);
    }

    JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Access level of a device: its validated purchase, or the level of the user signed in on it. */
    String deviceLevel(String deviceId) {
        if (deviceId == null) {
            return NONE;
        }
        String level = deviceProducts.containsKey(deviceId) ? productLevel(deviceProducts.get(deviceId)) : NONE;
        JsonObject user = deviceUsers.get(deviceId);
        return max(level, user == null ? NONE : str(user, "subscription"));
    }

    JsonObject userJson(JsonObject user, Call c) {
        JsonObject o = new JsonObject();
        o.add("id", user.get("id"));
        o.addProperty("username", str(user, "username"));
        o.addProperty("email", str(user, "email"));
        o.addProperty("user_email", str(user, "email"));
        o.addProperty("first_name", str(user, "first_name"));
        o.addProperty("last_name", str(user, "last_name"));
        o.addProperty("display_name", str(user, "display_name"));
        o.addProperty("user_gravatar", c.base() + LocalServer.UPLOADS + "avatars/default.png");
        o.addProperty("user_registered", str(user, "registered"));
        o.addProperty("user_url", "");
        o.add("roles", user.has("roles") ? user.get("roles") : new JsonArray());
        return o;
    }

    private JsonObject findUser(String name) {
        for (JsonObject user : users) {
            if (name != null && (name.equalsIgnoreCase(String.valueOf(str(user, "username"))) || name.equalsIgnoreCase(String.valueOf(str(user, "email"))))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String username) {
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("username", username);
        user.addProperty("display_name", username);
        // This stub formats the server's local time, while WordPress keeps user_registered in UTC.
        user.addProperty("registered", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.addProperty("subscription", NONE);
        JsonArray roles = new JsonArray();
        roles.add("subscriber");
        user.add("roles", roles);
        users.add(user);
        return user;
    }

    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        return token.toString();
    }

    private static String deviceOf(Call c, JsonObject body) {
        String device = c.q("device-id");
        if (device == null && body.has("device-id")) {
            device = str(body, "device-id");
        }
        return device == null || device.isEmpty() || device.equals("null") ? null : device;
    }

    /**
     * This stub keeps passwords as plain text and compares them directly, while WordPress and
     * Django store only a hash and check the password against it.
     */
    private static boolean passwordMatches(JsonObject user, String password) {
        return user != null && str(user, "password") != null && str(user, "password").equals(password);
    }

    // ---- subscription server ----

    boolean isKnownApp(String appId, String secretKey) {
        return appId.equals(str(site, "appId")) && (secretKey == null || secretKey.equals(str(site, "secretKey")));
    }

    Reply options() {
        JsonObject payload = new JsonObject();
        payload.add("applicationOptions", site.get("applicationOptions"));
        JsonObject o = new JsonObject();
        o.add("payload", payload);
        return Reply.json(200, o);
    }

    Reply registerPush(String deviceId, Call c) {
        JsonObject body = c.json();
        JsonObject o = new JsonObject();
        String pushId = str(body, "pushid");
        if (pushId == null || pushId.isEmpty() || (body.has("device-id") && !deviceId.equals(str(body, "device-id")))) {
            o.addProperty("success", false);
            o.addProperty("error", pushId == null || pushId.isEmpty() ? "pushid is required" : "device-id does not match the URL");
            return Reply.json(400, o);
        }
        o.addProperty("success", true);
        o.addProperty("device-id", deviceId);
        List<String> registered = pushIds.computeIfAbsent(deviceId, k -> new ArrayList<>());
        o.addProperty("updated", !registered.isEmpty());
        registered.add(pushId);
        return Reply.json(200, o);
    }

    List<String> pushRegistrations(String deviceId) {
        return new ArrayList<>(pushIds.getOrDefault(deviceId, new ArrayList<>()));
    }

    String issueReceipt(String sku, boolean expired) {
        String token = "receipt-" + newToken();
        JsonObject receipt = new JsonObject();
        receipt.addProperty("sku", sku);
        receipt.addProperty("expired", expired);
        receipts.put(token, receipt);
        return token;
    }

    Reply createSubscription(String deviceId, Call c) {
        JsonObject body = c.json();
        JsonObject receipt = body.has("receipt") && body.get("receipt").isJsonObject() ? body.getAsJsonObject("receipt") : new JsonObject();
        JsonObject issued = receipts.get(str(receipt, "token"));
        String sku = str(receipt, "subscriptionId");
        JsonObject o = new JsonObject();
        String error = null;
        if (!String.valueOf(str(site, "packageName")).equals(str(receipt, "packageName"))) {
            error = "Receipt is for another package";
        } else if (issued == null || !str(issued, "sku").equalsIgnoreCase(String.valueOf(sku)) || productLevel(sku) == null) {
            error = "Receipt could not be validated";
        }
        if (error != null) {
            o.addProperty("success", false);
            o.addProperty("validated", false);
            o.addProperty("expired", false);
            o.addProperty("error", error);
            return Reply.json(400, o);
        }
        boolean expired = issued.get("expired").getAsBoolean();
        if (!expired) {
            deviceProducts.put(deviceId, sku);
            JsonObject user = userByToken(str(body, "userid"));
            if (user != null) {
                user.addProperty("subscription", max(str(user, "subscription"), productLevel(sku)));
                user.addProperty("product_id", sku);
            }
        }
        o.addProperty("success", !expired);
        o.addProperty("validated", true);
        o.addProperty("expired", expired);
        o.addProperty("product-id", sku);
        return Reply.json(200, o);
    }

    Reply subscription(String deviceId) {
        JsonObject o = new JsonObject();
        o.addProperty("device-id", deviceId);
        o.addProperty("product-id", deviceProducts.get(deviceId));
        o.addProperty("level", deviceLevel(deviceId));
        o.addProperty("active", !NONE.equals(deviceLevel(deviceId)));
        return Reply.json(200, o);
    }

    // ---- content server user calls ----

    Reply verifyDevice(Call c) {
        String device = c.q("device-id");
        if (device == null) {
            return Reply.error(400, "device-id is required");
        }
        return deviceUsers.containsKey(device) ? Reply.error(409, "A user exists for this device") : Reply.text(200, "No user for this device");
    }

    Reply authorizeDevice(Call c) {
        JsonObject body = c.json();
        String device = deviceOf(c, body);
        JsonObject user = userByToken(str(body, "user-token"));
        if (device == null) {
            return Reply.text(400, "device-id is required.");
        }
        if (user == null) {
            return Reply.text(401, "Unknown access code.");
        }
        if (str(body, "email") != null && !str(body, "email").equalsIgnoreCase(String.valueOf(str(user, "email")))) {
            return Reply.text(401, "The e-mail address does not match this access code.");
        }
        if (NONE.equals(max(NONE, str(user, "subscription")))) {
            return Reply.text(403, "There is no subscription for this access code.");
        }
        deviceUsers.put(device, user);
        JsonObject data = new JsonObject();
        data.addProperty("product-id", str(user, "product_id"));
        JsonArray devices = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : deviceUsers.entrySet()) {
            if (entry.getValue() == user) {
                devices.add(entry.getKey());
            }
        }
        data.add("devices", devices);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return Reply.json(200, o);
    }

    Reply loginUser(Call c) {
        JsonObject body = c.json();
        JsonObject user = findUser(str(body, "username"));
        if (!passwordMatches(user, str(body, "password"))) {
            return Reply.text(401, "Invalid username or password.");
        }
        String device = deviceOf(c, body);
        if (device != null) {
            deviceUsers.put(device, user);
        }
        JsonObject o = new JsonObject();
        o.addProperty("product-id", str(user, "product_id"));
        o.addProperty("created-timestamp", str(user, "registered"));
        return Reply.json(200, o);
    }

    Reply logout(Call c) {
        String device = deviceOf(c, c.json());
        if (device == null) {
            return Reply.error(400, "device-id is required");
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("signed-out", deviceUsers.remove(device) != null);
        return Reply.json(200, o);
    }

    Reply userByDevice(Call c) {
        JsonObject user = c.q("device-id") == null ? null : deviceUsers.get(c.q("device-id"));
        JsonObject o = new JsonObject();
        o.addProperty("code", user == null ? "404" : "200");
        if (user == null) {
            o.addProperty("message", "No user for this device");
            return Reply.json(404, o);
        }
        o.add("user", userJson(user, c));
        return Reply.json(200, o);
    }

    Reply createUser(Call c) {
        String device = deviceOf(c, c.json());
        if (device == null) {
            return Reply.error(400, "device-id is required");
        }
        if (deviceUsers.containsKey(device)) {
            return Reply.error(409, "A user exists for this device");
        }
        JsonObject user = newUser("device-" + device);
        deviceUsers.put(device, user);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("user", userJson(user, c));
        return Reply.json(201, o);
    }

    Reply pushCategories(Call c) {
        Set<Long> selected = c.q("device-id") == null ? null : pushSelections.get(c.q("device-id"));
        JsonArray list = new JsonArray();
        for (JsonElement element : pushCategories) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            if (selected != null) {
                category.addProperty("selected", selected.contains(category.get("term_id").getAsLong()));
            }
            list.add(category);
        }
        return Reply.json(200, list);
    }

    Reply savePushCategories(Call c) {
        JsonObject body = c.json();
        String device = deviceOf(c, body);
        if (device == null || !body.has("category-ids") || !body.get("category-ids").isJsonArray()) {
            return Reply.error(400, "device-id and category-ids are required");
        }
        Set<Long> known = new LinkedHashSet<>();
        for (JsonElement category : pushCategories) {
            known.add(category.getAsJsonObject().get("term_id").getAsLong());
        }
        Set<Long> selected = new LinkedHashSet<>();
        for (JsonElement id : body.getAsJsonArray("category-ids")) {
            long termId;
            try {
                termId = id.getAsLong();
            } catch (RuntimeException e) {
                termId = -1;
            }
            if (!known.contains(termId)) {
                return Reply.error(400, "Unknown push category: " + id);
            }
            selected.add(termId);
        }
        pushSelections.put(device, selected);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        JsonArray ids = new JsonArray();
        selected.forEach(ids::add);
        o.add("category-ids", ids);
        return Reply.json(200, o);
    }

    Reply updateSubscriber(Call c) {
        JsonObject body = c.json();
        String device = deviceOf(c, body);
        String username = str(body, "username");
        String email = str(body, "email");
        String password = str(body, "password");
        if (device == null || username == null || email == null || password == null || username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return Reply.text(400, "device-id, username, e-mail and password are required.");
        }
        if (NONE.equals(deviceLevel(device))) {
            return Reply.text(403, "There is no subscription for this device.");
        }
        JsonObject user = deviceUsers.get(device);
        for (JsonObject other : new JsonObject[]{findUser(username), findUser(email)}) {
            if (other != null && other != user) {
                return Reply.text(409, "An account with this username or e-mail already exists.");
            }
        }
        if (user == null) {
            user = newUser(username);
            deviceUsers.put(device, user);
        }
        user.addProperty("username", username);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("display_name", str(body, "displayname") != null ? str(body, "displayname") : username);
        user.addProperty("subscription", deviceLevel(device));
        if (deviceProducts.containsKey(device)) {
            user.addProperty("product_id", deviceProducts.get(device));
        }
        return Reply.text(200, "Subscriber updated.");
    }

    // ---- DK user API ----

    private static Reply fieldError(int code, String field, String message) {
        JsonObject o = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        o.add(field, messages);
        return Reply.json(code, o);
    }

    /** The user of the request's token, or a 401 reply when the token is missing or unknown. */
    private Object authenticated(String token) {
        if (token == null) {
            return Reply.detail(401, "Authentication credentials were not provided.");
        }
        JsonObject user = userByToken(token);
        return user != null ? user : Reply.detail(401, "Invalid token.");
    }

    Reply dkLogin(Call c) {
        JsonObject body = c.json();
        if (str(body, "username") == null || str(body, "password") == null) {
            return fieldError(400, str(body, "username") == null ? "username" : "non_field_errors", "This field is required.");
        }
        JsonObject user = findUser(str(body, "username"));
        if (!passwordMatches(user, str(body, "password"))) {
            return fieldError(400, "non_field_errors", "Unable to log in with provided credentials.");
        }
        // This stub issues a fresh token at every login, and earlier tokens stay valid. Django
        // REST framework's token model keeps one token per user and hands back that same key until
        // logout.
        String key = newToken();
        tokens.put(key, user);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return Reply.json(200, o);
    }

    Reply dkLogout(Call c) {
        if (c.authToken() != null) {
            // This stub drops only the token that was sent, so other tokens of the same user keep
            // working. With one token per user, the Django REST framework logout leaves the user
            // with none.
            tokens.remove(c.authToken());
        }
        return Reply.detail(200, "Successfully logged out.");
    }

    Reply dkPasswordReset(Call c) {
        String email = str(c.json(), "email");
        if (email == null || email.isEmpty()) {
            return fieldError(400, "email", "This field is required.");
        }
        if (findUser(email) == null) {
            return fieldError(400, "email", "There is no user with this e-mail address.");
        }
        // This stub sends no e-mail, although the reply says one went out. The real reset mails a
        // link for setting a new password.
        return Reply.detail(200, "Password reset e-mail has been sent.");
    }

    Reply dkPasswordChange(Call c) {
        Object auth = authenticated(c.authToken());
        if (auth instanceof Reply) {
            return (Reply) auth;
        }
        JsonObject user = (JsonObject) auth;
        JsonObject body = c.json();
        String password = str(body, "new_password1");
        if (!passwordMatches(user, str(body, "old_password"))) {
            return fieldError(400, "old_password", "Your old password was entered incorrectly.");
        }
        // This stub checks only that the new password is present and that both copies match.
        // Django's password change also runs the configured password validators.
        if (password == null || password.isEmpty()) {
            return fieldError(400, "new_password1", "This field is required.");
        }
        if (!password.equals(str(body, "new_password2"))) {
            return fieldError(400, "new_password2", "The two password fields didn't match.");
        }
        user.addProperty("password", password);
        return Reply.detail(200, "New password has been saved.");
    }

    Reply dkUser(Call c) {
        Object auth = authenticated(c.authToken() != null ? c.authToken() : c.q("token"));
        return auth instanceof Reply ? (Reply) auth : Reply.json(200, userJson((JsonObject) auth, c));
    }

    Reply dkUpdateUser(Call c) {
        Object auth = authenticated(c.authToken());
        if (auth instanceof Reply) {
            return (Reply) auth;
        }
        JsonObject user = (JsonObject) auth;
        JsonObject body = c.json();
        Reply error = checkUnique(user, str(body, "username"), str(body, "email"));
        if (error != null) {
            return error;
        }
        for (String field : new String[]{"username", "first_name", "last_name", "email"}) {
            if (str(body, field) != null) {
                user.addProperty(field, str(body, field));
            }
        }
        return Reply.json(200, userJson(user, c));
    }

    private Reply checkUnique(JsonObject self, String username, String email) {
        JsonObject other = findUser(username);
        if (username != null && other != null && other != self) {
            return fieldError(400, "username", "A user with that username already exists.");
        }
        other = findUser(email);
        if (email != null && other != null && other != self) {
            return fieldError(400, "email", "A user is already registered with this e-mail address.");
        }
        return null;
    }

    Reply dkRegister(Call c) {
        JsonObject self = null;
        if (c.authToken() != null) {
            Object auth = authenticated(c.authToken());
            if (auth instanceof Reply) {
                return (Reply) auth;
            }
            self = (JsonObject) auth;
        }
        JsonObject body = c.json();
        String username = str(body, "username");
        String email = str(body, "email");
        String password = str(body, "password1");
        // A signed-in user who sends no password (the account screen's update) keeps the current one.
        boolean keepPassword = self != null && password == null && str(body, "password2") == null;
        if (username == null || username.isEmpty()) {
            return fieldError(400, "username", "This field is required.");
        }
        if (email == null || email.isEmpty()) {
            return fieldError(400, "email", "This field is required.");
        }
        if (!keepPassword && (password == null || password.isEmpty() || !password.equals(str(body, "password2")))) {
            return fieldError(400, "non_field_errors", "The two password fields didn't match.");
        }
        Reply error = checkUnique(self, username, email);
        if (error != null) {
            return error;
        }
        boolean created = self == null;
        JsonObject user = created ? newUser(username) : self;
        user.addProperty("username", username);
        user.addProperty("email", email);
        if (!keepPassword) {
            user.addProperty("password", password);
        }
        user.addProperty("first_name", str(body, "first_name"));
        user.addProperty("last_name", str(body, "last_name"));
        if (str(body, "first_name") != null || str(body, "last_name") != null) {
            user.addProperty("display_name", (String.valueOf(str(body, "first_name")) + " " + String.valueOf(str(body, "last_name"))).replace("null", "").trim());
        }
        return Reply.json(created ? 201 : 200, userJson(user, c));
    }

    Reply dkTokenForDevice(Call c) {
        JsonObject body = c.json();
        String device = str(body, "device-id") != null ? str(body, "device-id") : str(body, "device_id");
        if (device == null || !deviceProducts.containsKey(device)) {
            return Reply.detail(403, "There is no subscription for this device.");
        }
        JsonObject user = deviceUsers.get(device);
        boolean oldUser = user != null && str(user, "password") != null;
        if (user == null) {
            user = newUser("device-" + device);
            deviceUsers.put(device, user);
        }
        user.addProperty("subscription", max(str(user, "subscription"), productLevel(deviceProducts.get(device))));
        user.addProperty("product_id", deviceProducts.get(device));
        String token = newToken();
        tokens.put(token, user);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", userJson(user, c));
        o.addProperty("old_user", oldUser);
        return Reply.json(200, o);
    }
}
