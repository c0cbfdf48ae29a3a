package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
    /** Sign-up and registration links: a taken user name, a link whose key does not check out. */
    public static final int CODE_USERNAME_EXISTS = 99998;
    public static final int CODE_INVALID_INVITATION = 99994;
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
    // crisis tasks and notes, uploaded files, task-list templates, dashboards, trackers,
    // calendars
    /** task id -> crisis task (with crisisTaskListId, fileResources) */
    private final Map<String, JsonObject> crisisTasks = new LinkedHashMap<>();
    /** task list id -> crisis task list (without its tasks) */
    private final Map<String, JsonObject> crisisTaskLists = new LinkedHashMap<>();
    /** task id -> notes (comments) on the task, oldest first */
    private final Map<String, List<JsonObject>> notes = new LinkedHashMap<>();
    /** file id -> uploaded or seeded file content */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** file id -> the metadata of an upload, as the seed's task files have it (OriginalFileName, ContentType, ContentLength) */
    private final Map<String, JsonObject> fileMetadata = new LinkedHashMap<>();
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
    private final List<JsonObject> downloadReports = new ArrayList<>();
    /** keyword id -> keyword (keywordId, keywordName, organizationId, organizationName, region) */
    private final Map<String, JsonObject> keywords = new LinkedHashMap<>();
    /** keyword id -> (individual account id -> individual account info) */
    private final Map<String, Map<String, JsonObject>> subscriptions = new LinkedHashMap<>();
    /** phone -> issued verification code */
    private final Map<String, String> verificationCodes = new LinkedHashMap<>();
    /** "accountId/organizationId" -> location tracing fixes */
    private final Map<String, List<JsonElement>> tracing = new LinkedHashMap<>();
    /** panic id -> panic (accountId, organizationId, deviceId, the sealed body, status, archives) */
    private final Map<Long, JsonObject> panics = new LinkedHashMap<>();
    private long nextPanicId = 1;
    /** safe corridor id -> corridor (accountId, organizationId, deviceId, sealed body, status) */
    private final Map<String, JsonObject> corridors = new LinkedHashMap<>();
    /** check-ins, emergency calls and form submissions as received */
    private final List<JsonObject> checkIns = new ArrayList<>();
    private final List<JsonObject> emergencyCalls = new ArrayList<>();
    private final List<JsonObject> formSubmissions = new ArrayList<>();
    /** realtime channels granted for publishing */
    private final List<String> grantedChannels = new ArrayList<>();
    /** realtime messages as published: channel, timetoken, message, publisher */
    private final List<JsonObject> realtimeMessages = new ArrayList<>();
    private long lastTimetoken;
    private final SecureRandom random = new SecureRandom();
    /** keyword id -> the keyword's messages (seed "keywordMessages"), as the app's Message */
    private final Map<String, List<JsonObject>> keywordMessages = new LinkedHashMap<>();
    private final JsonObject upgrade;
    private final byte[] jwtSecret = new byte[32];
    /** one-time SSO credential the identity provider stand-in handed out -> account id */
    private final Map<String, String> ssoCredentials = new LinkedHashMap<>();
    /** the migration phase the server announces (seed "migrationPhase", 0 when absent) */
    private int migrationPhase;

    private ApiStore(JsonObject upgrade) {
        this.upgrade = upgrade == null ? new JsonObject() : upgrade;
        new SecureRandom().nextBytes(jwtSecret);
    }

    static ApiStore fromSeed(JsonObject seed) {
        ApiStore store = new ApiStore(seed.getAsJsonObject("upgrade"));
        store.migrationPhase = seed.has("migrationPhase") ? seed.get("migrationPhase").getAsInt() : 0;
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
        if (seed.has("keywordMessages")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("keywordMessages").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(m -> list.add(m.getAsJsonObject().deepCopy()));
                store.keywordMessages.put(e.getKey(), list);
            }
        }
        // alert feeds and contact-tracing keys
        store.alertFeeds.addAll(arrayOrEmpty(seed, "alertFeeds"));
        for (JsonObject key : arrayOrEmpty(seed, "infectedKeys")) {
            store.infectedKeys.computeIfAbsent(key.get("orgId").getAsString(), k -> new ArrayList<>()).add(key);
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

    /**
     * The signed-in user a chat API call comes from: "Token <jwt>" (the JWT this store signed, its
     * accessTokenValue an issued access token) or "token <access token>" (chat contacts). 401 else.
     */
    public synchronized JsonObject userOfToken(String authorization) {
        String value = tokenOf(authorization);
        String[] parts = value.split("\\.");
        if (parts.length == 3) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
                String signature = b64(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)));
                if (!signature.equals(parts[2])) throw new ApiError(401, CODE_UNAUTHORIZED, "The session is not valid.");
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                throw new IllegalStateException(e);
            }
            JsonObject payload = com.google.gson.JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            value = payload.get("accessTokenValue").getAsString();
        }
        String accountId = accessTokens.get(value);
        if (accountId == null || !users.containsKey(accountId)) {
            throw new ApiError(401, CODE_UNAUTHORIZED, "The session is not valid.");
        }
        return users.get(accountId);
    }

    public synchronized String organizationName(String organizationId) {
        JsonObject org = organizations.get(organizationId);
        return org == null ? "" : org.get("name").getAsString();
    }

    /** The users of an organization (the chat directory of its members). */
    public synchronized List<JsonObject> usersOf(String organizationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (organizationId.equals(user.get("orgId").getAsString())) out.add(user);
        }
        return out;
    }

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

    public synchronized List<JsonObject> panics() {
        return new ArrayList<>(panics.values());
    }

    public synchronized List<JsonObject> corridors() {
        return new ArrayList<>(corridors.values());
    }

    public synchronized List<JsonObject> checkIns() {
        return new ArrayList<>(checkIns);
    }

    public synchronized List<JsonObject> emergencyCalls() {
        return new ArrayList<>(emergencyCalls);
    }

    public synchronized List<JsonObject> formSubmissions() {
        return new ArrayList<>(formSubmissions);
    }

    public synchronized List<String> grantedChannels() {
        return new ArrayList<>(grantedChannels);
    }

    /** The messages published on a realtime channel, oldest first. */
    public synchronized List<JsonElement> realtimeMessages(String channel) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : realtimeMessages) {
            if (channel.equals(m.get("c").getAsString())) out.add(m.get("d"));
        }
        return out;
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
            String deviceId = str(param, "loginId");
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
        account.add("nickname", user.get("loginId"));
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
                addAccountSafetySettings(settings.get(orgsAdded.indexOf(org.get("id").getAsString())).getAsJsonObject(), org, individualAccountId);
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
        // An anonymous session (ANONYMOUS authorize) has a token but no user.
        if (!accountId.startsWith("anonymous-") || !accountId.equals(accessTokens.get(tokenOf(authorization)))) {
            checkUsable(authenticated(authorization, accountId));
        }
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

    /** GET accounts/{id}/permissions: the account's alert sounds and report permission, from its settings. */
    synchronized JsonObject permissions(String authorization, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        JsonObject kept = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("accountId", Integer.parseInt(accountId));
        out.addProperty("prioritySound", str(kept, "prioritySound"));
        out.addProperty("nonPrioritySound", str(kept, "nonPrioritySound"));
        out.addProperty("acceptUnsolicitedMessage", bool(kept, "acceptUnsolicitedMessage"));
        out.addProperty("privacyPushEnabled", bool(kept, "privacyPushEnabled"));
        out.addProperty("messageLiveDurationEnabled", bool(kept, "messageLiveDurationEnabled"));
        out.addProperty("messageLiveDuration", kept.has("messageLiveDuration") ? kept.get("messageLiveDuration").getAsInt() : 0);
        return out;
    }

    /** PUT accounts/{id}/permissions: keeps the sounds the body names (prioritySound, nonPrioritySound). */
    synchronized JsonObject updatePermissions(String authorization, String accountId, JsonObject body) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        if (!user.has("settings")) user.add("settings", new JsonObject());
        for (String sound : new String[]{"prioritySound", "nonPrioritySound"}) {
            if (str(body, sound) != null) user.getAsJsonObject("settings").addProperty(sound, str(body, sound));
        }
        return new JsonObject();
    }

    /** GET accounts/{id}/wiped: the device reports that it wiped the account; it and the session are dropped. */
    synchronized JsonObject wiped(String authorization, String deviceId, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        if (!"Wiped".equals(str(user, "status"))) {
            throw new ApiError(400, 400, "The account " + accountId + " is not wiped.");
        }
        device(accountId, deviceId);
        devices.get(accountId).remove(deviceId);
        accessTokens.remove(tokenOf(authorization));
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
            // The device's subscriptions within one organization and region share one individual account (the app keeps one for each organization).
            for (JsonElement mine : subscribedKeywords(authorization, str(subscriber, "uuid"))) {
                JsonObject other = mine.getAsJsonObject().getAsJsonObject("individualAccountInfo");
                if (keyword.get("organizationId").equals(other.get("organizationId"))) individualAccountId = str(other, "individualAccountId");
            }
            subscriber.addProperty("individualAccountId", individualAccountId);
        }
        subscriber.add("organizationId", keyword.get("organizationId"));
        subscriber.addProperty("region", regionOf(authorization));
        subscriptions.computeIfAbsent(keywordId, k -> new LinkedHashMap<>()).put(individualAccountId, subscriber);
        JsonObject out = keyword.deepCopy();
        out.add("individualAccountInfo", subscriber.deepCopy());
        return out;
    }

    synchronized JsonObject cancelKeywordSubscription(String authorization, String keywordId, String individualAccountId) {
        requireEnvironmentToken(authorization);
        keyword(keywordId);
        Map<String, JsonObject> subscribers = subscriptions.getOrDefault(keywordId, new LinkedHashMap<>());
        JsonObject subscriber = individualAccountId == null ? null : subscribers.get(individualAccountId);
        if (subscriber == null || !regionOf(authorization).equals(str(subscriber, "region"))) {
            throw new ApiError(404, 404, "No subscription of " + individualAccountId + " to keyword " + keywordId);
        }
        subscribers.remove(individualAccountId);
        return new JsonObject();
    }

    /** The keywords the device (uuid) subscribed to on the request's region, each with its subscriber info. */
    synchronized JsonArray subscribedKeywords(String authorization, String uuid) {
        requireEnvironmentToken(authorization);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : subscriptions.entrySet()) {
            for (JsonObject subscriber : e.getValue().values()) {
                if (uuid != null && uuid.equals(str(subscriber, "uuid")) && regionOf(authorization).equals(str(subscriber, "region"))) {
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

    /** The keywords the phone number subscribed to by text message (seed "phoneSubscribers"), once the code issued to it is given back. */
    synchronized JsonArray verifiedSubscriptions(String authorization, String uuid, String phone, String code) {
        requireEnvironmentToken(authorization);
        String issued = phone == null ? null : verificationCodes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw new ApiError(400, CODE_INVALID_VERIFICATION_CODE, "Invalid Verification Code");
        }
        JsonArray out = new JsonArray();
        for (JsonObject keyword : keywords.values()) {
            if (keyword.has("phoneSubscribers") && keyword.getAsJsonArray("phoneSubscribers").contains(new JsonPrimitive(phone))) {
                // The phone's subscription is linked to the device: loadSubscriptions lists it and it can be cancelled.
                JsonObject info = new JsonObject();
                info.addProperty("individualAccountId", "phone-" + phone + "-" + uuid);
                info.addProperty("uuid", uuid);
                info.add("organizationId", keyword.get("organizationId"));
                info.addProperty("region", regionOf(authorization));
                subscriptions.computeIfAbsent(keyword.get("keywordId").getAsString(), k -> new LinkedHashMap<>())
                        .put(info.get("individualAccountId").getAsString(), info);
                JsonObject subscribed = keyword.deepCopy();
                subscribed.add("individualAccountInfo", info.deepCopy());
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

    /**
     * The region a keyword subscription call is made on. Under CUSTOM both regions' services reach this one
     * stand-in at the same URL with the same headers; only the token tells them apart: the EU service sends the
     * prod token (ApiConfig.prodToken), the US one the environment token.
     */
    private static String regionOf(String authorization) {
        return "token bWVtYmVyIGFwaSA6cHJvZCBjb21tb24gdG9rZW4g".equals(authorization) ? "EU" : "US";
    }

    private static void requireEnvironmentToken(String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new ApiError(401, CODE_UNAUTHORIZED, "The environment token is missing.");
        }
    }

    // ---- messages, replies, surveys, providers, reports, incidents ----

    /** Page size of the message list (Message.MAX_RECORD in the app). */
    static final int MESSAGE_PAGE = 100;

    /**
     * The messages of every account named in the credentials, newest first, as the app's Message:
     * belongTo, body, createdAt, state. With a time, only messages not newer than it (the next page: the app drops
     * the alerts of a full page's last time and asks for them again from that time).
     */
    synchronized JsonArray allMessages(JsonObject params, String olderThan) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray credentials = params != null && params.has("credentials") ? params.getAsJsonArray("credentials") : new JsonArray();
        for (JsonElement c : credentials) {
            JsonObject credential = c.getAsJsonObject();
            String accountId = str(credential, "individualAccountId");
            JsonObject user = byCredential(str(credential, "credential"), accountId);
            for (JsonObject message : messagesOf(user)) {
                if (olderThan == null || str(message, "createdAt").compareTo(olderThan) <= 0) {
                    found.add(messageJson(accountId, message));
                }
            }
        }
        return newestPage(found);
    }

    private static JsonArray newestPage(List<JsonObject> found) {
        found.sort((a, b) -> str(b, "createdAt").compareTo(str(a, "createdAt")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < found.size() && i < MESSAGE_PAGE; i++) {
            out.add(found.get(i));
        }
        return out;
    }

    /** POST accounts/check-new-message-count: how many messages of the credentials' accounts are newer than the time (epoch ms). */
    synchronized JsonPrimitive newMessageCount(String createdTime, JsonObject params) {
        long since = createdTime == null || createdTime.isEmpty() ? Long.MIN_VALUE : Long.parseLong(createdTime);
        int count = 0;
        JsonArray credentials = params != null && params.has("credentials") ? params.getAsJsonArray("credentials") : new JsonArray();
        for (JsonElement c : credentials) {
            JsonObject credential = c.getAsJsonObject();
            for (JsonObject message : messagesOf(byCredential(str(credential, "credential"), str(credential, "individualAccountId")))) {
                if (java.time.Instant.parse(str(message, "createdAt")).toEpochMilli() > since) count++;
            }
        }
        return new JsonPrimitive(count);
    }

    /**
     * GET accounts/telviLia/{keywordId}?uuid= (environment token): the keyword's messages for the device subscribed
     * to it, newest first, a page; with a time, those not newer than it. Each belongs to the device's subscriber account.
     */
    synchronized JsonArray keywordMessages(String authorization, String keywordId, String uuid, String olderThan) {
        requireEnvironmentToken(authorization);
        keyword(keywordId);
        JsonObject subscriber = null;
        for (JsonObject s : subscriptions.getOrDefault(keywordId, new LinkedHashMap<>()).values()) {
            if (uuid != null && uuid.equals(str(s, "uuid"))) subscriber = s;
        }
        if (subscriber == null) throw new ApiError(404, 404, "The device is not subscribed to keyword " + keywordId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : keywordMessages.getOrDefault(keywordId, new ArrayList<>())) {
            if (olderThan == null || olderThan.isEmpty() || str(message, "createdAt").compareTo(olderThan) <= 0) {
                found.add(messageJson(str(subscriber, "individualAccountId"), message));
            }
        }
        return newestPage(found);
    }

    /** GET accounts/{id}/attachments|images|audios/{fileId}: the bytes of that file of one of the account's messages or replies. */
    synchronized byte[] messageFile(String authorization, String accountId, String kind, String fileId) {
        for (JsonObject message : messagesOf(authenticated(authorization, accountId))) {
            List<JsonObject> holders = new ArrayList<>();
            holders.add(message);
            if (message.has("replies")) message.getAsJsonArray("replies").forEach(r -> holders.add(r.getAsJsonObject()));
            for (JsonObject holder : holders) {
                if (!holder.has(kind)) continue;
                for (JsonElement file : holder.getAsJsonArray(kind)) {
                    if (fileId.equals(str(file.getAsJsonObject(), "id")) && files.containsKey(fileId)) return files.get(fileId);
                }
            }
        }
        throw new ApiError(404, 404, "No " + kind + " " + fileId);
    }

    /**
     * GET accounts/images/{imageId} (an account's token) and keywords/images/{imageId} (the environment token): a kept
     * logo file that an organization's settings (appCustomBrandedFileId) or a keyword (organizationLogoFileId) names.
     */
    synchronized byte[] logo(String authorization, boolean ofAccount, String imageId) {
        if (ofAccount) userOfToken(authorization); else requireEnvironmentToken(authorization);
        List<String> named = new ArrayList<>();
        for (JsonObject org : organizations.values()) if (org.has("settings")) named.add(str(org.getAsJsonObject("settings"), "appCustomBrandedFileId"));
        for (JsonObject keyword : keywords.values()) named.add(str(keyword, "organizationLogoFileId"));
        if (!named.contains(imageId) || !files.containsKey(imageId)) throw new ApiError(404, 404, "No logo " + imageId);
        return files.get(imageId);
    }

    /** The server's time format for createdAt (UTC, milliseconds), which the app parses. */
    private static String now() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now());
    }

    synchronized JsonObject message(String authorization, String accountId, String messageId) {
        return messageJson(accountId, messageOf(authenticated(authorization, accountId), messageId));
    }

    /** mark_as_read, mark_as_confirmed or mark_as_shared set the flag in the message's state. */
    synchronized JsonObject updateMessageStatus(String authorization, String accountId, String messageId, String operation) {
        JsonObject message = messageOf(authenticated(authorization, accountId), messageId);
        String flag;
        switch (operation == null ? "" : operation) {
            case "mark_as_read": flag = "read"; break;
            case "mark_as_confirmed": flag = "confirmed"; break;
            case "mark_as_shared": flag = "shared"; break;
            default: throw new ApiError(400, 400, "Unknown operation " + operation);
        }
        if (!message.has("state")) message.add("state", new JsonObject());
        message.getAsJsonObject("state").addProperty(flag, true);
        return new JsonObject();
    }

    /** Adds the reply (text, location, images) to the message's thread; returns the reply id. */
    synchronized JsonPrimitive reply(String authorization, String accountId, String messageId, JsonObject reply) {
        JsonObject message = messageOf(authenticated(authorization, accountId), messageId);
        if (reply == null || (str(reply, "body") == null && !reply.has("location") && !reply.has("images"))) {
            throw new ApiError(400, 400, "The reply is empty.");
        }
        JsonObject stored = reply.deepCopy();
        String id = "r-" + UUID.randomUUID();
        stored.addProperty("id", id);
        stored.addProperty("createdAt", now());
        if (!message.has("replies")) message.add("replies", new JsonArray());
        message.getAsJsonArray("replies").add(stored);
        return new JsonPrimitive(id);
    }

    /** Records the chosen option of a survey; the option must belong to the survey. */
    synchronized JsonObject surveyAnswer(String authorization, String accountId, String messageId, String surveyId, JsonObject answer) {
        JsonObject message = messageOf(authenticated(authorization, accountId), messageId);
        JsonObject chosen = answer != null && answer.has("selectedOption") ? answer.getAsJsonObject("selectedOption") : null;
        if (chosen == null) throw new ApiError(400, 400, "No option selected.");
        JsonObject survey = null;
        if (message.has("surveys")) {
            for (JsonElement e : message.getAsJsonArray("surveys")) {
                if (surveyId.equals(str(e.getAsJsonObject(), "id"))) survey = e.getAsJsonObject();
            }
        }
        if (survey == null) throw new ApiError(404, 404, "No survey " + surveyId);
        boolean known = false;
        for (JsonElement o : survey.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            boolean selected = str(option, "id") != null && str(option, "id").equals(str(chosen, "id"));
            option.addProperty("isSelected", selected);
            known |= selected;
        }
        if (!known) throw new ApiError(400, 400, "The option is not part of the survey.");
        JsonObject result = new JsonObject();
        result.addProperty("surveyId", surveyId);
        result.add("selectedOption", chosen);
        JsonArray results = new JsonArray();
        results.add(result);
        message.add("surveyResults", results);
        return new JsonObject();
    }

    /** Service providers (with their category groups) of each account's organization. */
    synchronized JsonObject serviceProviders(JsonObject params) {
        JsonArray infos = new JsonArray();
        JsonArray credentials = params != null && params.has("credentials") ? params.getAsJsonArray("credentials") : new JsonArray();
        for (JsonElement c : credentials) {
            String accountId = str(c.getAsJsonObject(), "individualAccountId");
            JsonObject user = byCredential(str(c.getAsJsonObject(), "credential"), accountId);
            JsonObject org = organizations.get(user.get("orgId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("individualAccountId", accountId);
            info.add("serviceProviders", org.has("serviceProviders") ? org.get("serviceProviders").deepCopy() : new JsonArray());
            infos.add(info);
        }
        JsonObject out = new JsonObject();
        out.add("serviceProviderInfos", infos);
        return out;
    }

    /**
     * A report sent by the member to the organization (a category of one of its providers): kept
     * among the account's messages as a RECIPIENT_APP message; returns its id.
     */
    synchronized JsonPrimitive sendMessage(String authorization, String accountId, JsonObject report) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        if (report == null || (str(report, "body") == null && !report.has("images"))) {
            throw new ApiError(400, 400, "The message is empty.");
        }
        JsonObject category = report.has("category") && report.get("category").isJsonObject()
                ? report.getAsJsonObject("category") : null;
        JsonObject org = organizations.get(user.get("orgId").getAsString());
        if (category != null && !hasCategory(org, str(category, "id"))) {
            throw new ApiError(400, 400, "Unknown category.");
        }
        JsonObject stored = report.deepCopy();
        String id = "s-" + UUID.randomUUID();
        stored.addProperty("id", id);
        stored.addProperty("source", "RECIPIENT_APP");
        stored.addProperty("orgName", str(org, "name"));
        stored.addProperty("createdAt", now());
        messagesOf(user).add(stored);
        return new JsonPrimitive(id);
    }

    synchronized JsonObject deleteMessage(String authorization, String accountId, JsonObject body) {
        JsonObject user = authenticated(authorization, accountId);
        removeMessages(user, body == null ? null : body.getAsJsonArray("messageIds"));
        return new JsonObject();
    }

    /** Deletes per account: each item carries its credential, account id and message ids. */
    synchronized JsonObject deleteMessages(JsonObject body) {
        JsonArray items = body != null && body.has("messageDeleteRequestItems") ? body.getAsJsonArray("messageDeleteRequestItems") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject user = byCredential(str(item, "credential"), str(item, "individualAccountId"));
            removeMessages(user, item.getAsJsonArray("messageIds"));
        }
        return new JsonObject();
    }

    /** The notifications (messages) of one incident of the account, newest first. */
    synchronized JsonArray incidentNotifications(String authorization, String accountId, String incidentId) {
        JsonObject user = authenticated(authorization, accountId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : messagesOf(user)) {
            if (incidentId.equals(str(message, "incidentId"))) found.add(messageJson(accountId, message));
        }
        found.sort((a, b) -> str(b, "createdAt").compareTo(str(a, "createdAt")));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** Stores an uploaded picture (multipart part "image") under a new image id of the account. */
    synchronized JsonObject uploadImage(String authorization, String accountId, byte[] content) {
        authenticated(authorization, accountId);
        if (content == null || content.length == 0) throw new ApiError(400, 400, "No image part.");
        String id = "img-" + UUID.randomUUID();
        files.put(id, content);
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        return image;
    }

    /**
     * List calls name each account with a credential: the account's own access token, or the
     * app's environment token (what AppConfig.defaultCredential sends) for any known account.
     */
    private JsonObject byCredential(String credential, String accountId) {
        String accountOfToken = accessTokens.get(tokenOf(credential));
        if (accountOfToken != null) {
            return authenticated(credential, accountId);
        }
        requireEnvironmentToken(credential);
        JsonObject user = accountId == null ? null : users.get(accountId);
        if (user == null) {
            throw new ApiError(404, 404, "No account " + accountId);
        }
        return user;
    }

    private List<JsonObject> messagesOf(JsonObject user) {
        if (!user.has("messages")) user.add("messages", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        JsonArray messages = user.getAsJsonArray("messages");
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            // Seed messages may use content/createdDate; they are kept under the app's names.
            if (!m.has("body") && m.has("content")) m.add("body", m.get("content"));
            if (!m.has("createdAt") && m.has("createdDate")) m.add("createdAt", m.get("createdDate"));
            out.add(m);
        }
        return new java.util.AbstractList<JsonObject>() {
            @Override public JsonObject get(int i) { return out.get(i); }
            @Override public int size() { return out.size(); }
            @Override public boolean add(JsonObject m) { messages.add(m); return out.add(m); }
        };
    }

    private JsonObject messageOf(JsonObject user, String messageId) {
        for (JsonObject message : messagesOf(user)) {
            if (messageId.equals(str(message, "id"))) return message;
        }
        throw new ApiError(404, 404, "No message " + messageId);
    }

    private static JsonObject messageJson(String accountId, JsonObject message) {
        JsonObject out = message.deepCopy();
        JsonObject belongTo = new JsonObject();
        belongTo.addProperty("id", accountId);
        out.add("belongTo", belongTo);
        out.addProperty("belongToId", accountId);
        JsonObject state = message.has("state") ? message.getAsJsonObject("state").deepCopy() : new JsonObject();
        for (String flag : new String[] {"read", "shared", "confirmed"}) {
            if (!state.has(flag)) state.addProperty(flag, false);
        }
        if (!state.has("active")) state.addProperty("active", true);
        out.add("state", state);
        return out;
    }

    private void removeMessages(JsonObject user, JsonArray ids) {
        if (ids == null) return;
        List<String> remove = new ArrayList<>();
        ids.forEach(id -> remove.add(id.getAsString()));
        JsonArray kept = new JsonArray();
        for (JsonObject message : messagesOf(user)) {
            if (!remove.contains(str(message, "id"))) kept.add(message);
        }
        user.add("messages", kept);
    }

    /** Whether a category of one of the organization's providers has this id. */
    private static boolean hasCategory(JsonObject org, String categoryId) {
        if (categoryId == null || !org.has("serviceProviders")) return false;
        for (JsonElement provider : org.getAsJsonArray("serviceProviders")) {
            JsonObject p = provider.getAsJsonObject();
            if (!p.has("categoryGroups")) continue;
            for (JsonElement group : p.getAsJsonArray("categoryGroups")) {
                JsonObject g = group.getAsJsonObject();
                if (!g.has("categories")) continue;
                for (JsonElement c : g.getAsJsonArray("categories")) {
                    if (categoryId.equals(str(c.getAsJsonObject(), "id"))) return true;
                }
            }
        }
        return false;
    }

    // ---- safety: buttons, panics, check-ins, safe corridors, emergency calls ----

    /**
     * The organization's safety setting (seed "safety": flags, duration, phone numbers and its
     * configured buttons) with one account entry per signed-in account of the organization.
     */
    private void addAccountSafetySettings(JsonObject setting, JsonObject org, String individualAccountId) {
        if (!org.has("safety")) return;
        JsonObject safety = org.getAsJsonObject("safety");
        JsonObject orgSafety = setting.has("organizationSafetySetting")
                ? setting.getAsJsonObject("organizationSafetySetting") : safety.deepCopy();
        orgSafety.remove("account");
        orgSafety.remove("customButtons");
        JsonArray accounts = orgSafety.has("accountSafetySettings")
                ? orgSafety.getAsJsonArray("accountSafetySettings") : new JsonArray();
        JsonObject account = safety.has("account") ? safety.getAsJsonObject("account").deepCopy() : new JsonObject();
        account.add("organizationId", org.get("id"));
        account.addProperty("individualAccountId", individualAccountId);
        account.add("customButtons", safety.has("customButtons") ? safety.get("customButtons").deepCopy() : new JsonArray());
        accounts.add(account);
        orgSafety.add("accountSafetySettings", accounts);
        setting.add("organizationSafetySetting", orgSafety);
    }

    /** The account (by its token) must belong to the organization in the path. */
    private JsonObject member(String authorization, String accountId, String organizationId) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        if (!user.get("orgId").getAsString().equals(organizationId)) {
            throw new ApiError(403, 403, "The account is not in organization " + organizationId);
        }
        return user;
    }

    private static JsonObject received(String accountId, String organizationId, String deviceId, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", accountId);
        o.addProperty("organizationId", organizationId);
        o.addProperty("deviceId", deviceId);
        o.addProperty("body", body);
        o.addProperty("receivedAt", System.currentTimeMillis());
        return o;
    }

    private static String requireBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            throw new ApiError(400, 400, "A request body is required.");
        }
        return body;
    }

    /** POST .../panics: opens a panic with a live-video session; answers the SafetyParam. */
    synchronized JsonObject createPanic(String authorization, String deviceId, String accountId, String organizationId, String body) {
        member(authorization, accountId, organizationId);
        JsonObject panic = received(accountId, organizationId, deviceId, requireBody(body));
        long id = nextPanicId++;
        panic.addProperty("panicId", id);
        panic.addProperty("status", "Active");
        panic.addProperty("sessionId", "session-" + UUID.randomUUID());
        panic.addProperty("token", "T1==" + UUID.randomUUID());
        panic.addProperty("appKey", "stand-in");
        panics.put(id, panic);
        JsonObject out = new JsonObject();
        out.addProperty("panicId", id);
        out.add("sessionId", panic.get("sessionId"));
        out.add("token", panic.get("token"));
        out.add("appKey", panic.get("appKey"));
        return out;
    }

    /** POST .../stopPanic with {panicId, archiveId}: closes an active panic of the account. */
    synchronized JsonObject stopPanic(String authorization, String accountId, String organizationId, JsonObject body) {
        member(authorization, accountId, organizationId);
        JsonObject panic = body.has("panicId") ? panics.get(body.get("panicId").getAsLong()) : null;
        if (panic == null || !accountId.equals(panic.get("accountId").getAsString())) {
            throw new ApiError(404, 404, "No panic " + (body.has("panicId") ? body.get("panicId") : ""));
        }
        if (!"Active".equals(panic.get("status").getAsString())) {
            throw new ApiError(400, 400, "The panic is already stopped.");
        }
        panic.addProperty("status", "Stopped");
        if (body.has("archiveId")) panic.add("archiveId", body.get("archiveId"));
        return new JsonObject();
    }

    /** POST .../startArchive or stopArchive: records the video archive of the account's panic. */
    synchronized JsonObject archive(String authorization, String accountId, JsonObject body, boolean start) {
        checkUsable(authenticated(authorization, accountId));
        JsonObject panic = null;
        for (JsonObject p : panics.values()) {
            if (accountId.equals(p.get("accountId").getAsString()) && "Active".equals(p.get("status").getAsString())) panic = p;
        }
        if (panic == null) {
            throw new ApiError(404, 404, "The account has no active panic.");
        }
        JsonObject out = new JsonObject();
        if (start) {
            panic.addProperty("archiveId", "archive-" + UUID.randomUUID());
            out.addProperty("isArchive", true);
        } else {
            out.addProperty("isArchive", false);
        }
        out.add("archiveId", panic.get("archiveId"));
        out.add("panicId", panic.get("panicId"));
        out.add("sessionId", panic.get("sessionId"));
        return out;
    }

    /** POST .../checkins: stores the (sealed) check-in and answers its id. */
    synchronized JsonElement checkIn(String authorization, String deviceId, String accountId, String organizationId, String body) {
        member(authorization, accountId, organizationId);
        JsonObject checkIn = received(accountId, organizationId, deviceId, requireBody(body));
        String id = "checkin-" + (checkIns.size() + 1);
        checkIn.addProperty("id", id);
        checkIns.add(checkIn);
        return new JsonPrimitive(id);
    }

    /** POST .../safecorridors: opens a safe corridor for the device and answers its id. */
    synchronized JsonElement createCorridor(String authorization, String deviceId, String accountId, String organizationId, String body) {
        member(authorization, accountId, organizationId);
        JsonObject corridor = received(accountId, organizationId, deviceId, requireBody(body));
        String id = "corridor-" + (corridors.size() + 1);
        corridor.addProperty("garteRoId", id);
        corridor.addProperty("status", "Active");
        corridors.put(id, corridor);
        return new JsonPrimitive(id);
    }

    /** DELETE .../safecorridors: closes the device's open corridor in the organization. */
    synchronized JsonObject closeCorridor(String authorization, String deviceId, String accountId, String organizationId, String body) {
        member(authorization, accountId, organizationId);
        JsonObject open = activeCorridor(accountId, organizationId, deviceId);
        if (open == null) {
            throw new ApiError(404, 404, "No open safe corridor.");
        }
        open.addProperty("status", "Closed");
        open.addProperty("closeBody", requireBody(body));
        return new JsonObject();
    }

    /** GET .../{deviceId}/active-server-handled-gartero: the open corridor, with its next check-in. */
    synchronized JsonObject activeCorridor(String authorization, String accountId, String organizationId, String deviceId) {
        member(authorization, accountId, organizationId);
        JsonObject open = activeCorridor(accountId, organizationId, deviceId);
        if (open == null) {
            throw new ApiError(404, 404, "No open safe corridor.");
        }
        int interval = open.has("intervalInSeconds") ? open.get("intervalInSeconds").getAsInt() : 900;
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject out = new JsonObject();
        out.add("garteRoId", open.get("garteRoId"));
        out.addProperty("intervalInSeconds", interval);
        out.addProperty("nextCheckInTime", utc.format(new java.util.Date(open.get("receivedAt").getAsLong() + interval * 1000L)));
        out.addProperty("buttonId", open.has("buttonId") ? open.get("buttonId").getAsLong() : 0L);
        return out;
    }

    private JsonObject activeCorridor(String accountId, String organizationId, String deviceId) {
        JsonObject found = null;
        for (JsonObject c : corridors.values()) {
            if (accountId.equals(c.get("accountId").getAsString()) && organizationId.equals(c.get("organizationId").getAsString())
                    && "Active".equals(c.get("status").getAsString())
                    && (deviceId == null || deviceId.equals(str(c, "deviceId")))) {
                found = c;
            }
        }
        return found;
    }

    /** POST .../emergencycalls: records the call report. */
    synchronized JsonObject emergencyCall(String authorization, String accountId, String organizationId, String body) {
        member(authorization, accountId, organizationId);
        emergencyCalls.add(received(accountId, organizationId, null, requireBody(body)));
        return new JsonObject();
    }

    // ---- forms ----

    /** POST .../submitForm or selfReport: stores the filled form and answers the new report's id. */
    synchronized JsonElement submitForm(String authorization, String deviceId, String accountId, String organizationId, JsonObject form, boolean selfReport) {
        member(authorization, accountId, organizationId);
        String template = str(form, "incidentTemplateId");
        if (template == null || template.isEmpty()) {
            throw new ApiError(400, 400, "An incident template is required.");
        }
        if (!form.has("formItems") || !form.get("formItems").isJsonArray()) {
            throw new ApiError(400, 400, "The form has no items.");
        }
        JsonObject submission = form.deepCopy();
        String id = "report-" + (formSubmissions.size() + 1);
        submission.addProperty("id", id);
        submission.addProperty("accountId", accountId);
        submission.addProperty("organizationId", organizationId);
        submission.addProperty("deviceId", deviceId);
        submission.addProperty("selfReport", selfReport);
        formSubmissions.add(submission);
        return new JsonPrimitive(id);
    }

    /**
     * GET cm/contacts/{contactId}/forms[/submissions] (environment token, contactId and
     * organizationId headers): a page of the organization's forms, or of the contact's submitted
     * requests, from the seed's "forms" / "submissions" of the organization.
     */
    synchronized JsonObject formsPage(String authorization, String organizationId, String contactId, String pageNumber, String pageSize, boolean submissions) {
        requireEnvironmentToken(authorization);
        JsonObject org = organizations.get(organizationId);
        if (org == null) {
            throw new ApiError(404, 404, "No organization " + organizationId);
        }
        List<JsonObject> all = new ArrayList<>();
        String key = submissions ? "submissions" : "forms";
        if (org.has(key)) {
            for (JsonElement e : org.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                if (!submissions || contactId.equals(str(item, "contactId"))) all.add(item);
            }
        }
        int size = pageSize == null ? 10 : Math.max(1, Integer.parseInt(pageSize));
        int page = pageNumber == null ? 1 : Math.max(1, Integer.parseInt(pageNumber));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject item = all.get(i).deepCopy();
            item.remove("contactId");
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageSize", size);
        out.addProperty("start", (page - 1) * size);
        out.add("data", data);
        out.addProperty("totalCount", all.size());
        out.addProperty("totalPageCount", (all.size() + size - 1) / size);
        out.addProperty("currentPageNo", page);
        return out;
    }

    /** A form the organization publishes from now on. */
    public synchronized void addForm(String organizationId, JsonObject form) {
        organizations.get(organizationId).getAsJsonArray("forms").add(form);
    }

    // ---- travel risk country reports ----

    private JsonObject trmMember(String authorization, String accountId, String organizationId) {
        JsonObject user = member(authorization, accountId, organizationId);
        JsonObject org = organizations.get(organizationId);
        if (!org.has("countryReports")) {
            throw new ApiError(403, 403, "Travel risk management is not enabled for the organization.");
        }
        return user;
    }

    private static JsonObject trmResponse(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("message", "OK");
        out.addProperty("code", 0);
        out.add("data", data);
        return out;
    }

    /** GET trm/country-report/{orgId}/travel/ratings: every country with its rating. */
    synchronized JsonObject countryRatings(String authorization, String accountId, String organizationId) {
        trmMember(authorization, accountId, organizationId);
        JsonArray data = new JsonArray();
        for (JsonElement e : organizations.get(organizationId).getAsJsonArray("countryReports")) {
            JsonObject report = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("countryCode", report.get("countryCode"));
            row.add("countryName", report.get("countryName"));
            row.add("rating", report.get("rating"));
            data.add(row);
        }
        return trmResponse(data);
    }

    /** POST trm/country-report/{orgId}/{countryCode}/preview: the country's report (HTML). */
    synchronized JsonObject countryPreview(String authorization, String accountId, String organizationId, String countryCode) {
        trmMember(authorization, accountId, organizationId);
        for (JsonElement e : organizations.get(organizationId).getAsJsonArray("countryReports")) {
            JsonObject report = e.getAsJsonObject();
            if (countryCode.equalsIgnoreCase(report.get("countryCode").getAsString())) {
                return trmResponse(report.get("preview"));
            }
        }
        throw new ApiError(404, 404, "No report for country " + countryCode);
    }

    /** GET trm/country-report/{orgId}/travel/rating-info: the colours and labels of each rating. */
    synchronized JsonObject ratingColors(String authorization, String accountId, String organizationId) {
        trmMember(authorization, accountId, organizationId);
        JsonObject org = organizations.get(organizationId);
        JsonObject out = trmResponse(org.has("ratingColors") ? org.get("ratingColors").deepCopy() : new JsonArray());
        out.addProperty("code", 380009); // the code with which the app takes the colours
        return out;
    }

    // ---- realtime keys ----

    /** GET pubnub_authorize/init (environment token): the inbox key set of the realtime network. */
    synchronized JsonObject realtimeKeys(String authorization) {
        requireEnvironmentToken(authorization);
        JsonObject out = new JsonObject();
        out.addProperty("publishKey", "pub-c-stand-in");
        out.addProperty("subscribeKey", "sub-c-stand-in");
        out.addProperty("authKey", "auth-stand-in");
        return out;
    }

    /** POST pubnub_authorize {channel} (environment token): grants the channel; answers its name as text. */
    synchronized JsonElement grantChannel(String authorization, JsonObject request) {
        requireEnvironmentToken(authorization);
        String channel = str(request, "channel");
        if (channel == null || channel.isEmpty()) {
            throw new ApiError(400, 400, "A channel is required.");
        }
        if (!grantedChannels.contains(channel)) grantedChannels.add(channel);
        return new JsonPrimitive(channel);
    }

    // ---- organization search, SSO, sign-up, device registration links, migration ----

    /** Organizations (purchased ones) and keywords whose name holds the text; dataType "all" gives both. */
    synchronized JsonObject searchOrganizations(String authorization, String name, String dataType) {
        requireEnvironmentToken(authorization);
        String text = name == null ? "" : name.toLowerCase();
        JsonArray orgs = new JsonArray();
        for (JsonObject org : organizations.values()) {
            boolean purchased = !org.has("purchased") || org.get("purchased").getAsBoolean();
            if (purchased && org.get("name").getAsString().toLowerCase().contains(text)) {
                orgs.add(organizationInfo(org));
            }
        }
        JsonObject out = new JsonObject();
        out.add("organizationInfoList", orgs);
        out.add("keywordList", "keyword".equalsIgnoreCase(dataType) || "all".equalsIgnoreCase(dataType) || dataType == null
                ? searchKeywords(authorization, name) : new JsonArray());
        return out;
    }

    /** The organization's SSO set-up: the identity provider is the stand-in page on this host. */
    synchronized JsonObject ssoInfo(String orgId, String host) {
        JsonObject org = organization(orgId);
        JsonObject sso = org.has("sso") ? org.getAsJsonObject("sso") : null;
        JsonObject out = new JsonObject();
        out.addProperty("_id", 0);
        out.addProperty("enabledSSO", sso != null);
        out.addProperty("idp", sso == null ? "" : str(sso, "idp"));
        out.addProperty("idpDiscoReturnParam", "orgId");
        out.addProperty("idpDiscoReturnURL", sso == null ? "" : "http://" + host + "/sso/idp?orgId=" + orgId);
        return out;
    }

    /**
     * The identity provider's sign-in: the user of an SSO organization with the right password gets
     * a one-time credential, which sso_authorize exchanges for an authorization.
     */
    synchronized String ssoSignIn(String orgId, String loginId, String password) {
        JsonObject org = organization(orgId);
        if (!org.has("sso")) {
            throw new ApiError(400, 400, "Single sign-on is not set up for organization " + orgId);
        }
        JsonObject user = userByLogin(loginId);
        if (user == null || !orgId.equals(str(user, "orgId")) || !String.valueOf(password).equals(str(user, "password"))) {
            throw new ApiError(401, CODE_BAD_CREDENTIALS, "Username or password is not valid.");
        }
        String credential = UUID.randomUUID().toString().replace("-", "");
        ssoCredentials.put(credential, user.get("id").getAsString());
        return credential;
    }

    synchronized JsonObject ssoAuthorize(String encryptedSsoKey) {
        String accountId = encryptedSsoKey == null ? null : ssoCredentials.remove(encryptedSsoKey);
        if (accountId == null) {
            throw new ApiError(401, CODE_BAD_CREDENTIALS, "The single sign-on credential is not valid.");
        }
        JsonObject user = users.get(accountId);
        checkUsable(user);
        return authorization(accountId, "SSO", user);
    }

    /**
     * The key of a registration or private sign-up link the server sends a contact:
     * HMAC-SHA256 over "orgId|contactId|time".
     */
    public synchronized String linkKey(String orgId, String contactId, String time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            byte[] sum = mac.doFinal((orgId + "|" + contactId + "|" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sum) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign-up form's rules; a private link (contactId, time, key) pre-fills the contact. */
    synchronized JsonObject signupInfo(String orgId, String contactId, String time, String key) {
        JsonObject org = organization(orgId);
        checkPurchased(org);
        JsonObject out = new JsonObject();
        out.addProperty("orgId", orgId);
        out.add("orgName", org.get("name"));
        out.addProperty("emailRequired", true);
        for (String field : new String[]{"firstName", "lastName", "middleInitials", "suffix", "externalId"}) {
            out.addProperty(field + "Exposed", !field.equals("externalId"));
            out.addProperty(field + "Editable", true);
        }
        out.addProperty("fedRampUser", false);
        if (org.has("contactLocationSetting")) out.add("contactLocationSetting", org.get("contactLocationSetting"));
        if (contactId != null) {
            JsonObject contact = linkedContact(orgId, contactId, time, key);
            out.addProperty("contactId", contactId);
            out.add("email", contact.get("email"));
            String[] names = contact.get("nickname").getAsString().split(" ", 2);
            out.addProperty("firstName", names[0]);
            out.addProperty("lastName", names.length > 1 ? names[1] : "");
        }
        return out;
    }

    /** Creates the account (public) or gives the invited contact its sign-in (private); answers the account. */
    synchronized JsonObject signup(String orgId, String contactId, String time, String key, JsonObject body) {
        JsonObject org = organization(orgId);
        checkPurchased(org);
        String username = str(body, "username");
        String password = str(body, "password");
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(400, 400, "A username and a password are required.");
        }
        if (userByLogin(username) != null) {
            throw new ApiError(409, CODE_USERNAME_EXISTS, "The username is already taken.");
        }
        JsonObject user;
        if (contactId != null) {
            user = linkedContact(orgId, contactId, time, key);
        } else {
            user = new JsonObject();
            int n = users.size() + 1;
            while (users.containsKey(String.valueOf(6000 + n))) n++;
            String id = String.valueOf(6000 + n);
            user.addProperty("id", id);
            user.addProperty("orgId", orgId);
            user.addProperty("contactId", String.valueOf(8000 + n));
            user.addProperty("status", "Active");
            users.put(id, user);
        }
        user.addProperty("loginId", username);
        user.addProperty("password", password);
        if (str(body, "email") != null) user.addProperty("email", str(body, "email"));
        String first = str(body, "firstName");
        String last = str(body, "lastName");
        if (first != null || last != null) {
            user.addProperty("nickname", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        }
        if (!user.has("nickname")) user.addProperty("nickname", username);
        if (!user.has("email")) user.addProperty("email", "");
        if (body.has("contactAddress")) user.add("contactAddress", body.get("contactAddress"));
        if (body.has("contactPaths")) user.add("contactPaths", body.get("contactPaths"));
        JsonObject access = authorization(user.get("id").getAsString(), "PASSWORD", user);
        return account("token " + access.getAsJsonObject("accessToken").get("value").getAsString(), user.get("id").getAsString());
    }

    /** The device registration link: signs the linked contact in. */
    synchronized JsonObject autoSignup(String orgId, String contactId, String time, String key) {
        checkPurchased(organization(orgId));
        JsonObject user = linkedContact(orgId, contactId, time, key);
        checkUsable(user);
        return authorization(user.get("id").getAsString(), "PASSWORD", user);
    }

    synchronized JsonObject migrationPhase(String authorization) {
        requireEnvironmentToken(authorization);
        JsonObject out = new JsonObject();
        out.addProperty("migrationPhase", migrationPhase);
        return out;
    }

    /** A fresh authorization for the app the account moves to. */
    synchronized JsonObject migrationAuthorization(String authorization, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        JsonObject access = authorization(accountId, "MIGRATION", user);
        JsonObject out = new JsonObject();
        out.addProperty("clientId", "migration-" + accountId);
        out.add("accessToken", access.get("accessToken"));
        out.add("refreshToken", access.get("refreshToken"));
        out.addProperty("individualAccountId", accountId);
        out.add("organizationId", user.get("orgId"));
        return out;
    }

    private JsonObject organizationInfo(JsonObject org) {
        JsonObject settings = org.has("settings") ? org.getAsJsonObject("settings") : new JsonObject();
        JsonObject info = new JsonObject();
        info.add("organizationId", org.get("id"));
        info.add("organizationName", org.get("name"));
        info.addProperty("region", "US");
        info.addProperty("publicNotificationsPortal", bool(settings, "publicNotificationsPortal"));
        if (org.has("sso")) {
            info.addProperty("ssoKey", org.get("keyPhrase").getAsString());
            info.addProperty("useBrowserSSO", bool(org.getAsJsonObject("sso"), "browser"));
        }
        if (settings.has("appCustomBrandedFileId")) info.add("appBrandingLogoId", settings.get("appCustomBrandedFileId"));
        return info;
    }

    private JsonObject organization(String orgId) {
        JsonObject org = orgId == null ? null : organizations.get(orgId);
        if (org == null) {
            throw new ApiError(404, 404, "No organization " + orgId);
        }
        return org;
    }

    private JsonObject userByLogin(String loginId) {
        for (JsonObject u : users.values()) {
            if (u.has("loginId") && u.get("loginId").getAsString().equalsIgnoreCase(loginId == null ? "" : loginId)) {
                return u;
            }
        }
        return null;
    }

    /** The contact a link names, once its key checks out. */
    private JsonObject linkedContact(String orgId, String contactId, String time, String key) {
        if (time == null || key == null || !linkKey(orgId, contactId, time).equals(key)) {
            throw new ApiError(400, CODE_INVALID_INVITATION, "The link is not valid.");
        }
        return contactInOrganization(orgId, contactId);
    }

    // ---- realtime network (the served PubNub client, pointed here by the CUSTOM host) ----

    /** While set, the network is slow: published messages reach subscribers only once it is cleared. */
    private boolean realtimeHeld;

    public synchronized void holdRealtime(boolean held) {
        realtimeHeld = held;
        notifyAll();
    }

    private long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000L);
        return lastTimetoken;
    }

    /** GET publish/{pub}/{sub}/0/{channel}/0/{message}: stores the message and wakes subscribers. */
    synchronized JsonElement publish(String publishKey, String subscribeKey, String channel, JsonElement message, String publisher) {
        if (publishKey == null || publishKey.isEmpty() || "demo".equals(publishKey)) {
            throw new ApiError(400, 400, "Invalid Key");
        }
        long tt = nextTimetoken();
        JsonObject stored = new JsonObject();
        stored.addProperty("a", "1");
        stored.addProperty("f", 0);
        stored.addProperty("i", publisher == null ? "" : publisher);
        JsonObject p = new JsonObject();
        p.addProperty("t", String.valueOf(tt));
        p.addProperty("r", 1);
        stored.add("p", p);
        stored.addProperty("k", subscribeKey);
        stored.addProperty("c", channel);
        stored.add("d", message);
        stored.addProperty("b", channel);
        realtimeMessages.add(stored);
        notifyAll();
        JsonArray out = new JsonArray();
        out.add(1);
        out.add("Sent");
        out.add(String.valueOf(tt));
        return out;
    }

    /**
     * GET v2/subscribe/{sub}/{channels}/0?tt=: tt 0 answers the current timetoken at once; else
     * the messages on the channels after tt, waiting up to the long-poll time for one to come.
     */
    synchronized JsonObject subscribe(String subscribeKey, String channels, String tt, long waitMillis) {
        List<String> wanted = java.util.Arrays.asList(channels.split(","));
        long since = tt == null || tt.isEmpty() ? 0 : Long.parseLong(tt);
        JsonArray found = new JsonArray();
        long deadline = System.currentTimeMillis() + waitMillis;
        if (since != 0) {
            while (true) {
                for (JsonObject m : realtimeMessages) {
                    if (!realtimeHeld && Long.parseLong(m.getAsJsonObject("p").get("t").getAsString()) > since
                            && wanted.contains(m.get("c").getAsString()) && subscribeKey.equals(m.get("k").getAsString())) {
                        found.add(m);
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (found.size() > 0 || left <= 0) break;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        long next = since;
        for (JsonElement m : found) {
            next = Math.max(next, Long.parseLong(m.getAsJsonObject().getAsJsonObject("p").get("t").getAsString()));
        }
        if (since == 0) next = lastTimetoken == 0 ? nextTimetoken() : lastTimetoken;
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(next));
        t.addProperty("r", 1);
        JsonObject out = new JsonObject();
        out.add("t", t);
        out.add("m", found);
        return out;
    }

    /**
     * GET v2/history/sub-key/{sub}/channel/{channel}?count&start&reverse: a page of the channel's
     * messages, oldest first, as [[{message, timetoken}], first, last]: the newest count older than
     * start, or with reverse the oldest count newer than start (no start: the whole channel).
     */
    synchronized JsonArray history(String subscribeKey, String channel, String count, String start, boolean reverse) {
        long from = start == null || start.isEmpty() ? 0 : Long.parseLong(start);
        List<JsonObject> slice = new ArrayList<>();
        for (JsonObject m : realtimeMessages) {
            long t = Long.parseLong(m.getAsJsonObject("p").get("t").getAsString());
            if (channel.equals(m.get("c").getAsString()) && subscribeKey.equals(m.get("k").getAsString())
                    && (from == 0 || (reverse ? t > from : t < from))) {
                slice.add(m);
            }
        }
        // A count above 100 returns that many messages in this stub, unlike PubNub, whose v2
        // history answers at most 100 messages a call.
        int n = Math.min(slice.size(), count == null ? 100 : Integer.parseInt(count));
        slice = reverse ? slice.subList(0, n) : slice.subList(slice.size() - n, slice.size());
        JsonArray items = new JsonArray();
        for (JsonObject m : slice) {
            JsonObject item = new JsonObject();
            item.add("message", m.get("d"));
            item.addProperty("timetoken", Long.parseLong(m.getAsJsonObject("p").get("t").getAsString()));
            items.add(item);
        }
        JsonArray out = new JsonArray();
        out.add(items);
        out.add(slice.isEmpty() ? 0 : items.get(0).getAsJsonObject().get("timetoken").getAsLong());
        out.add(slice.isEmpty() ? 0 : items.get(n - 1).getAsJsonObject().get("timetoken").getAsLong());
        return out;
    }

    /** Presence heartbeat and leave: acknowledged. */
    static JsonObject presenceOk() {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("message", "OK");
        out.addProperty("service", "Presence");
        return out;
    }

    // ---- helpers ----

    private JsonObject authorization(String accountId, String type, JsonObject user) {
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, accountId);
        JsonObject out = new JsonObject();
        out.addProperty("id", accountId);
        out.addProperty("key", accountId);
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

    /** Base64url without padding, as JWTs are (the app decodes the payload with android.util.Base64.URL_SAFE). */
    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The user the token belongs to, who must be the account named in the path. */
    // ---- alert feeds, private incident zones, contact-tracing keys and exposure ----

    /** alert feeds: public ones (Nixle, IncidentZone) and PrivateIncidentZone feeds of an organization */
    private final List<JsonObject> alertFeeds = new ArrayList<>();
    /** organization id -> infected keys (key, version, startDate, endDate) */
    private final Map<String, List<JsonObject>> infectedKeys = new LinkedHashMap<>();
    /** exposure reports as received, with the accountId and organizationId they came for */
    private final List<JsonObject> exposures = new ArrayList<>();

    public synchronized void addAlertFeed(JsonObject feed) {
        alertFeeds.add(feed.deepCopy());
    }

    /** A key without a publishedDate counts as published now. */
    public synchronized void addInfectedKey(String orgId, JsonObject key) {
        JsonObject copy = key.deepCopy();
        if (!copy.has("publishedDate")) copy.addProperty("publishedDate", java.time.Instant.now().toString());
        infectedKeys.computeIfAbsent(orgId, k -> new ArrayList<>()).add(copy);
    }

    public synchronized List<JsonObject> exposures() {
        return new ArrayList<>(exposures);
    }

    /**
     * Feeds whose point (address.location) lies in the box of the AlertFeedsParam (X = longitude,
     * Y = latitude); a zone without a point is matched by the points of its polygon box
     * ("bounds": [minLat, minLng, maxLat, maxLng]). Private zones only go to accounts of their
     * organization; anonymous sessions get the public feeds.
     */
    synchronized JsonArray alertFeeds(String authorization, String accountId, JsonObject box, boolean privateZones) {
        String sessionAccount = accessTokens.get(tokenOf(authorization));
        if (sessionAccount == null || !sessionAccount.equals(accountId)) {
            throw new ApiError(401, CODE_UNAUTHORIZED, "The session is not valid.");
        }
        String orgId = null;
        if (privateZones) {
            JsonObject user = authenticated(authorization, accountId);
            checkUsable(user);
            orgId = user.get("orgId").getAsString();
        }
        double minLng = Math.min(box.get("lowerLeftPointX").getAsDouble(), box.get("upperRightPointX").getAsDouble());
        double maxLng = Math.max(box.get("lowerLeftPointX").getAsDouble(), box.get("upperRightPointX").getAsDouble());
        double minLat = Math.min(box.get("lowerLeftPointY").getAsDouble(), box.get("upperRightPointY").getAsDouble());
        double maxLat = Math.max(box.get("lowerLeftPointY").getAsDouble(), box.get("upperRightPointY").getAsDouble());
        JsonArray out = new JsonArray();
        for (JsonObject feed : alertFeeds) {
            boolean privateZone = "PrivateIncidentZone".equals(str(feed, "type"));
            if (privateZone != privateZones) continue;
            if (privateZone && !orgId.equals(feed.get("organizationId").getAsString())) continue;
            boolean inside = false;
            if (feed.has("address") && feed.getAsJsonObject("address").has("location")) {
                JsonObject location = feed.getAsJsonObject("address").getAsJsonObject("location");
                double lat = location.get("lat").getAsDouble();
                double lon = location.get("lon").getAsDouble();
                inside = lat >= minLat && lat <= maxLat && lon >= minLng && lon <= maxLng;
            } else if (feed.has("bounds")) {
                JsonArray b = feed.getAsJsonArray("bounds");
                inside = b.get(0).getAsDouble() <= maxLat && b.get(2).getAsDouble() >= minLat
                        && b.get(1).getAsDouble() <= maxLng && b.get(3).getAsDouble() >= minLng;
            }
            if (inside) {
                JsonObject copy = feed.deepCopy();
                copy.remove("bounds");
                out.add(copy);
            }
        }
        return out;
    }

    /** The organization's infected keys published at or after start (ISO 8601 UTC). */
    synchronized JsonArray infectedKeys(String authorization, String accountId, String orgId, String start) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        if (!orgId.equals(user.get("orgId").getAsString())) {
            throw new ApiError(403, CODE_UNAUTHORIZED, "The account is not in organization " + orgId + ".");
        }
        java.time.Instant from = start == null || start.isEmpty() ? java.time.Instant.EPOCH : java.time.Instant.parse(start);
        JsonArray out = new JsonArray();
        for (JsonObject key : infectedKeys.getOrDefault(orgId, new ArrayList<>())) {
            if (!java.time.Instant.parse(key.get("publishedDate").getAsString()).isBefore(from)) {
                JsonObject copy = key.deepCopy();
                copy.remove("orgId");
                copy.remove("publishedDate");
                out.add(copy);
            }
        }
        return out;
    }

    synchronized JsonObject reportExposure(String authorization, String accountId, String orgId, JsonObject body) {
        JsonObject user = authenticated(authorization, accountId);
        checkUsable(user);
        if (!body.has("exposureEvents") || body.getAsJsonArray("exposureEvents").size() == 0) {
            throw new ApiError(400, 400, "At least one exposure event is required.");
        }
        JsonObject report = body.deepCopy();
        report.addProperty("accountId", accountId);
        report.addProperty("organizationId", orgId);
        exposures.add(report);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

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

    public synchronized void addCrisisEvent(JsonObject event) {
        crisisEvents.add(event.deepCopy());
    }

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

    // ---- crisis tasks and notes, files, task-list templates, dashboards, trackers, calendars ----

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

    /** GET cm/crisisEvent/detail?id=: the event's detail (the "detail" of the seeded event). */
    synchronized JsonElement crisisEventDetail(String contactId, String eventId) {
        for (JsonObject event : crisisEvents) {
            if (!event.get("id").getAsString().equals(eventId)) continue;
            if (contactId != null && !contactId.equals(event.get("contactId").getAsString())) continue;
            JsonObject detail = event.has("detail") ? event.getAsJsonObject("detail").deepCopy() : new JsonObject();
            detail.addProperty("id", eventId);
            detail.addProperty("eventId", eventId);
            return detail;
        }
        throw new ApiError(404, 404, "Event " + eventId + " not found.");
    }

    /** POST cm/sharedToContacts/operationReports: records which resources a contact downloaded. */
    synchronized JsonElement reportDownload(String contactId, JsonObject body) {
        JsonObject report = body.deepCopy();
        report.addProperty("contactId", contactId);
        downloadReports.add(report);
        return report;
    }

    public synchronized List<JsonObject> downloadReports() {
        return new ArrayList<>(downloadReports);
    }

    /**
     * POST cm/crisisEvent/status: per contact, whether an event newer than its latestEventTime
     * exists, and per asked task list whether it or one of its tasks changed after the given time.
     */
    synchronized JsonElement crisisEventStatus(JsonObject request) {
        JsonArray infos = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("crisisEventUpdateInfos")) {
            JsonObject ask = e.getAsJsonObject();
            String contactId = ask.get("contactId").getAsString();
            long latest = ask.get("latestEventTime").getAsLong();
            boolean newEvent = false;
            for (JsonObject event : crisisEvents) {
                newEvent |= event.get("contactId").getAsString().equals(contactId) && event.get("createdDate").getAsLong() > latest;
            }
            JsonArray lists = new JsonArray();
            for (JsonElement t : ask.has("taskListUpdateInfos") ? ask.getAsJsonArray("taskListUpdateInfos") : new JsonArray()) {
                String listId = t.getAsJsonObject().get("taskListId").getAsString();
                long since = t.getAsJsonObject().get("lastModifiedTime").getAsLong();
                JsonObject list = crisisTaskLists.get(listId);
                boolean changed = list != null && list.has("lastModifiedDate") && list.get("lastModifiedDate").getAsLong() > since;
                for (JsonObject task : crisisTasks.values()) {
                    changed |= listId.equals(task.get("taskListId").getAsString()) && task.get("lastModifiedDate").getAsLong() > since;
                }
                JsonObject out = new JsonObject();
                out.addProperty("hasUpdated", changed);
                out.addProperty("taskListId", listId);
                lists.add(out);
            }
            JsonObject info = new JsonObject();
            info.addProperty("contactId", Long.parseLong(contactId));
            info.addProperty("hasUpdated", newEvent);
            info.add("taskListUpdateInfos", lists);
            infos.add(info);
        }
        JsonObject response = new JsonObject();
        response.add("crisisEventUpdateInfos", infos);
        return response;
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

    /** POST cm/notes?scopeId: adds a note with its content, the uploaded file ids and their file resources. */
    synchronized JsonElement addNote(String taskId, String contactId, JsonObject body) {
        if (!crisisTasks.containsKey(taskId)) throw new ApiError(404, 404, "Task " + taskId + " not found.");
        JsonArray fileIds = body.has("fileIds") ? body.getAsJsonArray("fileIds") : new JsonArray();
        String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
        if (content.isEmpty() && fileIds.size() == 0) throw new ApiError(400, 400, "A note needs content or files.");
        JsonArray resources = new JsonArray();
        for (JsonElement id : fileIds) {
            if (!files.containsKey(id.getAsString())) throw new ApiError(400, 400, "Unknown file " + id.getAsString());
            JsonObject metadata = fileMetadata.getOrDefault(id.getAsString(), new JsonObject()).deepCopy();
            JsonObject resource = new JsonObject();
            resource.addProperty("fileId", id.getAsString());
            resource.addProperty("documentType", "File");
            resource.add("metadata", metadata);
            resource.addProperty("taskId", taskId);
            resource.add("fileLink", JsonNull.INSTANCE);
            resource.addProperty("name", str(metadata, "OriginalFileName"));
            resources.add(resource);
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
        note.add("noteFileResources", resources);
        notes.computeIfAbsent(taskId, k -> new ArrayList<>()).add(note);
        return note;
    }

    /** POST cm/fileResources/upload: keeps the file with the name and content type it was sent with, and answers its new id (as plain text). */
    synchronized String uploadFile(byte[] content, String name, String contentType) {
        if (content == null || content.length == 0) throw new ApiError(400, 400, "An upload needs a file.");
        String id = "file-" + UUID.randomUUID();
        files.put(id, content);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("OriginalFileName", name);
        metadata.addProperty("ContentType", contentType);
        metadata.addProperty("ContentLength", content.length);
        fileMetadata.put(id, metadata);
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

    /** A task-list template shared from now on. */
    public synchronized void addLibraryTaskList(JsonObject list) {
        libraryTaskLists.add(list);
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

    /** A dashboard shared from now on (with the contactId it is shared with); kept as given, so later changes to it show. */
    public synchronized void addDashboard(JsonObject dashboard) {
        dashboards.add(dashboard);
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

    /** GET cm/contacts/{contactId}/surveys/{surveyId}: one tracker (survey) sent to the contact. */
    synchronized JsonElement tracker(String contactId, String surveyId) {
        for (JsonObject tracker : trackers) {
            if (contactId.equals(tracker.get("contactId").getAsString()) && surveyId.equals(str(tracker, "id"))) {
                JsonObject out = tracker.deepCopy();
                out.remove("contactId");
                return out;
            }
        }
        throw new ApiError(404, 404, "No survey " + surveyId);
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

    /**
     * POST scheduling/{accountId}/calendars/contacts: the contacts of the account's organization
     * whose first and last names start with the asked ones (case-insensitive), one page.
     */
    synchronized JsonElement searchContacts(String authorization, String accountId, int pageSize, int pageNo, JsonObject param) {
        JsonObject me = authenticated(authorization, accountId);
        String first = param.has("firstName") && !param.get("firstName").isJsonNull() ? param.get("firstName").getAsString().toLowerCase() : "";
        String last = param.has("lastName") && !param.get("lastName").isJsonNull() ? param.get("lastName").getAsString().toLowerCase() : "";
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (!user.get("orgId").getAsString().equals(me.get("orgId").getAsString())) continue;
            String[] names = user.get("nickname").getAsString().split(" ", 2);
            String lastName = names.length > 1 ? names[1] : "";
            if (!names[0].toLowerCase().startsWith(first) || !lastName.toLowerCase().startsWith(last)) continue;
            JsonObject contact = new JsonObject();
            contact.addProperty("id", Long.parseLong(user.get("contactId").getAsString()));
            contact.addProperty("firstName", names[0]);
            contact.addProperty("lastName", lastName);
            matches.add(contact);
        }
        int start = Math.max(0, (pageNo - 1) * pageSize);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(matches.size(), start + pageSize); i++) data.add(matches.get(i));
        JsonObject response = new JsonObject();
        response.addProperty("pageSize", pageSize);
        response.addProperty("start", start);
        response.addProperty("totalCount", matches.size());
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
    // ---- account permissions, crisis realtime subscriptions, ITA incidents, chat-ops team ----

    /** contact id -> (subscribed resource id -> its resource type) */
    private final Map<String, Map<String, String>> crisisSubscriptions = new LinkedHashMap<>();
    /** contact id -> the realtime auth key cm/subscriptions/init handed out */
    private final Map<String, String> crisisAuthKeys = new LinkedHashMap<>();
    /** push device token -> channels registered for push on the realtime network */
    private final Map<String, List<String>> pushChannels = new LinkedHashMap<>();

    public synchronized Map<String, String> crisisSubscriptions(String contactId) {
        return new LinkedHashMap<>(crisisSubscriptions.getOrDefault(contactId, new LinkedHashMap<>()));
    }

    public synchronized List<String> pushChannels(String deviceToken) {
        return new ArrayList<>(pushChannels.getOrDefault(deviceToken, new ArrayList<>()));
    }

    /**
     * POST accounts/permissions (MessageParam credentials): per usable account its member settings
     * from the user's "settings" (acceptUnsolicitedMessage lets the member send reports), else an
     * error info with the code that keeps the account out.
     */
    synchronized JsonObject accountPermissions(JsonObject messageParam) {
        JsonArray settings = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray credentials = messageParam.has("credentials") && messageParam.get("credentials").isJsonArray()
                ? messageParam.getAsJsonArray("credentials") : new JsonArray();
        for (JsonElement e : credentials) {
            JsonObject credential = e.getAsJsonObject();
            String individualAccountId = str(credential, "individualAccountId");
            try {
                JsonObject user = authenticated(str(credential, "credential"), individualAccountId);
                checkUsable(user);
                JsonObject kept = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
                JsonObject setting = new JsonObject();
                setting.addProperty("individualAccountId", individualAccountId);
                setting.addProperty("acceptUnsolicitedMessage", bool(kept, "acceptUnsolicitedMessage"));
                setting.addProperty("messageLiveDuration", kept.has("messageLiveDuration") ? kept.get("messageLiveDuration").getAsInt() : 0);
                setting.addProperty("messageLiveDurationEnabled", bool(kept, "messageLiveDurationEnabled"));
                setting.addProperty("nonPrioritySound", str(kept, "nonPrioritySound"));
                setting.addProperty("prioritySound", str(kept, "prioritySound"));
                setting.addProperty("privacyPushEnabled", bool(kept, "privacyPushEnabled"));
                settings.add(setting);
            } catch (ApiError error) {
                JsonObject info = new JsonObject();
                info.addProperty("errorCode", error.code);
                info.addProperty("errorMessage", error.getMessage());
                info.addProperty("individualAccountId", individualAccountId);
                errors.add(info);
            }
        }
        JsonObject out = new JsonObject();
        out.add("errorInfos", errors);
        out.add("memberAccountSettings", settings);
        return out;
    }

    private JsonObject contactInOrganization(String organizationId, String contactId) {
        for (JsonObject u : users.values()) {
            if (String.valueOf(contactId).equals(str(u, "contactId")) && String.valueOf(organizationId).equals(str(u, "orgId"))) return u;
        }
        throw new ApiError(404, 404, "No contact " + contactId + " in organization " + organizationId);
    }

    /**
     * GET cm/subscriptions/init (environment token; contactId, organizationId headers): the key set
     * of the crisis realtime network, with the contact's own auth key (the same on each call).
     */
    synchronized JsonObject crisisRealtimeKeys(String authorization, String contactId, String organizationId) {
        requireEnvironmentToken(authorization);
        contactInOrganization(organizationId, contactId);
        JsonObject out = new JsonObject();
        out.addProperty("pubKey", "pub-c-crisis-stand-in");
        out.addProperty("subKey", "sub-c-crisis-stand-in");
        out.addProperty("authKey", crisisAuthKeys.computeIfAbsent(contactId, c -> "auth-" + UUID.randomUUID()));
        return out;
    }

    /** Whether the contact may follow the resource: it exists and is the contact's or shared with it. */
    private boolean reachable(String contactId, String type, String id) {
        List<String> contact = java.util.Collections.singletonList(contactId);
        switch (String.valueOf(type)) {
            case "CRISISEVENT":
                for (JsonObject ev : crisisEvents) if (id.equals(str(ev, "id")) && contactId.equals(str(ev, "contactId"))) return true;
                return false;
            case "CRISISTASKLIST":
                JsonObject list = crisisTaskLists.get(id);
                return list != null && reachable(contactId, "CRISISEVENT", str(list, "eventId"));
            case "CRISISDOCUMENT":
                for (JsonObject doc : libraryDocuments) if (id.equals(str(doc, "fileId")) && sharedWith(doc, contact)) return true;
                return false;
            case "CRISISTASKLISTTEMPLATE":
                for (JsonObject t : libraryTaskLists) if (id.equals(str(t, "id")) && sharedWith(t, contact)) return true;
                return false;
            case "CRISISDASHBOARD":
                for (JsonObject d : dashboards) if (id.equals(str(d, "id")) && contactId.equals(str(d, "contactId"))) return true;
                return false;
            case "SURVEY":
                for (JsonObject t : trackers) if (id.equals(str(t, "id")) && contactId.equals(str(t, "contactId"))) return true;
                return false;
            default:
                return false;
        }
    }

    /**
     * POST / DELETE cm/subscriptions (environment token; SubscriptionRequestWrapper): subscribes each
     * contact to the asked resources it may follow, or cancels them; answers the resources taken
     * ({id, subscribeResourceType}), whose ids are the realtime channels.
     */
    synchronized JsonArray crisisSubscriptions(String authorization, JsonObject wrapper, boolean subscribe) {
        requireEnvironmentToken(authorization);
        JsonArray out = new JsonArray();
        JsonArray subscriptions = wrapper.has("crisisSubscriptions") ? wrapper.getAsJsonArray("crisisSubscriptions") : new JsonArray();
        for (JsonElement e : subscriptions) {
            JsonObject subscription = e.getAsJsonObject();
            String contactId = str(subscription, "contactId");
            contactInOrganization(str(subscription, "organizationId"), contactId);
            Map<String, String> kept = crisisSubscriptions.computeIfAbsent(contactId, c -> new LinkedHashMap<>());
            JsonArray resources = subscription.has("crisisSubscribeResources") ? subscription.getAsJsonArray("crisisSubscribeResources") : new JsonArray();
            for (JsonElement r : resources) {
                String id = str(r.getAsJsonObject(), "id");
                String type = str(r.getAsJsonObject(), "subscribeResourceType");
                if (id == null) continue;
                if (subscribe ? !reachable(contactId, type, id) : kept.remove(id) == null) continue;
                if (subscribe) kept.put(id, type);
                JsonObject taken = new JsonObject();
                taken.addProperty("id", id);
                taken.addProperty("subscribeResourceType", type);
                out.add(taken);
            }
        }
        return out;
    }

    /** GET v1/push/sub-key/{sub}/devices/{token}?add=|remove= (or .../remove for all): the device's push channels. */
    synchronized JsonArray pushRegistration(String deviceToken, String add, String remove, boolean removeAll) {
        List<String> channels = pushChannels.computeIfAbsent(deviceToken, d -> new ArrayList<>());
        if (removeAll) channels.clear();
        if (remove != null) channels.removeAll(java.util.Arrays.asList(remove.split(",")));
        if (add != null) {
            for (String c : add.split(",")) if (!c.isEmpty() && !channels.contains(c)) channels.add(c);
        }
        JsonArray ok = new JsonArray();
        ok.add(1);
        ok.add("Modified Channels");
        return ok;
    }

    /**
     * GET gateway/api/itad/{orgId}/incidents/{ids}?include=process&accountId (user token): the
     * organization's ITA incidents of those ids (one id: the incident itself as data), with the
     * processes they belong to as "included".
     */
    synchronized JsonObject itaIncidents(String authorization, String accountId, String orgId, String ids, String include) {
        JsonObject user = authenticated(authorization, accountId);
        if (!orgId.equals(str(user, "orgId"))) throw new ApiError(403, 403, "The account is not in organization " + orgId);
        JsonObject org = organizations.get(orgId);
        List<String> asked = java.util.Arrays.asList(ids.split(","));
        JsonArray data = new JsonArray();
        List<String> processIds = new ArrayList<>();
        for (JsonElement e : org.has("itaIncidents") ? org.getAsJsonArray("itaIncidents") : new JsonArray()) {
            JsonObject incident = e.getAsJsonObject();
            if (!asked.contains(str(incident, "id"))) continue;
            JsonObject out = incident.deepCopy();
            out.addProperty("type", "incidents");
            out.addProperty("accountId", Long.parseLong(accountId));
            out.addProperty("organizationId", Long.parseLong(orgId));
            data.add(out);
            if (!processIds.contains(str(incident, "processId"))) processIds.add(str(incident, "processId"));
        }
        if (asked.size() == 1 && data.size() == 0) throw new ApiError(404, 404, "No incident " + ids);
        JsonArray included = new JsonArray();
        for (JsonElement e : include != null && include.contains("process") && org.has("processes") ? org.getAsJsonArray("processes") : new JsonArray()) {
            JsonObject process = e.getAsJsonObject();
            if (!processIds.contains(str(process, "id"))) continue;
            JsonObject out = process.deepCopy();
            out.addProperty("type", "processes");
            out.addProperty("accountId", Long.parseLong(accountId));
            out.addProperty("organizationId", Long.parseLong(orgId));
            included.add(out);
        }
        JsonObject response = new JsonObject();
        response.addProperty("currentPageNo", 1);
        response.addProperty("totalPageCount", 1);
        response.addProperty("totalCount", data.size());
        response.addProperty("pageSize", Math.max(data.size(), 1));
        response.add("data", asked.size() == 1 ? data.get(0) : data);
        response.add("included", included);
        return response;
    }

    /** GET gateway/api/chatops/chatinteg/team?accountId (user token): the organization's chat-ops team, data null without one. */
    synchronized JsonObject chatOpsTeam(String authorization, String accountId) {
        JsonObject user = authenticated(authorization, accountId);
        JsonObject org = organizations.get(str(user, "orgId"));
        JsonObject out = new JsonObject();
        out.add("data", org.has("chatIntegration") ? org.get("chatIntegration").deepCopy() : JsonNull.INSTANCE);
        return out;
    }

    /**
     * GET gateway/api/chatops/chatinteg/incident/{incidentId}/channel/info?accountId (user token): the
     * channel that the organization's chat-ops team keeps for that ITA incident; 404 when it has none.
     */
    synchronized JsonObject chatOpsChannel(String authorization, String accountId, String incidentId) {
        JsonObject user = authenticated(authorization, accountId);
        JsonObject org = organizations.get(str(user, "orgId"));
        for (JsonElement e : org.has("itaIncidents") ? org.getAsJsonArray("itaIncidents") : new JsonArray()) {
            JsonObject incident = e.getAsJsonObject();
            if (!incidentId.equals(str(incident, "id")) || !incident.has("chatChannel") || !org.has("chatIntegration")) continue;
            JsonObject channel = incident.getAsJsonObject("chatChannel");
            JsonObject data = new JsonObject();
            data.addProperty("id", incidentId);
            data.addProperty("name", str(incident, "name"));
            data.addProperty("organizationId", str(org.getAsJsonObject("chatIntegration"), "id"));
            data.addProperty("chatChannelId", str(channel, "id"));
            data.addProperty("chatChannelName", str(channel, "name"));
            data.addProperty("chatChannelStatus", str(channel, "status"));
            data.addProperty("chatChannelUri", str(channel, "uri"));
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        }
        throw new ApiError(404, 404, "Incident " + incidentId + " has no chat-ops channel.");
    }
}
