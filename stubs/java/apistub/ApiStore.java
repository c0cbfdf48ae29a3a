package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The data the API stand-in keeps and the work each endpoint does on it. Users sign in with their
 * login id and password and get an access token, a refresh token and a signed JWT; every
 * authenticated call looks the token up. A user's status ("Active", "Inactive", "Locked",
 * "Wiped") and the organization's "purchased" flag give the server codes the app acts on.
 */
public final class ApiStore {

    /** Codes the app reads (see ErrorMessages). */
    public static final int CODE_NOT_PURCHASED = 1000;
    public static final int CODE_BAD_CREDENTIALS = 11026;
    public static final int CODE_INACTIVE = 11037;
    public static final int CODE_LOCKED = 11053;
    public static final int CODE_WIPED = 99999;
    public static final int CODE_UNKNOWN_KEYPHRASE = 10001;
    public static final int CODE_UNAUTHORIZED = 401;
    /** A wrong phone verification code (NixleSubscribeViewModel reads it from the body). */
    public static final int CODE_INVALID_VERIFICATION_CODE = 21001;

    /** An error answer: HTTP status plus the app's error code. */
    public static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        JsonObject toJson() {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }
    }

    private final Map<String, JsonObject> organizations = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** access token value -> account id */
    private final Map<String, String> accessTokens = new LinkedHashMap<>();
    /** account id -> (device id -> device) */
    private final Map<String, Map<String, JsonObject>> devices = new LinkedHashMap<>();
    private final List<JsonElement> locations = new ArrayList<>();
    /** crisis events, each with the contactId it is shared with and its eventStatus */
    private final List<JsonObject> crisisEvents = new ArrayList<>();
    /** library documents (file resources), each with the contactIds it is shared with */
    private final List<JsonObject> libraryDocuments = new ArrayList<>();
    /** staff substitution id -> substitution (with the accountId it belongs to) */
    private final Map<Long, JsonObject> staffSubstitutions = new LinkedHashMap<>();
    private long nextSubstitutionId = 1;
    // P6/P7: crisis tasks and notes, uploaded files, task-list templates, dashboards, trackers,
    // calendars
    /** task id -> crisis task (with crisisTaskListId, fileResources) */
    private final Map<String, JsonObject> crisisTasks = new LinkedHashMap<>();
    /** task list id -> crisis task list (without its tasks) */
    private final Map<String, JsonObject> crisisTaskLists = new LinkedHashMap<>();
    /** task id -> notes (comments) on the task, oldest first */
    private final Map<String, List<JsonObject>> notes = new LinkedHashMap<>();
    /** file id -> uploaded or seeded file content */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** task-list templates, each with the contactIds it is shared with */
    private final List<JsonObject> libraryTaskLists = new ArrayList<>();
    /** dashboards, each with the contactId it is shared with */
    private final List<JsonObject> dashboards = new ArrayList<>();
    /** trackers (surveys), each with the contactId it is sent to */
    private final List<JsonObject> trackers = new ArrayList<>();
    /** calendars, calendar events and summary days, each with the accountId it belongs to */
    private final List<JsonObject> calendars = new ArrayList<>();
    private final List<JsonObject> calendarEvents = new ArrayList<>();
    private final List<JsonObject> calendarSummaries = new ArrayList<>();
    private long nextNoteId = 1;
    /** keyword id -> keyword (keywordId, keywordName, organizationId, organizationName, region) */
    private final Map<String, JsonObject> keywords = new LinkedHashMap<>();
    /** keyword id -> (individual account id -> individual account info) */
    private final Map<String, Map<String, JsonObject>> subscriptions = new LinkedHashMap<>();
    /** phone -> issued verification code */
    private final Map<String, String> verificationCodes = new LinkedHashMap<>();
    /** "accountId/organizationId" -> location tracing fixes */
    private final Map<String, List<JsonElement>> tracing = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject upgrade;
    private final byte[] jwtSecret = new byte[32];

    private ApiStore(JsonObject upgrade) {
        this.upgrade = upgrade == null ? new JsonObject() : upgrade;
        new SecureRandom().nextBytes(jwtSecret);
    }

    static ApiStore fromSeed(JsonObject seed) {
        ApiStore store = new ApiStore(seed.getAsJsonObject("upgrade"));
        for (JsonElement e : seed.getAsJsonArray("organizations")) {
            JsonObject org = e.getAsJsonObject().deepCopy();
            store.organizations.put(org.get("id").getAsString(), org);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            store.users.put(user.get("id").getAsString(), user);
        }
        store.crisisEvents.addAll(arrayOrEmpty(seed, "crisisEvents"));
        store.libraryDocuments.addAll(arrayOrEmpty(seed, "libraryDocuments"));
        for (JsonElement e : arrayOrEmpty(seed, "staffSubstitutions")) {
            JsonObject sub = e.getAsJsonObject().deepCopy();
            store.staffSubstitutions.put(sub.get("id").getAsLong(), sub);
            store.nextSubstitutionId = Math.max(store.nextSubstitutionId, sub.get("id").getAsLong() + 1);
        }
        for (JsonObject list : arrayOrEmpty(seed, "crisisTaskLists")) {
            for (JsonElement t : list.has("crisisTasks") ? list.getAsJsonArray("crisisTasks") : new JsonArray()) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("taskListId", list.get("id").getAsString());
                if (task.has("taskComments")) {
                    List<JsonObject> taskNotes = new ArrayList<>();
                    for (JsonElement n : task.remove("taskComments").getAsJsonArray()) taskNotes.add(n.getAsJsonObject());
                    store.notes.put(task.get("id").getAsString(), taskNotes);
                }
                store.crisisTasks.put(task.get("id").getAsString(), task);
            }
            list.remove("crisisTasks");
            store.crisisTaskLists.put(list.get("id").getAsString(), list);
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                store.files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        store.libraryTaskLists.addAll(arrayOrEmpty(seed, "libraryTaskLists"));
        store.dashboards.addAll(arrayOrEmpty(seed, "dashboards"));
        store.trackers.addAll(arrayOrEmpty(seed, "trackers"));
        store.calendars.addAll(arrayOrEmpty(seed, "calendars"));
        store.calendarEvents.addAll(arrayOrEmpty(seed, "calendarEvents"));
        store.calendarSummaries.addAll(arrayOrEmpty(seed, "calendarSummaries"));
        if (seed.has("keywords")) {
            for (JsonElement e : seed.getAsJsonArray("keywords")) {
                JsonObject keyword = e.getAsJsonObject().deepCopy();
                store.keywords.put(keyword.get("keywordId").getAsString(), keyword);
            }
        }
        return store;
    }

    private static List<JsonObject> arrayOrEmpty(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    // ---- data access for tests and later endpoints ----

    public synchronized JsonObject user(String accountId) {
        return users.get(accountId);
    }

    public synchronized void setUserStatus(String accountId, String status) {
        users.get(accountId).addProperty("status", status);
    }

    public synchronized Map<String, JsonObject> devicesOf(String accountId) {
        return new LinkedHashMap<>(devices.getOrDefault(accountId, new LinkedHashMap<>()));
    }

    public synchronized List<JsonElement> locations() {
        return new ArrayList<>(locations);
    }

    public synchronized void addKeyword(JsonObject keyword) {
        keywords.put(keyword.get("keywordId").getAsString(), keyword.deepCopy());
    }

    public synchronized Map<String, JsonObject> subscribersOf(String keywordId) {
        return new LinkedHashMap<>(subscriptions.getOrDefault(keywordId, new LinkedHashMap<>()));
    }

    /** The code last issued to a phone number (what the subscriber would read in the text message). */
    public synchronized String verificationCodeOf(String phone) {
        return verificationCodes.get(phone);
    }

    public synchronized List<JsonElement> locationTracing(String accountId, String organizationId) {
        return new ArrayList<>(tracing.getOrDefault(accountId + "/" + organizationId, new ArrayList<>()));
    }

    // ---- start-up and sign-in ----

    synchronized JsonObject organizationByKeyPhrase(String keyPhrase) {
        for (JsonObject org : organizations.values()) {
            if (org.get("keyPhrase").getAsString().equalsIgnoreCase(keyPhrase)) {
                checkPurchased(org);
                JsonObject out = new JsonObject();
                out.add("id", org.get("id"));
                out.add("name", org.get("name"));
                return out;
            }
        }
        throw new ApiError(404, CODE_UNKNOWN_KEYPHRASE, "No organization with key phrase " + keyPhrase);
    }

    /** Password sign-in, or an anonymous session when loginType is ANONYMOUS. */
    synchronized JsonObject authorize(JsonObject param) {
        String loginType = str(param, "loginType");
        if ("ANONYMOUS".equalsIgnoreCase(loginType)) {
            String deviceId = str(param, "deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                throw new ApiError(400, CODE_BAD_CREDENTIALS, "A device id is required.");
            }
            return authorization("anonymous-" + deviceId, "ANONYMOUS", null);
        }
        String loginId = str(param, "loginId");
        String password = str(param, "password");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.get("loginId").getAsString().equalsIgnoreCase(loginId == null ? "" : loginId)) {
                user = u;
            }
        }
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            throw new ApiError(401, CODE_BAD_CREDENTIALS, "Username or password is not valid.");
        }
        checkUsable(user);
        return authorization(user.get("id").getAsString(), loginType == null ? "PASSWORD" : loginType, user);
    }

    synchronized JsonObject refreshJwt(String authorization, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        JsonObject out = new JsonObject();
        out.addProperty("jwtToken", jwt(user, tokenOf(authorization)));
        return out;
    }

    synchronized JsonElement removeAuthorization(String authorization, String accountId) {
        authenticated(authorization, accountId);
        accessTokens.remove(tokenOf(authorization));
        return new JsonObject();
    }

    synchronized JsonObject account(String authorization, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        JsonObject org = organizations.get(user.get("orgId").getAsString());
        JsonObject settings = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
        JsonObject account = new JsonObject();
        account.add("id", user.get("id"));
        account.add("nickname", user.get("nickname"));
        account.add("email", user.get("email"));
        account.add("status", user.get("status"));
        account.addProperty("type", 0);
        account.add("orgnizationId", org.get("id"));
        account.add("orgnizationName", org.get("name"));
        account.addProperty("region", "US");
        if (settings.has("prioritySound")) account.add("prioritySound", settings.get("prioritySound"));
        if (settings.has("nonPrioritySound")) account.add("nonPrioritySound", settings.get("nonPrioritySound"));
        JsonObject individuality = new JsonObject();
        individuality.add("id", user.get("id"));
        individuality.add("contactId", user.get("contactId"));
        individuality.add("organizationId", org.get("id"));
        individuality.add("accountId", user.get("id"));
        JsonArray individualities = new JsonArray();
        individualities.add(individuality);
        account.add("individualities", individualities);
        JsonObject orgSettings = org.getAsJsonObject("settings");
        account.addProperty("enablePrivateOrganization", bool(orgSettings, "enablePrivateOrganization"));
        account.addProperty("enableOrganizationCode", bool(orgSettings, "enableOrganizationCode"));
        return account;
    }

    /**
     * One entry per credential: the organization's settings, or an error info with the code that
     * keeps the account from using them.
     */
    synchronized JsonObject organizationSettings(JsonObject messageParam) {
        JsonArray settings = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray credentials = messageParam.has("credentials") && messageParam.get("credentials").isJsonArray()
                ? messageParam.getAsJsonArray("credentials") : new JsonArray();
        List<String> orgsAdded = new ArrayList<>();
        for (JsonElement e : credentials) {
            JsonObject credential = e.getAsJsonObject();
            String individualAccountId = str(credential, "individualAccountId");
            try {
                JsonObject user = authenticated(str(credential, "credential"), individualAccountId);
                checkUsable(user);
                JsonObject org = organizations.get(user.get("orgId").getAsString());
                if (!orgsAdded.contains(org.get("id").getAsString())) {
                    orgsAdded.add(org.get("id").getAsString());
                    JsonObject setting = org.getAsJsonObject("settings").deepCopy();
                    setting.add("organizationId", org.get("id"));
                    setting.add("organizationName", org.get("name"));
                    settings.add(setting);
                }
            } catch (ApiError error) {
                JsonObject info = new JsonObject();
                info.addProperty("errorCode", error.code);
                info.addProperty("errorMessage", error.getMessage());
                info.addProperty("individualAccountId", individualAccountId);
                errors.add(info);
            }
        }
        JsonObject out = new JsonObject();
        out.add("organizationSettings", settings);
        out.add("errorInfos", errors);
        return out;
    }

    /** Stores the device and answers its id (a JSON string). */
    synchronized JsonElement registerDevice(String authorization, String accountId, JsonObject device) {
        checkUsable(authenticated(authorization, accountId));
        String deviceId = "dev-" + UUID.randomUUID();
        device.addProperty("id", deviceId);
        device.addProperty("allowPush", true);
        devices.computeIfAbsent(accountId, k -> new LinkedHashMap<>()).put(deviceId, device);
        return new JsonPrimitive(deviceId);
    }

    synchronized JsonElement updateDevice(String authorization, String accountId, String deviceId, JsonObject device) {
        authenticated(authorization, accountId);
        JsonObject stored = device(accountId, deviceId);
        for (Map.Entry<String, JsonElement> field : device.entrySet()) {
            stored.add(field.getKey(), field.getValue());
        }
        stored.addProperty("id", deviceId);
        return new JsonObject();
    }

    synchronized JsonElement allowPush(String authorization, String accountId, String deviceId, boolean allow) {
        authenticated(authorization, accountId);
        device(accountId, deviceId).addProperty("allowPush", allow);
        return new JsonObject();
    }

    synchronized JsonElement deleteDevice(String authorization, String accountId, String deviceId) {
        authenticated(authorization, accountId);
        device(accountId, deviceId);
        devices.get(accountId).remove(deviceId);
        return new JsonObject();
    }

    /** Force when the app is older than the minimum version, prompt when older than the latest. */
    synchronized JsonObject checkUpgrade(String appVersion) {
        String version = appVersion == null ? "0" : appVersion;
        JsonObject out = new JsonObject();
        out.addProperty("forceUpgrade", upgrade.has("minimumVersion") && compareVersions(version, upgrade.get("minimumVersion").getAsString()) < 0);
        out.addProperty("promptUpgrade", upgrade.has("latestVersion") && compareVersions(version, upgrade.get("latestVersion").getAsString()) < 0);
        return out;
    }

    // ---- location host ----

    synchronized JsonElement addLocations(String apiKey, JsonElement batch) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new ApiError(403, 403, "An x-api-key header is required.");
        }
        if (!batch.isJsonArray()) {
            throw new ApiError(400, 400, "A list of locations is required.");
        }
        for (JsonElement location : batch.getAsJsonArray()) {
            locations.add(location);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("resultCode", "200");
        out.addProperty("message", batch.getAsJsonArray().size() + " locations stored");
        return out;
    }

    // ---- keywords and phone-verified subscriptions (environment token) ----

    synchronized JsonArray searchKeywords(String authorization, String name) {
        requireEnvironmentToken(authorization);
        JsonArray out = new JsonArray();
        for (JsonObject keyword : keywords.values()) {
            if (name == null || keyword.get("keywordName").getAsString().toLowerCase().contains(name.toLowerCase())) {
                out.add(keyword.deepCopy());
            }
        }
        return out;
    }

    synchronized JsonObject subscribeKeyword(String authorization, String keywordId, JsonObject info) {
        requireEnvironmentToken(authorization);
        JsonObject keyword = keyword(keywordId);
        JsonObject subscriber = info.deepCopy();
        String individualAccountId = str(subscriber, "individualAccountId");
        if (individualAccountId == null || individualAccountId.isEmpty()) {
            individualAccountId = UUID.randomUUID().toString();
            subscriber.addProperty("individualAccountId", individualAccountId);
        }
        subscriber.add("organizationId", keyword.get("organizationId"));
        subscriptions.computeIfAbsent(keywordId, k -> new LinkedHashMap<>()).put(individualAccountId, subscriber);
        JsonObject out = keyword.deepCopy();
        out.add("individualAccountInfo", subscriber.deepCopy());
        return out;
    }

    synchronized JsonObject cancelKeywordSubscription(String authorization, String keywordId, String individualAccountId) {
        requireEnvironmentToken(authorization);
        keyword(keywordId);
        Map<String, JsonObject> subscribers = subscriptions.getOrDefault(keywordId, new LinkedHashMap<>());
        if (individualAccountId == null || subscribers.remove(individualAccountId) == null) {
            throw new ApiError(404, 404, "No subscription of " + individualAccountId + " to keyword " + keywordId);
        }
        return new JsonObject();
    }

    /** The keywords the device (uuid) subscribed to, each with its subscriber info. */
    synchronized JsonArray subscribedKeywords(String authorization, String uuid) {
        requireEnvironmentToken(authorization);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : subscriptions.entrySet()) {
            for (JsonObject subscriber : e.getValue().values()) {
                if (uuid != null && uuid.equals(str(subscriber, "uuid"))) {
                    JsonObject keyword = keyword(e.getKey()).deepCopy();
                    keyword.add("individualAccountInfo", subscriber.deepCopy());
                    out.add(keyword);
                }
            }
        }
        return out;
    }

    /** Issues a 4-digit code to the phone number (sent by text message in the real service). */
    synchronized JsonObject requestVerificationCode(String authorization, String uuid, String phone) {
        requireEnvironmentToken(authorization);
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (!(digits.length() == 10 || (digits.length() == 11 && digits.startsWith("1")))) {
            throw new ApiError(400, 400, "The phone number is not valid.");
        }
        verificationCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        return new JsonObject();
    }

    /** The phone's subscriptions, once the code issued to it is given back. */
    synchronized JsonArray verifiedSubscriptions(String authorization, String uuid, String phone, String code) {
        requireEnvironmentToken(authorization);
        String issued = phone == null ? null : verificationCodes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw new ApiError(400, CODE_INVALID_VERIFICATION_CODE, "Invalid Verification Code");
        }
        JsonArray out = new JsonArray();
        for (JsonObject keyword : keywords.values()) {
            if (bool(keyword, "nixle")) {
                JsonObject subscribed = keyword.deepCopy();
                JsonObject info = new JsonObject();
                info.addProperty("uuid", uuid);
                info.add("organizationId", keyword.get("organizationId"));
                subscribed.add("individualAccountInfo", info);
                out.add(subscribed);
            }
        }
        return out;
    }

    // ---- location tracing (user token) ----

    synchronized JsonObject addLocationTracing(String authorization, String accountId, String organizationId, JsonObject body) {
        JsonObject user = authenticated(authorization, accountId);
        if (!user.get("orgId").getAsString().equals(organizationId)) {
            throw new ApiError(403, 403, "The account is not in organization " + organizationId);
        }
        List<JsonElement> fixes = tracing.computeIfAbsent(accountId + "/" + organizationId, k -> new ArrayList<>());
        if (body.has("locations")) {
            for (JsonElement fix : body.getAsJsonArray("locations")) {
                fixes.add(fix);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", fixes.size());
        return out;
    }

    private JsonObject keyword(String keywordId) {
        JsonObject keyword = keywords.get(keywordId);
        if (keyword == null) {
            throw new ApiError(404, 404, "No keyword " + keywordId);
        }
        return keyword;
    }

    private static void requireEnvironmentToken(String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new ApiError(401, CODE_UNAUTHORIZED, "The environment token is missing.");
        }
    }

    // ---- helpers ----

    private JsonObject authorization(String accountId, String type, JsonObject user) {
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, accountId);
        JsonObject out = new JsonObject();
        out.addProperty("id", accountId);
        out.add("accessToken", token(access));
        out.add("refreshToken", token(UUID.randomUUID().toString()));
        if (user != null) {
            out.addProperty("jwtToken", jwt(user, access));
        }
        out.addProperty("authorizeType", type);
        return out;
    }

    private static JsonObject token(String value) {
        JsonObject token = new JsonObject();
        token.addProperty("value", value);
        return token;
    }

    /** header.payload.signature, HMAC-SHA256 signed; the payload carries the claims the app reads. */
    private String jwt(JsonObject user, String accessToken) {
        JsonObject org = organizations.get(user.get("orgId").getAsString());
        long now = System.currentTimeMillis() / 1000;
        JsonObject payload = new JsonObject();
        payload.add("sub", user.get("loginId"));
        payload.add("userId", user.get("id"));
        payload.add("contactId", user.get("contactId"));
        payload.add("orgId", org.get("id"));
        payload.add("orgName", org.get("name"));
        payload.addProperty("accessTokenValue", accessToken);
        payload.addProperty("iss", "api-stand-in");
        payload.addProperty("iat", String.valueOf(now));
        payload.addProperty("nbf", String.valueOf(now));
        payload.addProperty("exp", String.valueOf(now + 365L * 24 * 60 * 60));
        String signingInput = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            return signingInput + "." + b64(mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plain base64 (the app decodes the payload with android.util.Base64.DEFAULT). */
    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** The user the token belongs to, who must be the account named in the path. */
    private JsonObject authenticated(String authorization, String accountId) {
        String accountOfToken = accessTokens.get(tokenOf(authorization));
        if (accountOfToken == null || !accountOfToken.equals(accountId) || !users.containsKey(accountId)) {
            throw new ApiError(401, CODE_UNAUTHORIZED, "The session is not valid.");
        }
        return users.get(accountId);
    }

    private static String tokenOf(String authorization) {
        if (authorization == null) return "";
        String value = authorization.trim();
        return value.regionMatches(true, 0, "token ", 0, 6) ? value.substring(6).trim() : value;
    }

    private void checkUsable(JsonObject user) {
        checkPurchased(organizations.get(user.get("orgId").getAsString()));
        String status = user.get("status").getAsString();
        switch (status) {
            case "Inactive":
                throw new ApiError(403, CODE_INACTIVE, "The account is not active.");
            case "Locked":
                throw new ApiError(403, CODE_LOCKED, "The user is locked.");
            case "Wiped":
                throw new ApiError(403, CODE_WIPED, "The organization has wiped the account.");
            default:
        }
    }

    private static void checkPurchased(JsonObject org) {
        if (org.has("purchased") && !org.get("purchased").getAsBoolean()) {
            throw new ApiError(403, CODE_NOT_PURCHASED, "The mobile member app is not available for this organization.");
        }
    }

    private JsonObject device(String accountId, String deviceId) {
        JsonObject device = devices.getOrDefault(accountId, new LinkedHashMap<>()).get(deviceId);
        if (device == null) {
            throw new ApiError(404, 404, "No device " + deviceId);
        }
        return device;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- crisis events, library documents, scheduling ----

    public synchronized Map<Long, JsonObject> staffSubstitutions() {
        return new LinkedHashMap<>(staffSubstitutions);
    }

    /**
     * POST cm/crisisEvent/contacts: per contact of the request, its events of the asked status,
     * newest first; with a time, only events created before it (the next page), at most pageSize.
     */
    synchronized JsonElement crisisEvents(JsonObject request) {
        String status = request.has("eventStatus") ? request.get("eventStatus").getAsString() : "Active";
        long time = request.has("time") ? request.get("time").getAsLong() : 0;
        int pageSize = request.has("pageSize") ? request.get("pageSize").getAsInt() : 100;
        JsonArray result = new JsonArray();
        for (JsonElement info : request.getAsJsonArray("userInfos")) {
            String contactId = info.getAsJsonObject().get("id").getAsString();
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject event : crisisEvents) {
                if (event.get("contactId").getAsString().equals(contactId)
                        && status.equals(event.get("eventStatus").getAsString())
                        && (time <= 0 || event.get("createdDate").getAsLong() < time)) {
                    events.add(event);
                }
            }
            events.sort((a, b) -> Long.compare(b.get("createdDate").getAsLong(), a.get("createdDate").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject event : events.subList(0, Math.min(pageSize, events.size()))) {
                JsonObject out = event.deepCopy();
                out.remove("contactId");
                out.remove("eventStatus");
                page.add(out);
            }
            JsonObject item = new JsonObject();
            item.addProperty("contactId", Long.parseLong(contactId));
            item.add("crisisEvents", page);
            result.add(item);
        }
        return result;
    }

    /**
     * POST cm/fileResources/contacts: the documents shared with the request's contacts, newest
     * first, older (FIND_OLDER_BY_TIME, time 0 = from the newest) or newer than the time.
     */
    synchronized JsonElement libraryDocuments(JsonObject request) {
        long time = request.get("time").getAsLong();
        boolean older = "FIND_OLDER_BY_TIME".equals(request.get("type").getAsString());
        int pageSize = request.has("pageSize") ? request.get("pageSize").getAsInt() : 100;
        List<String> contacts = new ArrayList<>();
        for (JsonElement info : request.getAsJsonArray("userInfos")) {
            contacts.add(info.getAsJsonObject().get("id").getAsString());
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject doc : libraryDocuments) {
            long performed = doc.getAsJsonObject("performedUserInfo").get("performedDate").getAsLong();
            boolean inRange = older ? (time <= 0 || performed < time) : performed > time;
            boolean shared = false;
            for (JsonElement c : doc.getAsJsonArray("contactIds")) shared |= contacts.contains(c.getAsString());
            if (shared && inRange) matches.add(doc);
        }
        matches.sort((a, b) -> Long.compare(b.getAsJsonObject("performedUserInfo").get("performedDate").getAsLong(),
                a.getAsJsonObject("performedUserInfo").get("performedDate").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject doc : matches.subList(0, Math.min(pageSize, matches.size()))) {
            JsonObject out = doc.deepCopy();
            out.remove("contactIds");
            JsonArray libContacts = new JsonArray();
            for (JsonElement c : doc.getAsJsonArray("contactIds")) {
                if (!contacts.contains(c.getAsString())) continue;
                JsonObject contact = new JsonObject();
                contact.addProperty("fileId", doc.get("fileId").getAsString());
                contact.addProperty("contactId", c.getAsString());
                libContacts.add(contact);
            }
            out.add("libContacts", libContacts);
            data.add(out);
        }
        JsonObject response = new JsonObject();
        response.addProperty("pageSize", pageSize);
        response.addProperty("start", 0);
        response.add("data", data);
        response.addProperty("totalCount", matches.size());
        response.addProperty("totalPageCount", matches.isEmpty() ? 0 : (matches.size() + pageSize - 1) / pageSize);
        response.addProperty("currentPageNo", 1);
        return response;
    }

    /** GET scheduling/{accountId}/staffSubstitutions: the account's substitutions. */
    synchronized JsonElement listStaffSubstitutions(String authorization, String accountId) {
        authenticated(authorization, accountId);
        JsonArray data = new JsonArray();
        for (JsonObject sub : staffSubstitutions.values()) {
            if (accountId.equals(sub.get("accountId").getAsString())) data.add(withoutAccount(sub));
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("included", new JsonArray());
        response.addProperty("currentPageNo", 1);
        response.addProperty("pageSize", data.size());
        response.addProperty("totalPageCount", 1);
        response.addProperty("totalCount", data.size());
        return response;
    }

    /**
     * POST (ssId null) or PUT scheduling/{accountId}/staffSubstitutions[/{ssId}]: stores the
     * substitution of the body; the answer carries it with its id.
     */
    synchronized JsonElement saveStaffSubstitution(String authorization, String accountId, Long ssId, JsonObject body) {
        authenticated(authorization, accountId);
        if (ssId != null) {
            JsonObject old = staffSubstitutions.get(ssId);
            if (old == null || !accountId.equals(old.get("accountId").getAsString())) {
                throw new ApiError(404, 404, "Staff substitution " + ssId + " not found.");
            }
        }
        JsonObject sub = (body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body).deepCopy();
        if (!sub.has("recurrence") || !sub.getAsJsonObject("recurrence").has("event")) {
            throw new ApiError(400, 400, "A substitution needs a recurrence with an event.");
        }
        long id = ssId != null ? ssId : nextSubstitutionId++;
        sub.addProperty("id", id);
        sub.addProperty("accountId", accountId);
        staffSubstitutions.put(id, sub);
        JsonObject response = new JsonObject();
        response.add("data", withoutAccount(sub));
        return response;
    }

    /** DELETE scheduling/{accountId}/staffSubstitutions/{ssId}. */
    synchronized JsonElement deleteStaffSubstitution(String authorization, String accountId, long ssId) {
        authenticated(authorization, accountId);
        JsonObject old = staffSubstitutions.get(ssId);
        if (old == null || !accountId.equals(old.get("accountId").getAsString())) {
            throw new ApiError(404, 404, "Staff substitution " + ssId + " not found.");
        }
        staffSubstitutions.remove(ssId);
        JsonObject response = new JsonObject();
        response.add("data", withoutAccount(old));
        return response;
    }

    private static JsonObject withoutAccount(JsonObject sub) {
        JsonObject out = sub.deepCopy();
        out.remove("accountId");
        return out;
    }

    // ---- P6/P7: crisis tasks and notes, files, task-list templates, dashboards, trackers, calendars ----

    public synchronized JsonObject crisisTask(String taskId) {
        return crisisTasks.get(taskId);
    }

    public synchronized List<JsonObject> notes(String taskId) {
        return new ArrayList<>(notes.getOrDefault(taskId, new ArrayList<>()));
    }

    public synchronized byte[] file(String fileId) {
        return files.get(fileId);
    }

    private JsonObject taskWithChildren(JsonObject task) {
        JsonObject out = task.deepCopy();
        String id = task.get("id").getAsString();
        out.addProperty("taskCommentsNum", notes.getOrDefault(id, new ArrayList<>()).size());
        return out;
    }

    /** GET cm/taskLists/contacts?taskListIds=a,b: the task lists with their tasks. */
    synchronized JsonElement crisisTaskLists(String taskListIds) {
        JsonArray result = new JsonArray();
        if (taskListIds == null) return result;
        for (String id : taskListIds.split(",")) {
            JsonObject list = crisisTaskLists.get(id.trim());
            if (list == null) continue;
            JsonObject out = list.deepCopy();
            JsonArray tasks = new JsonArray();
            for (JsonObject task : crisisTasks.values()) {
                if (id.trim().equals(task.get("taskListId").getAsString())) tasks.add(taskWithChildren(task));
            }
            out.add("crisisTasks", tasks);
            result.add(out);
        }
        return result;
    }

    /** GET cm/tasks/getById/{taskId}: the task with its files and its notes. */
    synchronized JsonElement crisisTaskDetail(String taskId) {
        JsonObject task = crisisTasks.get(taskId);
        if (task == null) throw new ApiError(404, 404, "Task " + taskId + " not found.");
        JsonObject out = taskWithChildren(task);
        JsonArray comments = new JsonArray();
        for (JsonObject note : notes.getOrDefault(taskId, new ArrayList<>())) comments.add(note.deepCopy());
        out.add("taskComments", comments);
        return out;
    }

    /** PUT cm/tasks/{taskId}/contacts/{contactId}?crisisTaskStatus=: sets the task's status. */
    synchronized JsonElement changeTaskStatus(String taskId, String contactId, String status) {
        JsonObject task = crisisTasks.get(taskId);
        if (task == null) throw new ApiError(404, 404, "Task " + taskId + " not found.");
        if (status == null || status.isEmpty()) throw new ApiError(400, 400, "crisisTaskStatus is required.");
        task.addProperty("crisisTaskStatus", status);
        task.addProperty("lastModifiedDate", System.currentTimeMillis());
        task.addProperty("lastModifiedId", Long.parseLong(contactId));
        return taskWithChildren(task);
    }

    /** GET cm/notes?scopeId&pageNumber&pageSize: one page of the task's notes. */
    synchronized JsonElement notesPage(String taskId, int pageNumber, int pageSize) {
        List<JsonObject> all = notes.getOrDefault(taskId, new ArrayList<>());
        int start = Math.max(0, (pageNumber - 1) * pageSize);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + pageSize); i++) data.add(all.get(i).deepCopy());
        JsonObject response = new JsonObject();
        response.addProperty("pageSize", pageSize);
        response.addProperty("start", start);
        response.add("data", data);
        return response;
    }

    /** POST cm/notes?scopeId: adds a note with its content and the uploaded file ids. */
    synchronized JsonElement addNote(String taskId, String contactId, JsonObject body) {
        if (!crisisTasks.containsKey(taskId)) throw new ApiError(404, 404, "Task " + taskId + " not found.");
        JsonArray fileIds = body.has("fileIds") ? body.getAsJsonArray("fileIds") : new JsonArray();
        String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
        if (content.isEmpty() && fileIds.size() == 0) throw new ApiError(400, 400, "A note needs content or files.");
        for (JsonElement id : fileIds) {
            if (!files.containsKey(id.getAsString())) throw new ApiError(400, 400, "Unknown file " + id.getAsString());
        }
        long now = System.currentTimeMillis();
        JsonObject note = new JsonObject();
        note.addProperty("id", "note-" + nextNoteId++);
        note.addProperty("createdDate", now);
        note.addProperty("createdId", contactId);
        note.addProperty("createdName", contactId);
        note.addProperty("lastModifiedDate", now);
        note.addProperty("noteContent", content);
        note.addProperty("taskId", taskId);
        note.add("noteFileIds", fileIds.deepCopy());
        notes.computeIfAbsent(taskId, k -> new ArrayList<>()).add(note);
        return note;
    }

    /** POST cm/fileResources/upload: keeps the file and answers its new id (as plain text). */
    synchronized String uploadFile(byte[] content) {
        if (content == null || content.length == 0) throw new ApiError(400, 400, "An upload needs a file.");
        String id = "file-" + UUID.randomUUID();
        files.put(id, content);
        return id;
    }

    /** GET cm/fileResources/{fileId}/download: the file's bytes. */
    synchronized byte[] downloadFile(String fileId) {
        byte[] content = files.get(fileId);
        if (content == null) throw new ApiError(404, 404, "File " + fileId + " not found.");
        return content;
    }

    private static List<String> contactIds(JsonObject request) {
        List<String> contacts = new ArrayList<>();
        for (JsonElement info : request.getAsJsonArray("userInfos")) contacts.add(info.getAsJsonObject().get("id").getAsString());
        return contacts;
    }

    private static boolean sharedWith(JsonObject item, List<String> contacts) {
        for (JsonElement c : item.getAsJsonArray("contactIds")) if (contacts.contains(c.getAsString())) return true;
        return false;
    }

    /** POST cm/taskListTemplates/contacts: the templates shared with the contacts, newest first. */
    synchronized JsonElement libraryTaskListsPage(JsonObject request) {
        long time = request.has("time") ? request.get("time").getAsLong() : 0;
        boolean older = !request.has("type") || "FIND_OLDER_BY_TIME".equals(request.get("type").getAsString());
        int pageSize = request.has("pageSize") && request.get("pageSize").getAsInt() > 0 ? request.get("pageSize").getAsInt() : 100;
        List<String> contacts = contactIds(request);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject list : libraryTaskLists) {
            long modified = list.get("lastModifiedDate").getAsLong();
            boolean inRange = older ? (time <= 0 || modified < time) : modified > time;
            if (inRange && sharedWith(list, contacts)) matches.add(list);
        }
        matches.sort((a, b) -> Long.compare(b.get("lastModifiedDate").getAsLong(), a.get("lastModifiedDate").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject list : matches.subList(0, Math.min(pageSize, matches.size()))) {
            JsonObject out = list.deepCopy();
            out.remove("contactIds");
            out.remove("crisisTasks");
            data.add(out);
        }
        JsonObject response = new JsonObject();
        response.addProperty("start", 0);
        response.addProperty("pageSize", pageSize);
        response.add("data", data);
        response.addProperty("totalCount", matches.size());
        response.addProperty("totalPageCount", matches.isEmpty() ? 0 : (matches.size() + pageSize - 1) / pageSize);
        response.addProperty("currentPageNo", 1);
        return response;
    }

    /** GET cm/taskListTemplates/{id} (contactId header): the template with its tasks. */
    synchronized JsonElement libraryTaskListDetail(String id, String contactId) {
        for (JsonObject list : libraryTaskLists) {
            if (!list.get("id").getAsString().equals(id)) continue;
            if (contactId != null && !sharedWith(list, java.util.Collections.singletonList(contactId))) {
                throw new ApiError(403, 403, "Task list " + id + " is not shared with " + contactId);
            }
            JsonObject out = list.deepCopy();
            out.remove("contactIds");
            return out;
        }
        throw new ApiError(404, 404, "Task list " + id + " not found.");
    }

    /**
     * POST cm/taskListTemplates|fileResources/lastModifiedInfos/contacts: for each asked resource
     * of each contact, its current modification info and whether the contact still has access.
     */
    synchronized JsonElement lastModifiedInfos(JsonObject request, boolean taskLists) {
        JsonArray result = new JsonArray();
        for (JsonElement u : request.getAsJsonArray("crisisShareResourceUpdateInfos")) {
            JsonObject info = u.getAsJsonObject();
            List<String> contact = java.util.Collections.singletonList(info.get("contactId").getAsString());
            for (JsonElement r : info.getAsJsonArray("resourceCurrentInfos")) {
                String id = r.getAsJsonObject().get("resourceId").getAsString();
                for (JsonObject item : taskLists ? libraryTaskLists : libraryDocuments) {
                    String itemId = item.get(taskLists ? "id" : "fileId").getAsString();
                    if (!itemId.equals(id)) continue;
                    JsonObject out = item.deepCopy();
                    out.remove("contactIds");
                    out.remove("crisisTasks");
                    out.addProperty("hasAccess", sharedWith(item, contact));
                    result.add(out);
                }
            }
        }
        return result;
    }

    /** POST cm/dashboards/contacts: per contact, its dashboards newest first. */
    synchronized JsonElement dashboards(JsonObject request) {
        JsonArray result = new JsonArray();
        for (String contactId : contactIds(request)) {
            JsonArray list = new JsonArray();
            for (JsonObject dashboard : dashboards) {
                if (!contactId.equals(dashboard.get("contactId").getAsString())) continue;
                JsonObject out = dashboard.deepCopy();
                out.remove("contactId");
                list.add(out);
            }
            JsonObject item = new JsonObject();
            item.addProperty("contactId", Long.parseLong(contactId));
            item.add("crisisDashboards", list);
            result.add(item);
        }
        return result;
    }

    /** GET cm/contacts/{contactId}/surveys?scopeId&activeSurvey: the contact's trackers. */
    synchronized JsonElement trackers(String contactId, String scopeId, boolean activeOnly) {
        JsonArray result = new JsonArray();
        for (JsonObject tracker : trackers) {
            if (!contactId.equals(tracker.get("contactId").getAsString())) continue;
            if (scopeId != null && !scopeId.isEmpty() && tracker.has("scopeId") && !scopeId.equals(tracker.get("scopeId").getAsString())) continue;
            if (activeOnly && tracker.has("active") && !tracker.get("active").getAsBoolean()) continue;
            JsonObject out = tracker.deepCopy();
            out.remove("contactId");
            result.add(out);
        }
        return result;
    }

    /** GET scheduling/{accountId}/calendars: the account's calendars by name, descending. */
    synchronized JsonElement calendars(String authorization, String accountId) {
        authenticated(authorization, accountId);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject calendar : calendars) {
            if (accountId.equals(calendar.get("accountId").getAsString())) mine.add(calendar);
        }
        mine.sort((a, b) -> b.get("name").getAsString().compareTo(a.get("name").getAsString()));
        JsonArray data = new JsonArray();
        for (JsonObject calendar : mine) data.add(calendar.deepCopy());
        JsonObject response = new JsonObject();
        response.addProperty("currentPageNo", 1);
        response.addProperty("totalPageCount", 1);
        response.addProperty("totalCount", data.size());
        response.addProperty("pageSize", 10000);
        response.add("data", data);
        return response;
    }

    /** GET scheduling/{accountId}/events?start=yyyy-MM-dd...: the account's events of that day. */
    synchronized JsonElement calendarEvents(String authorization, String accountId, String start) {
        authenticated(authorization, accountId);
        String day = start == null || start.length() < 10 ? "" : start.substring(0, 10);
        JsonArray data = new JsonArray();
        for (JsonObject event : calendarEvents) {
            if (accountId.equals(event.get("accountId").getAsString()) && event.get("start").getAsString().startsWith(day)) {
                JsonObject out = event.deepCopy();
                out.remove("accountId");
                data.add(out);
            }
        }
        JsonArray included = new JsonArray();
        for (JsonObject sub : staffSubstitutions.values()) {
            if (accountId.equals(sub.get("accountId").getAsString())) included.add(withoutAccount(sub));
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("included", included);
        return response;
    }

    /** GET scheduling/{accountId}/summary/events?start=yyyy-MM...: the summary days of that month. */
    synchronized JsonElement calendarSummary(String authorization, String accountId, String start) {
        authenticated(authorization, accountId);
        String month = start == null || start.length() < 7 ? "" : start.substring(0, 7);
        JsonArray data = new JsonArray();
        for (JsonObject summary : calendarSummaries) {
            if (accountId.equals(summary.get("accountId").getAsString()) && summary.get("date").getAsString().startsWith(month)) {
                JsonObject out = summary.deepCopy();
                out.remove("accountId");
                data.add(out);
            }
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }
}
