package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secure-messaging chat API and the member API of the stand-in (the work behind the chat routes
 * of ApiStubServer), on the users of the ApiStore: chats with their members, names, keys, calls,
 * receipts and attachments; away statuses; the chat directory of each organization.
 *
 * Keys as the app's crypto expects them (see the CryptoLib stand-in): the server has an X25519 key
 * pair; a secret for a device is sealed with AES-256-GCM under SHA-256 of the X25519 agreement
 * between the server key and the device's public key ("cipher": publicKey, secret, nonce, Base64).
 * Each account has a key of its own (sealed to its devices at registration) under which call
 * tokens are sent; each chat has a symmetric key (sealed to the device that asks for the chat's keys)
 * under which its messages travel. Keys are 32 random bytes in Base64.
 */
public final class ChatStore {

    private final ApiStore store;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair serverKeys;

    /** context string -> chat (contextString, chatType, name, channel, symmetricKey, members, left, createdAt, receipts) */
    private final Map<String, JsonObject> chats = new LinkedHashMap<>();
    /** account id -> the account's own key */
    private final Map<String, String> accountKeys = new LinkedHashMap<>();
    /** account id -> (device id -> device public key) */
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    /** contact id -> away status (enabled, message) */
    private final Map<String, JsonObject> awayStatuses = new LinkedHashMap<>();
    /** "contextString/attachmentId" -> the (encrypted) bytes as uploaded */
    private final Map<String, byte[]> attachments = new LinkedHashMap<>();

    ChatStore(ApiStore store) {
        this.store = store;
        try {
            serverKeys = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- data access for tests ----

    public synchronized JsonObject chat(String contextString) {
        return chats.get(contextString);
    }

    public synchronized List<JsonObject> chats() {
        return new ArrayList<>(chats.values());
    }

    public synchronized JsonObject awayStatusOf(String contactId) {
        return awayStatuses.get(contactId);
    }

    /** The bytes uploaded for an attachment of a chat (as uploaded, sealed), or null. */
    public synchronized byte[] attachmentBytes(String contextString, String attachmentId) {
        return attachments.get(contextString + "/" + attachmentId);
    }

    /** The key of a chat, to seal or open its messages as the other side would. */
    public synchronized String chatKey(String contextString) {
        return chats.get(contextString).get("symmetricKey").getAsString();
    }

    /** Opens a chat between the account and the contacts, as if that account had started it. */
    public synchronized JsonObject openChat(String accountId, List<String> contactIds, String name, String chatType) {
        JsonObject user = store.user(accountId);
        return announce(user, createChat(user, contactIds, name, chatType));
    }

    /** The chat's messages as its members read them: each sealed message on its channel opened with the chat's key. */
    public synchronized List<JsonObject> messages(String contextString) {
        JsonObject chat = chats.get(contextString);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : store.realtimeMessages(chat.get("channel").getAsString())) {
            if (!m.isJsonObject() || !m.getAsJsonObject().has("ciphertext")) continue;
            byte[] plain = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(chat.get("symmetricKey").getAsString()),
                    Base64.getDecoder().decode(m.getAsJsonObject().get("nonce").getAsString()),
                    Base64.getDecoder().decode(m.getAsJsonObject().get("ciphertext").getAsString()));
            out.add(com.google.gson.JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return out;
    }

    /** A text from a member into the chat, sealed with the chat's key as the member's app sends it. */
    public synchronized void sendText(String contextString, String contactId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("contactId", contactId);
        message.addProperty("type", "TEXT");
        message.addProperty("content", text);
        publishSealed(chats.get(contextString), message);
    }

    /**
     * An image from a member into the chat, as the member's app sends it: the image sealed with the chat's key under a
     * new nonce and kept as the attachment, then the attachment message with its preview published under that nonce.
     */
    public synchronized JsonObject sendImage(String contextString, String contactId, byte[] image, byte[] preview) {
        JsonObject chat = chats.get(contextString);
        byte[] nonce = randomBytes(24);
        java.io.ByteArrayOutputStream sealed = new java.io.ByteArrayOutputStream();
        cryptolib.CryptoLib.encryptStream(new java.io.ByteArrayInputStream(image), sealed, chat.get("symmetricKey").getAsString(), nonce);
        JsonObject message = new JsonObject();
        message.addProperty("contactId", contactId);
        message.addProperty("type", "ATTACHMENT");
        message.addProperty("mime-type", "image/jpeg");
        message.addProperty("attachmentID", UUID.randomUUID().toString());
        message.addProperty("attachmentReady", true);
        message.addProperty("preview", b64(preview));
        storeAttachment(contextString, message.get("attachmentID").getAsString(), sealed.toByteArray());
        publishSealed(chat, message, nonce);
        return message;
    }

    // ---- chat API (base path gateway/api/secureMessaging/) ----

    /** PUT devices/{deviceId}: keeps the device key; answers the account's channel and its key, sealed to the device. */
    public synchronized JsonObject registerDevice(String authorization, String deviceId, JsonObject body) {
        JsonObject user = store.userOfToken(authorization);
        String accountId = user.get("id").getAsString();
        String publicKey = string(body, "publicKey");
        if (publicKey == null) throw new ApiStore.ApiError(400, 400, "publicKey is required.");
        devices.computeIfAbsent(accountId, k -> new LinkedHashMap<>()).put(deviceId, publicKey);
        JsonObject out = new JsonObject();
        out.add("pubNub", pubNub("org-" + user.get("orgId").getAsString() + "-" + user.get("contactId").getAsString(), accountId));
        out.add("cipher", seal(publicKey, accountKey(accountId)));
        return out;
    }

    /** GET chats?chatTypes=: the chats the user is a member of (and has not left), of those types. */
    public synchronized JsonObject chatList(String authorization, List<String> chatTypes) {
        JsonObject user = store.userOfToken(authorization);
        String contactId = user.get("contactId").getAsString();
        JsonArray content = new JsonArray();
        for (JsonObject chat : chats.values()) {
            if (!isMember(chat, contactId)) continue;
            if (!chatTypes.isEmpty() && !chatTypes.contains(chat.get("chatType").getAsString())) continue;
            JsonObject info = new JsonObject();
            info.add("contextString", chat.get("contextString"));
            info.add("channelName", chat.get("channel"));
            info.add("joinedAt", chat.get("createdAt"));
            info.add("chatType", chat.get("chatType"));
            content.add(info);
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("pageNumber", 1);
        out.addProperty("pageSize", Math.max(100, content.size()));
        out.addProperty("totalElements", content.size());
        out.addProperty("totalPages", 1);
        return out;
    }

    /** PUT chats/{contextString}: the chat's channel and its key, sealed to the device key of the body. */
    public synchronized JsonObject chatKeys(String authorization, String contextString, JsonObject body) {
        JsonObject chat = memberChat(authorization, contextString);
        String publicKey = string(body, "publicKey");
        if (publicKey == null) throw new ApiStore.ApiError(400, 400, "publicKey is required.");
        JsonObject out = new JsonObject();
        out.add("pubNub", pubNub(chat.get("channel").getAsString(), contextString));
        out.add("cipher", seal(publicKey, chat.get("symmetricKey").getAsString()));
        return out;
    }

    /** PATCH chats/{contextString}: renames the chat ({channelName}); incident chats keep their name. */
    public synchronized JsonObject renameChat(String authorization, String contextString, JsonObject body) {
        JsonObject chat = memberChat(authorization, contextString);
        String name = string(body, "channelName");
        if (name == null || name.trim().isEmpty()) throw new ApiStore.ApiError(400, 400, "A name is required.");
        if ("INCIDENT".equals(chat.get("chatType").getAsString())) {
            throw new ApiStore.ApiError(403, 403, "An incident chat cannot be renamed.");
        }
        chat.addProperty("name", name.trim());
        return new JsonObject();
    }

    /** GET receipts/{contextString}: the read and download receipts recorded for the chat. */
    public synchronized JsonArray receipts(String authorization, String contextString) {
        return memberChat(authorization, contextString).getAsJsonArray("receipts").deepCopy();
    }

    /** POST chats/me: per chat of the request the user is a member of, the count of messages not read. */
    public synchronized JsonArray unread(String authorization, JsonObject body) {
        JsonObject user = store.userOfToken(authorization);
        JsonArray out = new JsonArray();
        if (!body.has("contextStrings")) return out;
        for (JsonElement e : body.getAsJsonArray("contextStrings")) {
            JsonObject chat = chats.get(e.getAsString());
            if (chat == null || !isMember(chat, user.get("contactId").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("contextString", chat.get("contextString"));
            item.addProperty("unreadCount", 0);
            out.add(item);
        }
        return out;
    }

    /** PUT profile/away: sets the user's away status ({enabled, message}); an away status needs a message. */
    public synchronized JsonObject setAwayStatus(String authorization, JsonObject body) {
        JsonObject user = store.userOfToken(authorization);
        boolean enabled = body.has("enabled") && body.get("enabled").getAsBoolean();
        String message = string(body, "message");
        if (enabled && (message == null || message.isEmpty())) {
            throw new ApiStore.ApiError(400, 400, "An away status needs a message.");
        }
        JsonObject status = new JsonObject();
        status.addProperty("enabled", enabled);
        status.addProperty("message", message == null ? "" : message);
        awayStatuses.put(user.get("contactId").getAsString(), status);
        return status.deepCopy();
    }

    /** POST chats/{contextString}/attachments?attachmentId=: where to upload the attachment (PUT). */
    public synchronized JsonObject attachmentUploadPlace(String authorization, String contextString, String attachmentId, String host) {
        memberChat(authorization, contextString);
        if (attachmentId == null || attachmentId.isEmpty()) throw new ApiStore.ApiError(400, 400, "attachmentId is required.");
        JsonObject out = new JsonObject();
        out.addProperty("method", "PUT");
        out.addProperty("location", "http://" + host + "/chat-attachments/" + contextString + "/" + attachmentId);
        return out;
    }

    /** The upload itself (PUT to the place handed out above). */
    public synchronized void storeAttachment(String contextString, String attachmentId, byte[] bytes) {
        if (!chats.containsKey(contextString)) throw new ApiStore.ApiError(404, 404, "No such chat.");
        attachments.put(contextString + "/" + attachmentId, bytes);
    }

    /** GET chats/{contextString}/attachments?attachmentId=: the uploaded bytes, for a member. */
    public synchronized byte[] attachment(String authorization, String contextString, String attachmentId) {
        memberChat(authorization, contextString);
        byte[] bytes = attachments.get(contextString + "/" + attachmentId);
        if (bytes == null) throw new ApiStore.ApiError(404, 404, "No such attachment.");
        return bytes;
    }

    /** POST chats/invitations: opens a chat of the user with the contacts ({contactIds, displayName, chatType}). */
    public synchronized JsonObject invite(String authorization, JsonObject body) {
        JsonObject user = store.userOfToken(authorization);
        List<String> contactIds = strings(body, "contactIds");
        if (contactIds.isEmpty()) throw new ApiStore.ApiError(400, 400, "A chat needs at least one contact.");
        String chatType = string(body, "chatType") == null ? "DIRECTORY" : string(body, "chatType");
        JsonObject chat = announce(user, createChat(user, contactIds, string(body, "displayName"), chatType));
        JsonObject out = new JsonObject();
        out.add("contactIds", chat.get("members").deepCopy());
        out.addProperty("displayName", chat.get("name").getAsString());
        out.add("contextString", chat.get("contextString"));
        out.addProperty("isVideoCall", false);
        out.add("caller", user.get("contactId"));
        out.addProperty("receiver", contactIds.get(0));
        out.addProperty("receiverPubNubChannel", chat.get("channel").getAsString());
        out.addProperty("receiverPubNubPublishKey", "pub-stand-in");
        out.addProperty("agoraRoom", "");
        out.addProperty("agoraToken", "");
        return out;
    }

    /**
     * POST chats/invitations/voip: opens a call ({contactIds, displayName, chatType VIDEO_CALL or
     * AUDIO_CALL}); its channel token goes out sealed with the caller's account key.
     */
    public synchronized JsonObject inviteVoip(String authorization, JsonObject body) {
        JsonObject user = store.userOfToken(authorization);
        List<String> contactIds = strings(body, "contactIds");
        String chatType = string(body, "chatType");
        if (contactIds.isEmpty()) throw new ApiStore.ApiError(400, 400, "A call needs a contact.");
        if (!"VIDEO_CALL".equals(chatType) && !"AUDIO_CALL".equals(chatType)) {
            throw new ApiStore.ApiError(400, 400, "chatType must be VIDEO_CALL or AUDIO_CALL.");
        }
        JsonObject chat = createChat(user, contactIds, string(body, "displayName"), chatType);
        String channel = "call-" + UUID.randomUUID();
        String token = "agora-" + UUID.randomUUID();
        chat.addProperty("agoraChannelName", channel);
        chat.addProperty("agoraToken", token);
        String key = accountKey(user.get("id").getAsString());
        byte[] tokenNonce = randomBytes(12);
        byte[] channelNonce = randomBytes(12);
        JsonObject out = new JsonObject();
        out.addProperty("chatType", chatType);
        out.add("contextString", chat.get("contextString"));
        JsonArray ids = new JsonArray();
        for (String id : contactIds) ids.add(Long.parseLong(id));
        out.add("contactIds", ids);
        out.addProperty("agoraChannelName", channel);
        out.addProperty("agoraChannelNonce", b64(channelNonce));
        out.addProperty("agoraToken", b64(aes(Cipher.ENCRYPT_MODE, Base64.getDecoder().decode(key), tokenNonce, token.getBytes(StandardCharsets.UTF_8))));
        out.addProperty("agoraTokenNonce", b64(tokenNonce));
        return out;
    }

    /** PATCH chats/invitations/{contextString}: adds contacts ({contactsToAdd}) to a directory chat. */
    public synchronized JsonObject addContacts(String authorization, String contextString, JsonObject body) {
        JsonObject chat = memberChat(authorization, contextString);
        if (!"DIRECTORY".equals(chat.get("chatType").getAsString())) {
            throw new ApiStore.ApiError(403, 403, "Contacts can be added to a directory chat only.");
        }
        List<String> toAdd = strings(body, "contactsToAdd");
        if (toAdd.isEmpty()) throw new ApiStore.ApiError(400, 400, "No contacts to add.");
        JsonArray members = chat.getAsJsonArray("members");
        for (String id : toAdd) {
            if (!contains(members, id)) members.add(id);
            chat.getAsJsonArray("left").remove(new com.google.gson.JsonPrimitive(id));
        }
        JsonObject out = new JsonObject();
        out.add("contactIds", members.deepCopy());
        out.add("displayName", chat.get("name"));
        out.add("contextString", chat.get("contextString"));
        return out;
    }

    /** POST chats/{contextString}/leave: the user leaves the chat. */
    public synchronized JsonObject leave(String authorization, String contextString) {
        JsonObject user = store.userOfToken(authorization);
        JsonObject chat = memberChat(authorization, contextString);
        chat.getAsJsonArray("left").add(user.get("contactId").getAsString());
        return new JsonObject();
    }

    /**
     * GET /api/v1/chat-contacts/{accountId}/contacts?since&pageNo&pageSize: the account's chat
     * directory, the members of its organization (the account's own contact included: the app names its
     * sender from it and leaves it out of the directory it offers), paged; active users in "active", the
     * others in "inactive".
     */
    public synchronized JsonObject chatContacts(String authorization, String accountId, int pageNo, int pageSize) {
        JsonObject user = store.userOfToken(authorization);
        if (!user.get("id").getAsString().equals(accountId)) {
            throw new ApiStore.ApiError(401, ApiStore.CODE_UNAUTHORIZED, "The session is not valid.");
        }
        List<JsonObject> members = store.usersOf(user.get("orgId").getAsString());
        int size = Math.max(1, pageSize);
        int totalPages = Math.max(1, (members.size() + size - 1) / size);
        JsonArray active = new JsonArray();
        JsonArray inactive = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * size; i < Math.min(members.size(), Math.max(1, pageNo) * size); i++) {
            JsonObject member = members.get(i);
            JsonObject contact = contactOf(member);
            if ("Active".equals(member.get("status").getAsString())) active.add(contact); else inactive.add(contact);
        }
        JsonObject out = new JsonObject();
        out.add("active", active);
        out.add("inactive", inactive);
        out.addProperty("pageNo", Math.max(1, pageNo));
        out.addProperty("pageSize", size);
        out.addProperty("totalPageCount", totalPages);
        out.addProperty("forceSync", false);
        return out;
    }

    // ---- member API ----

    /** GET api/v1/mobile/contactdetail/{orgId}/contact/{contactId}: a member's names. */
    public synchronized JsonObject contactDetail(String organizationId, String contactId) {
        for (JsonObject member : store.usersOf(organizationId)) {
            if (member.get("contactId").getAsString().equals(contactId)) {
                String[] names = names(member);
                JsonObject out = new JsonObject();
                out.addProperty("id", Long.parseLong(contactId));
                out.addProperty("firstName", names[0]);
                out.addProperty("lastName", names[1]);
                out.addProperty("smUser", true);
                out.add("smUserId", member.get("id"));
                return out;
            }
        }
        throw new ApiStore.ApiError(404, 404, "No such contact.");
    }

    // ---- helpers ----

    private JsonObject createChat(JsonObject user, List<String> contactIds, String name, String chatType) {
        String contextString = UUID.randomUUID().toString();
        JsonArray members = new JsonArray();
        members.add(user.get("contactId").getAsString());
        for (String id : contactIds) if (!contains(members, id)) members.add(id);
        JsonObject chat = new JsonObject();
        chat.addProperty("contextString", contextString);
        chat.addProperty("chatType", chatType);
        chat.addProperty("name", name == null || name.isEmpty() ? "Chat" : name);
        chat.addProperty("channel", "chat-" + contextString);
        chat.addProperty("symmetricKey", b64(randomBytes(32)));
        chat.addProperty("createdAt", System.currentTimeMillis());
        chat.add("createdBy", user.get("contactId"));
        chat.add("members", members);
        chat.add("left", new JsonArray());
        chat.add("receipts", new JsonArray());
        chats.put(contextString, chat);
        return chat;
    }

    /**
     * Tells the members of a new chat: its CHAT_INVITATION (all its members, the creator included, as
     * newToChatIds: the app records its participants from them and leaves the creator out of the text)
     * on the chat's channel, and on each invited member's org channel the invitation push with the
     * chat's name sealed with that member's account key.
     */
    private JsonObject announce(JsonObject user, JsonObject chat) {
        JsonObject invitation = new JsonObject();
        invitation.add("contactId", user.get("contactId"));
        invitation.addProperty("type", "CHAT_INVITATION");
        invitation.add("newToChatIds", chat.get("members").deepCopy());
        publishSealed(chat, invitation);
        for (JsonObject member : store.usersOf(user.get("orgId").getAsString())) {
            String contactId = member.get("contactId").getAsString();
            if (contactId.equals(user.get("contactId").getAsString()) || !contains(chat.getAsJsonArray("members"), contactId)) continue;
            byte[] nonce = randomBytes(12);
            JsonObject data = new JsonObject();
            data.add("contextString", chat.get("contextString"));
            data.addProperty("type", "CHAT_INVITATION");
            data.add("contactIds", chat.get("members").deepCopy());
            data.addProperty("ciphertext", b64(aes(Cipher.ENCRYPT_MODE, Base64.getDecoder().decode(accountKey(member.get("id").getAsString())),
                    nonce, chat.get("name").getAsString().getBytes(StandardCharsets.UTF_8))));
            data.addProperty("nonce", b64(nonce));
            JsonObject gcm = new JsonObject();
            gcm.add("data", data);
            JsonObject push = new JsonObject();
            push.add("pn_gcm", gcm);
            store.publish("pub-stand-in", "sub-stand-in", "org-" + member.get("orgId").getAsString() + "-" + contactId, push, "server");
        }
        return chat;
    }

    /** Publishes a chat message (a new id added) on the chat's channel as {ciphertext, nonce} under the chat's key. */
    private void publishSealed(JsonObject chat, JsonObject message) {
        publishSealed(chat, message, randomBytes(24));
    }

    private void publishSealed(JsonObject chat, JsonObject message, byte[] nonce) {
        message.addProperty("id", UUID.randomUUID().toString());
        JsonObject sealed = new JsonObject();
        sealed.addProperty("ciphertext", b64(aes(Cipher.ENCRYPT_MODE, Base64.getDecoder().decode(chat.get("symmetricKey").getAsString()),
                nonce, message.toString().getBytes(StandardCharsets.UTF_8))));
        sealed.addProperty("nonce", b64(nonce));
        store.publish("pub-stand-in", "sub-stand-in", chat.get("channel").getAsString(), sealed, message.get("contactId").getAsString());
    }

    private JsonObject memberChat(String authorization, String contextString) {
        JsonObject user = store.userOfToken(authorization);
        JsonObject chat = chats.get(contextString);
        if (chat == null) throw new ApiStore.ApiError(404, 404, "No such chat.");
        if (!isMember(chat, user.get("contactId").getAsString())) {
            throw new ApiStore.ApiError(403, 403, "Not a member of this chat.");
        }
        return chat;
    }

    private static boolean isMember(JsonObject chat, String contactId) {
        return contains(chat.getAsJsonArray("members"), contactId) && !contains(chat.getAsJsonArray("left"), contactId);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private String accountKey(String accountId) {
        return accountKeys.computeIfAbsent(accountId, k -> b64(randomBytes(32)));
    }

    private JsonObject contactOf(JsonObject member) {
        String[] names = names(member);
        JsonObject contact = new JsonObject();
        contact.add("id", member.get("contactId"));
        contact.addProperty("firstName", names[0]);
        contact.addProperty("lastName", names[1]);
        contact.addProperty("displayName", names[0] + " " + names[1]);
        JsonArray groups = new JsonArray();
        groups.add(store.organizationName(member.get("orgId").getAsString()));
        contact.add("groupsName", groups);
        return contact;
    }

    private static String[] names(JsonObject member) {
        if (member.has("firstName")) {
            return new String[] {member.get("firstName").getAsString(), member.has("lastName") ? member.get("lastName").getAsString() : ""};
        }
        String nickname = member.has("nickname") ? member.get("nickname").getAsString() : member.get("loginId").getAsString();
        int space = nickname.indexOf(' ');
        return space < 0 ? new String[] {nickname, ""} : new String[] {nickname.substring(0, space), nickname.substring(space + 1)};
    }

    private static JsonObject pubNub(String channel, String authKey) {
        JsonObject keys = new JsonObject();
        keys.addProperty("authKey", authKey);
        keys.addProperty("channel", channel);
        keys.addProperty("subscribeKey", "sub-stand-in");
        keys.addProperty("publishKey", "pub-stand-in");
        return keys;
    }

    /** Seals the secret for the device's public key (X25519 agreement with the server key, AES-256-GCM). */
    private JsonObject seal(String devicePublicKey, String secret) {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(serverKeys.getPrivate());
            agreement.doPhase(publicKeyFrom(Base64.getDecoder().decode(devicePublicKey.trim())), true);
            byte[] shared = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            byte[] nonce = randomBytes(12);
            JsonObject cipher = new JsonObject();
            cipher.addProperty("publicKey", b64(rawPublicKey(serverKeys.getPublic())));
            cipher.addProperty("secret", b64(aes(Cipher.ENCRYPT_MODE, shared, nonce, secret.getBytes(StandardCharsets.UTF_8))));
            cipher.addProperty("nonce", b64(nonce));
            return cipher;
        } catch (ApiStore.ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiStore.ApiError(400, 400, "Bad device public key.");
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] nonce, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // X25519 keys travel as 32 little-endian bytes of the u coordinate (as the app's crypto sends them).
    private static byte[] rawPublicKey(PublicKey key) {
        byte[] be = ((XECPublicKey) key).getU().toByteArray();
        byte[] le = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) le[i] = be[be.length - 1 - i];
        return le;
    }

    private static PublicKey publicKeyFrom(byte[] le) throws Exception {
        byte[] be = new byte[le.length + 1];
        for (int i = 0; i < le.length; i++) be[be.length - 1 - i] = le[i];
        return KeyFactory.getInstance("X25519").generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(be)));
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> out = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }
}
