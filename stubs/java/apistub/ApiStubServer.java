package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend (the member/mobile API that ApiService names, and the
 * location host), which cannot be had. It listens on 127.0.0.1 and works on the data of a
 * {@link ApiStore} seeded from stubs/server/seed.json: organizations, users with passwords and
 * statuses, their devices, messages and settings. Errors go out as the app reads them:
 * {"error": {"code": ..., "message": ...}}.
 *
 * The app reaches it through its CUSTOM environment (ApiConfig environment 7) with the scheme
 * "http" and the host "127.0.0.1:port" saved in its settings; see stubs/server/README.md.
 */
public final class ApiStubServer {

    /** A request as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Matcher params;
        final HttpExchange exchange;
        final String body;
        /** The body as sent, for uploads. */
        final byte[] bytes;
        /** Set by a handler that answers with raw bytes instead of JSON. */
        byte[] rawAnswer;
        String rawType;

        Request(String method, String path, Matcher params, HttpExchange exchange, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.exchange = exchange;
            this.bytes = bytes;
            this.body = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }

        /** Answers with these bytes; the handler's JSON result is then not sent. */
        JsonElement raw(byte[] content, String type) {
            rawAnswer = content;
            rawType = type;
            return null;
        }

        /** The section of the multipart body (multipart/form-data) that carries the part of this name, its headers first, or null. */
        private String section(String name) {
            String type = header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) throw new ApiStore.ApiError(400, 400, "A multipart body is required.");
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            String sep = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String section : text.split(java.util.regex.Pattern.quote(sep))) {
                int headersEnd = section.indexOf("\r\n\r\n");
                if (headersEnd >= 0 && section.substring(0, headersEnd).contains("name=\"" + name + "\"")) return section;
            }
            return null;
        }

        /** The content of the multipart part of this name (multipart/form-data body). */
        byte[] part(String name) {
            String section = section(name);
            if (section == null) return null;
            String content = section.substring(section.indexOf("\r\n\r\n") + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }

        /** The Content-Type the multipart part of this name was sent with, or null. */
        String partType(String name) {
            String section = section(name);
            if (section == null) return null;
            Matcher m = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(section.substring(0, section.indexOf("\r\n\r\n")));
            return m.find() ? m.group(1) : null;
        }

        String param(int i) {
            try {
                return URLDecoder.decode(params.group(i), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query parameter, decoded, or null. */
        String query(String name) {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null) return null;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(name)) {
                    try {
                        return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }

        /** Every value of a repeated query parameter, decoded. */
        List<String> queries(String name) {
            List<String> out = new ArrayList<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        out.add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return out;
        }

        JsonObject json() {
            JsonElement e = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
            if (e == null || !e.isJsonObject()) {
                throw new ApiStore.ApiError(400, 400, "A JSON object body is required.");
            }
            return e.getAsJsonObject();
        }
    }

    interface Handler {
        JsonElement handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;
        /** answers the handler's string as plain text instead of JSON */
        final boolean text;

        Route(String method, String pattern, Handler handler, boolean text) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
            this.text = text;
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ApiStore store;
    private final ChatStore chats;
    private final List<Route> routes = new ArrayList<>();

    private ApiStubServer(HttpServer http, ApiStore store) {
        this.http = http;
        this.store = store;
        this.chats = new ChatStore(store);
        addRoutes();
        http.createContext("/chat-attachments/", this::attachmentUpload);
        http.createContext("/", this::dispatch);
        http.createContext("/sso/idp", this::identityProvider);
        http.createContext("/mobile-app-sso-login.html", this::ssoLoginPage);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) with the default seed file. */
    public static ApiStubServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static ApiStubServer start(int port, File seed) throws IOException {
        String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiStubServer server = new ApiStubServer(http, ApiStore.fromSeed(JsonParser.parseString(json).getAsJsonObject()));
        http.start();
        return server;
    }

    /** stubs/server/seed.json, looked up from the working directory (the project root). */
    public static File defaultSeed() {
        return new File("stubs/server/seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The host the app's CUSTOM environment takes, e.g. "127.0.0.1:8088". */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public String url() {
        return "http://" + host() + "/";
    }

    public ApiStore store() {
        return store;
    }

    public ChatStore chats() {
        return chats;
    }

    public void stop() {
        http.stop(0);
    }

    private void addRoutes() {
        // Start-up and sign-in
        route("GET", "/api/v1/organization/keyPhrase/([^/]+)", r -> store.organizationByKeyPhrase(r.param(1)));
        route("POST", "/api/v1/authorize", r -> store.authorize(r.json()));
        route("GET", "/api/v1/authorize/([^/]+)/refreshJWTToken", r -> store.refreshJwt(r.header("Authorization"), r.param(1)));
        route("DELETE", "/api/v1/authorize/([^/]+)/removeAuthorization", r -> store.removeAuthorization(r.header("Authorization"), r.param(1)));
        route("GET", "/api/v1/accounts/([^/]+)", r -> store.account(r.header("Authorization"), r.param(1)));
        route("POST", "/api/v1/accounts/organizationSetting", r -> store.organizationSettings(r.json()));
        route("POST", "/api/v1/accounts/([^/]+)/devices", r -> store.registerDevice(r.header("Authorization"), r.param(1), r.json()));
        route("PUT", "/api/v1/accounts/([^/]+)/devices/([^/]+)", r -> store.updateDevice(r.header("Authorization"), r.param(1), r.param(2), r.json()));
        route("PUT", "/api/v1/accounts/([^/]+)/devices/([^/]+)/allowPushNotification/([01])",
                r -> store.allowPush(r.header("Authorization"), r.param(1), r.param(2), "1".equals(r.param(3))));
        route("DELETE", "/api/v1/accounts/([^/]+)/devices/([^/]+)", r -> store.deleteDevice(r.header("Authorization"), r.param(1), r.param(2)));
        route("GET", "/api/v1/accounts/([^/]+)/permissions", r -> store.permissions(r.header("Authorization"), r.param(1)));
        route("PUT", "/api/v1/accounts/([^/]+)/permissions", r -> store.updatePermissions(r.header("Authorization"), r.param(1), r.json()));
        route("GET", "/api/v1/accounts/([^/]+)/wiped", r -> store.wiped(r.header("Authorization"), r.header("deviceId"), r.param(1)));
        route("GET", "/api/v1/check-upgrade", r -> store.checkUpgrade(r.header("App-Version")));
        // Location host
        // crisis events, library documents, scheduling
        route("POST", "/api/v1/cm/crisisEvent/contacts", r -> store.crisisEvents(r.json()));
        route("POST", "/api/v1/cm/fileResources/contacts", r -> store.libraryDocuments(r.json()));
        route("GET", "/api/v1/scheduling/([^/]+)/staffSubstitutions", r -> store.listStaffSubstitutions(r.header("Authorization"), r.param(1)));
        route("POST", "/api/v1/scheduling/([^/]+)/staffSubstitutions", r -> store.saveStaffSubstitution(r.header("Authorization"), r.param(1), null, r.json()));
        route("PUT", "/api/v1/scheduling/([^/]+)/staffSubstitutions/([0-9]+)",
                r -> store.saveStaffSubstitution(r.header("Authorization"), r.param(1), Long.parseLong(r.param(2)), r.json()));
        route("DELETE", "/api/v1/scheduling/([^/]+)/staffSubstitutions/([0-9]+)",
                r -> store.deleteStaffSubstitution(r.header("Authorization"), r.param(1), Long.parseLong(r.param(2))));
        // crisis tasks and notes, files, task-list templates, last-modified infos,
        // dashboards, trackers, calendars
        route("POST", "/api/v1/cm/crisisEvent/status", r -> store.crisisEventStatus(r.json()));
        route("GET", "/api/v1/cm/crisisEvent/detail", r -> store.crisisEventDetail(r.header("ContactId"), r.query("id")));
        route("POST", "/api/v1/cm/sharedToContacts/operationReports", r -> store.reportDownload(r.header("contactId"), r.json()));
        route("GET", "/api/v1/cm/taskLists/contacts", r -> store.crisisTaskLists(r.query("taskListIds")));
        route("GET", "/api/v1/cm/tasks/getById/([^/]+)", r -> store.crisisTaskDetail(r.param(1)));
        route("PUT", "/api/v1/cm/tasks/([^/]+)/contacts/([^/]+)", r -> store.changeTaskStatus(r.param(1), r.param(2), r.query("crisisTaskStatus")));
        route("GET", "/api/v1/cm/notes", r -> store.notesPage(r.query("scopeId"),
                Integer.parseInt(r.query("pageNumber")), Integer.parseInt(r.query("pageSize"))));
        route("POST", "/api/v1/cm/notes", r -> store.addNote(r.query("scopeId"), r.header("ContactId"), r.json()));
        route("POST", "/api/v1/cm/fileResources/upload", r -> {
            byte[] name = r.part("name");
            String id = store.uploadFile(r.part("file"), name == null ? null : new String(name, StandardCharsets.UTF_8), r.partType("file"));
            return r.raw(id.getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        route("GET", "/api/v1/cm/fileResources/([^/]+)/download", r -> r.raw(store.downloadFile(r.param(1)), "application/octet-stream"));
        route("POST", "/api/v1/cm/fileResources/lastModifiedInfos/contacts", r -> store.lastModifiedInfos(r.json(), false));
        route("POST", "/api/v1/cm/taskListTemplates/contacts", r -> store.libraryTaskListsPage(r.json()));
        route("POST", "/api/v1/cm/taskListTemplates/lastModifiedInfos/contacts", r -> store.lastModifiedInfos(r.json(), true));
        route("GET", "/api/v1/cm/taskListTemplates/([^/]+)", r -> store.libraryTaskListDetail(r.param(1), r.header("contactId")));
        route("POST", "/api/v1/cm/dashboards/contacts", r -> store.dashboards(r.json()));
        route("GET", "/api/v1/cm/contacts/([^/]+)/surveys",
                r -> store.trackers(r.param(1), r.query("scopeId"), "true".equals(r.query("activeSurvey"))));
        route("GET", "/api/v1/cm/contacts/([^/]+)/surveys/([^/]+)", r -> store.tracker(r.param(1), r.param(2)));
        route("GET", "/api/v1/scheduling/([^/]+)/calendars", r -> store.calendars(r.header("Authorization"), r.param(1)));
        route("POST", "/api/v1/scheduling/([^/]+)/calendars/contacts", r -> store.searchContacts(r.header("Authorization"), r.param(1),
                Integer.parseInt(r.query("pageSize")), Integer.parseInt(r.query("pageNo")), r.json()));
        route("GET", "/api/v1/scheduling/([^/]+)/events", r -> store.calendarEvents(r.header("Authorization"), r.param(1), r.query("start")));
        route("GET", "/api/v1/scheduling/([^/]+)/summary/events",
                r -> store.calendarSummary(r.header("Authorization"), r.param(1), r.query("start")));
        // keyword subscriptions, phone-verified (Nixle) subscriptions, location tracing
        route("GET", "/api/v1/keywords", r -> store.searchKeywords(r.header("Authorization"), r.query("keywordName")));
        route("GET", "/api/v1/keywords/loadSubscriptions", r -> store.subscribedKeywords(r.header("Authorization"), r.query("uuid")));
        route("POST", "/api/v1/keywords/([^/]+)/subscription", r -> store.subscribeKeyword(r.header("Authorization"), r.param(1), r.json()));
        route("DELETE", "/api/v1/keywords/([^/]+)/subscription",
                r -> store.cancelKeywordSubscription(r.header("Authorization"), r.param(1), r.query("individualAccountId")));
        route("GET", "/api/v1/nixle/verify-subscriber", r -> store.requestVerificationCode(r.header("Authorization"), r.query("uuid"), r.query("phone")));
        route("GET", "/api/v1/nixle/subscriptions", r -> store.verifiedSubscriptions(r.header("Authorization"), r.query("uuid"), r.query("phone"), r.query("code")));
        route("POST", "/api/v1/accounts/([^/]+)/organizations/([^/]+)/location-tracing",
                r -> store.addLocationTracing(r.header("Authorization"), r.param(1), r.param(2), r.json()));
        // messages, replies, surveys, providers, reports, incidents
        route("POST", "/api/v1/accounts/allMessages", r -> store.allMessages(r.json(), "find_older_by_time".equals(r.query("operation")) ? r.query("time") : null));
        route("POST", "/api/v1/accounts/providers", r -> store.serviceProviders(r.json()));
        route("DELETE", "/api/v1/accounts/messages", r -> store.deleteMessages(r.json()));
        route("GET", "/api/v1/accounts/([^/]+)/messages/([^/]+)", r -> store.message(r.header("Authorization"), r.param(1), r.param(2)));
        route("PUT", "/api/v1/accounts/([^/]+)/messages/([^/]+)", r -> store.updateMessageStatus(r.header("Authorization"), r.param(1), r.param(2), r.query("operation")));
        route("POST", "/api/v1/accounts/([^/]+)/messages/([^/]+)", r -> store.reply(r.header("Authorization"), r.param(1), r.param(2), r.json()));
        route("POST", "/api/v1/accounts/([^/]+)/messages/([^/]+)/surveys/([^/]+)/answers",
                r -> store.surveyAnswer(r.header("Authorization"), r.param(1), r.param(2), r.param(3), r.json()));
        route("POST", "/api/v1/accounts/([^/]+)/messages", r -> store.sendMessage(r.header("Authorization"), r.param(1), r.json()));
        route("DELETE", "/api/v1/accounts/([^/]+)/messages", r -> store.deleteMessage(r.header("Authorization"), r.param(1), r.json()));
        route("POST", "/api/v1/accounts/([^/]+)/images", r -> store.uploadImage(r.header("Authorization"), r.param(1), r.part("image")));
        route("GET", "/api/v1/accounts/([^/]+)/(attachments|images|audios)/([^/]+)",
                r -> r.raw(store.messageFile(r.header("Authorization"), r.param(1), r.param(2), r.param(3)), "application/octet-stream"));
        route("GET", "/api/v1/accounts/images/([^/]+)", r -> r.raw(store.logo(r.header("Authorization"), true, r.param(1)), "application/octet-stream"));
        route("GET", "/api/v1/keywords/images/([^/]+)", r -> r.raw(store.logo(r.header("Authorization"), false, r.param(1)), "application/octet-stream"));
        route("POST", "/api/v1/accounts/check-new-message-count", r -> store.newMessageCount(r.query("createdTime"), r.json()));
        route("GET", "/api/v1/accounts/telviLia/([^/]+)", r -> store.keywordMessages(r.header("Authorization"), r.param(1), r.query("uuid"),
                "find_older_by_time".equals(r.query("operation")) ? r.query("time") : null));
        route("GET", "/api/v1/([^/]+)/incidents/([^/]+)/notifications", r -> store.incidentNotifications(r.header("Authorization"), r.param(1), r.param(2)));
        // forms, safety (panics, check-ins, safe corridors, emergency calls), travel risk, realtime keys
        String org = "/api/v1/accounts/([^/]+)/organizations/([^/]+)";
        route("POST", org + "/panics", r -> store.createPanic(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.body));
        route("POST", org + "/stopPanic", r -> store.stopPanic(r.header("Authorization"), r.param(1), r.param(2), r.json()));
        route("POST", "/api/v1/accounts/([^/]+)/startArchive", r -> store.archive(r.header("Authorization"), r.param(1), r.json(), true));
        route("POST", "/api/v1/accounts/([^/]+)/stopArchive", r -> store.archive(r.header("Authorization"), r.param(1), r.json(), false));
        route("POST", org + "/checkins", r -> store.checkIn(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.body));
        route("POST", org + "/safecorridors", r -> store.createCorridor(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.body));
        route("DELETE", org + "/safecorridors", r -> store.closeCorridor(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.body));
        route("GET", org + "/([^/]+)/active-server-handled-gartero", r -> store.activeCorridor(r.header("Authorization"), r.param(1), r.param(2), r.param(3)));
        route("POST", org + "/emergencycalls", r -> store.emergencyCall(r.header("Authorization"), r.param(1), r.param(2), r.body));
        route("POST", org + "/submitForm", r -> store.submitForm(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.json(), false));
        route("POST", org + "/selfReport", r -> store.submitForm(r.header("Authorization"), r.header("deviceId"), r.param(1), r.param(2), r.json(), true));
        route("GET", "/api/v1/cm/contacts/([^/]+)/forms/submissions", r -> store.formsPage(r.header("Authorization"), r.header("organizationId"),
                r.param(1), r.query("pageNumber"), r.query("pageSize"), true));
        route("GET", "/api/v1/cm/contacts/([^/]+)/forms", r -> store.formsPage(r.header("Authorization"), r.header("organizationId"),
                r.param(1), r.query("pageNumber"), r.query("pageSize"), false));
        route("GET", "/api/v1/trm/country-report/([^/]+)/travel/ratings", r -> store.countryRatings(r.header("Authorization"), r.header("individualAccountId"), r.param(1)));
        route("POST", "/api/v1/trm/country-report/([^/]+)/([^/]+)/preview",
                r -> store.countryPreview(r.header("Authorization"), r.header("individualAccountId"), r.param(1), r.param(2)));
        route("GET", "/api/v1/trm/country-report/([^/]+)/travel/rating-info", r -> store.ratingColors(r.header("Authorization"), r.header("individualAccountId"), r.param(1)));
        route("GET", "/api/v1/pubnub_authorize/init", r -> store.realtimeKeys(r.header("Authorization")));
        textRoute("POST", "/api/v1/pubnub_authorize", r -> store.grantChannel(r.header("Authorization"), r.json()));
        // Report permission, crisis realtime subscriptions, ITA incidents with their processes, chat-ops team
        route("POST", "/api/v1/accounts/permissions", r -> store.accountPermissions(r.json()));
        route("GET", "/api/v1/cm/subscriptions/init", r -> store.crisisRealtimeKeys(r.header("Authorization"), r.header("contactId"), r.header("organizationId")));
        route("POST", "/api/v1/cm/subscriptions", r -> store.crisisSubscriptions(r.header("Authorization"), r.json(), true));
        route("DELETE", "/api/v1/cm/subscriptions", r -> store.crisisSubscriptions(r.header("Authorization"), r.json(), false));
        route("GET", "/gateway/api/itad/([^/]+)/incidents/([^/]+)",
                r -> store.itaIncidents(r.header("Authorization"), r.query("accountId"), r.param(1), r.param(2), r.query("include")));
        route("GET", "/gateway/api/chatops/chatinteg/team", r -> store.chatOpsTeam(r.header("Authorization"), r.query("accountId")));
        route("GET", "/gateway/api/chatops/chatinteg/incident/([^/]+)/channel/info", r -> store.chatOpsChannel(r.header("Authorization"), r.query("accountId"), r.param(1)));
        // organization search, SSO, sign-up, device registration links, migration
        route("GET", "/api/v1/organizationInfos", r -> store.searchOrganizations(r.header("Authorization"), r.query("name"), r.query("dataType")));
        route("POST", "/index/sso/info", r -> store.ssoInfo(r.query("orgId"), r.header("Host")));
        route("POST", "/api/v1/sso_authorize", r -> store.ssoAuthorize(r.query("encryptedSsoKey")));
        route("GET", "/api/v1/signup", r -> store.signupInfo(r.query("orgId"), r.query("contactId"), r.query("time"), r.query("key")));
        route("POST", "/api/v1/signup", r -> store.signup(r.query("orgId"), r.query("contactId"), r.query("time"), r.query("key"), r.json()));
        route("GET", "/api/v1/autoSignup", r -> store.autoSignup(r.query("orgId"), r.query("contactId"), r.query("time"), r.query("key")));
        route("GET", "/api/v1/migrationPhase", r -> store.migrationPhase(r.header("Authorization")));
        route("POST", "/api/v1/migrations/accounts/([^/]+)", r -> store.migrationAuthorization(r.header("Authorization"), r.param(1)));
        // secure-messaging chat API (gateway/api/secureMessaging/), chat directory, member contact details
        String chat = "/gateway/api/secureMessaging";
        route("PUT", chat + "/devices/([^/]+)", r -> chats.registerDevice(r.header("Authorization"), r.param(1), r.json()));
        route("GET", chat + "/chats", r -> chats.chatList(r.header("Authorization"), r.queries("chatTypes")));
        route("POST", chat + "/chats/me", r -> chats.unread(r.header("Authorization"), r.json()));
        route("POST", chat + "/chats/invitations", r -> chats.invite(r.header("Authorization"), r.json()));
        route("POST", chat + "/chats/invitations/voip", r -> chats.inviteVoip(r.header("Authorization"), r.json()));
        route("PATCH", chat + "/chats/invitations/([^/]+)", r -> chats.addContacts(r.header("Authorization"), r.param(1), r.json()));
        route("PATCH", chat + "/chats/([^/]+)", r -> chats.renameChat(r.header("Authorization"), r.param(1), r.json()));
        route("PUT", chat + "/chats/([^/]+)", r -> chats.chatKeys(r.header("Authorization"), r.param(1), r.json()));
        route("POST", chat + "/chats/([^/]+)/leave", r -> chats.leave(r.header("Authorization"), r.param(1)));
        route("POST", chat + "/chats/([^/]+)/attachments",
                r -> chats.attachmentUploadPlace(r.header("Authorization"), r.param(1), r.query("attachmentId"), r.header("Host")));
        route("GET", chat + "/receipts/([^/]+)", r -> chats.receipts(r.header("Authorization"), r.param(1)));
        route("PUT", chat + "/profile/away", r -> chats.setAwayStatus(r.header("Authorization"), r.json()));
        route("GET", "/api/v1/chat-contacts/([^/]+)/contacts", r -> chats.chatContacts(r.header("Authorization"), r.param(1),
                intOr(r.query("pageNo"), 1), intOr(r.query("pageSize"), 500)));
        route("GET", "/api/v1/mobile/contactdetail/([^/]+)/contact/([^/]+)", r -> chats.contactDetail(r.param(1), r.param(2)));
        // Realtime network for the served PubNub client (origin = this host under CUSTOM)
        route("GET", "/publish/([^/]+)/([^/]+)/0/([^/]+)/0/(.+)",
                r -> store.publish(r.param(1), r.param(2), r.param(3), JsonParser.parseString(r.param(4)), r.query("uuid")));
        route("GET", "/v2/subscribe/([^/]+)/([^/]+)/0", r -> store.subscribe(r.param(1), r.param(2), r.query("tt"), 5_000));
        route("GET", "/v2/history/sub-key/([^/]+)/channel/([^/]+)",
                r -> store.history(r.param(1), r.param(2), r.query("count"), r.query("start"), "true".equals(r.query("reverse"))));
        // Heartbeat and leave calls are answered with the same fixed reply, and the key, channel
        // and client are not used. In PubNub, a heartbeat keeps the client listed as present on
        // the channel and a leave removes it.
        route("GET", "/v2/presence/sub[-_]key/([^/]+)/channel/([^/]+)/(heartbeat|leave)", r -> ApiStore.presenceOk());
        // The subscribe key in the path is not passed on, so device push registrations are not
        // kept apart by key. In PubNub they are held per subscribe key.
        route("GET", "/v1/push/sub-key/([^/]+)/devices/([^/]+)(/remove)?", r -> store.pushRegistration(r.param(2), r.query("add"), r.query("remove"), r.params.group(3) != null));
        route("GET", "/time/0", r -> { JsonArray t = new JsonArray(); t.add(System.currentTimeMillis() * 10000L); return t; });
        // alert feeds, private incident zones, contact-tracing keys and exposure
        route("POST", "/api/v1/accounts/([^/]+)/alertFeeds", r -> store.alertFeeds(r.header("Authorization"), r.param(1), r.json(), false));
        route("POST", "/api/v1/accounts/([^/]+)/alertFeeds/privateIncidentZone", r -> store.alertFeeds(r.header("Authorization"), r.param(1), r.json(), true));
        route("GET", "/api/v1/accounts/([^/]+)/contact-tracing/corp/([^/]+)/infected-keys",
                r -> store.infectedKeys(r.header("Authorization"), r.param(1), r.param(2), r.query("start")));
        // The developer screen's manual run: the keys published since its bucketDate, as the scheduled fetch's start.
        route("GET", "/api/v1/accounts/([^/]+)/contact-tracing/corp/([^/]+)/infected-keys/debug",
                r -> store.infectedKeys(r.header("Authorization"), r.param(1), r.param(2), r.query("bucketDate")));
        route("POST", "/api/v1/accounts/([^/]+)/organizations/([^/]+)/exposure",
                r -> store.reportExposure(r.header("Authorization"), r.param(1), r.param(2), r.json()));
        route("POST", "/locations/batch", r -> store.addLocations(r.header("x-api-key"), JsonParser.parseString(r.body)));
    }

    private static int intOr(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, false));
    }

    private void textRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, true));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        JsonElement result;
        Request request = null;
        boolean text = false;
        try {
            Matcher download = ATTACHMENT_DOWNLOAD.matcher(path);
            if ("GET".equals(method) && download.matches()) {
                Request r = new Request(method, path, download, exchange, null);
                sendBytes(exchange, 200, chats.attachment(r.header("Authorization"), r.param(1), r.query("attachmentId")));
                return;
            }
            byte[] body = readBody(exchange.getRequestBody());
            Route match = null;
            Matcher matcher = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(method) && m.matches()) {
                    match = route;
                    matcher = m;
                    break;
                }
            }
            if (match == null) {
                throw new ApiStore.ApiError(404, 404, "No endpoint " + method + " " + path);
            }
            request = new Request(method, path, matcher, exchange, body);
            result = match.handler.handle(request);
            text = match.text;
        } catch (ApiStore.ApiError e) {
            status = e.status;
            result = e.toJson();
        } catch (RuntimeException e) {
            status = 400;
            result = new ApiStore.ApiError(400, 400, String.valueOf(e.getMessage())).toJson();
        }
        boolean raw = status == 200 && request != null && request.rawAnswer != null;
        text = text && status == 200;
        byte[] out = raw ? request.rawAnswer : (text ? result.getAsString() : GSON.toJson(result == null ? JsonNull.INSTANCE : result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? request.rawType : (text ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The organization's identity provider (SSO) stand-in: asks for the user's login id and password
     * and, when they are right, hands back the one-time credential as the app expects it, both in the
     * page (element "ssoCredential", read by the in-app web view) and as the app's callback link
     * ssoebmobile://sso?ssoCredential=... (the browser path).
     */
    private void identityProvider(HttpExchange exchange) throws IOException {
        Request r = new Request("GET", exchange.getRequestURI().getRawPath(), null, exchange, null);
        String orgId = r.query("orgId");
        String loginId = r.query("loginId");
        String html;
        int status = 200;
        if (loginId == null) {
            html = "<form method=\"get\"><input type=\"hidden\" name=\"orgId\" value=\"" + escape(orgId) + "\">"
                    + "<input name=\"loginId\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Sign in</button></form>";
        } else {
            try {
                String credential = store.ssoSignIn(orgId, loginId, r.query("password"));
                String callback = "ssoebmobile://sso?ssoCredential=" + credential;
                String agent = exchange.getRequestHeaders().getFirst("User-Agent");
                if (agent == null || !agent.contains("SSOLoginAgent")) {
                    // A browser follows the redirect into the app; the in-app web view reads the page.
                    exchange.getResponseHeaders().set("Location", callback);
                    status = 302;
                }
                html = "<input type=\"hidden\" id=\"ssoCredential\" value=\"" + credential + "\">"
                        + "<a id=\"callback\" href=\"" + callback + "\">Continue</a>";
            } catch (ApiStore.ApiError e) {
                status = e.status;
                html = "<p id=\"loginError\">" + escape(e.getMessage()) + "</p>";
            }
        }
        sendHtml(exchange, status, "<html><body>" + html + "</body></html>");
    }

    /** The member site's SSO start page: forwards to the identity provider named in "url". */
    private void ssoLoginPage(HttpExchange exchange) throws IOException {
        String target = new Request("GET", "", null, exchange, null).query("url");
        exchange.getResponseHeaders().set("Location", target == null ? "/" : target);
        sendHtml(exchange, 302, "");
    }

    private static final Pattern ATTACHMENT_DOWNLOAD = Pattern.compile("/gateway/api/secureMessaging/chats/([^/]+)/attachments");

    /** The place handed out for an attachment upload: PUT /chat-attachments/{contextString}/{attachmentId} keeps the bytes. */
    private void attachmentUpload(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        try {
            if (!"PUT".equals(exchange.getRequestMethod()) || parts.length != 4) {
                throw new ApiStore.ApiError(404, 404, "No such upload place.");
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(buffer);
            chats.storeAttachment(parts[2], parts[3], buffer.toByteArray());
            sendBytes(exchange, 200, new byte[0]);
        } catch (ApiStore.ApiError e) {
            sendBytes(exchange, e.status, GSON.toJson(e.toJson()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } else {
            exchange.close();
        }
    }

    private static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } else {
            exchange.close();
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Start command: ApiStubServer [port] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        File seed = args.length > 1 ? new File(args[1]) : defaultSeed();
        ApiStubServer server = start(port, seed);
        System.out.println("API stand-in listening on " + server.url());
    }
}
