/*
 * A stand-in of the chat server, for the example and the tests: it answers the calls of
 * ../shared/api.md on 127.0.0.1 from state kept in memory and the merchants of merchants.json.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatServerStub {

    private static final Gson GSON = new Gson();
    private final byte[] secret = new byte[32];
    private final byte[] merchantsFile;
    private final JsonArray merchants;
    private final HttpServer server;
    private final Map<String, Customer> customers = new HashMap<>(); // by sdk_token
    private final Map<String, Customer> tokens = new HashMap<>();    // by udesk_token
    private long counter; // message ids, and the order of events

    private static class Customer {
        String sdkToken;
        String pushToken;
        JsonObject push;
        final Map<String, Chat> chats = new HashMap<>(); // by merchant euid
    }

    /** A customer's conversation with one merchant: open while it holds messages. */
    private static class Chat {
        final List<JsonObject> messages = new ArrayList<>();
        long opened;
        long active;
        JsonObject vote;
        final JsonObject fields = new JsonObject();
    }

    /** port 0 takes any free one */
    public ChatServerStub(int port) throws IOException {
        new SecureRandom().nextBytes(secret);
        try (InputStream in = ChatServerStub.class.getResourceAsStream("/merchants.json")) {
            merchantsFile = in.readAllBytes();
        }
        merchants = GSON.fromJson(new String(merchantsFile, UTF_8), JsonObject.class).getAsJsonArray("merchants");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = answer(ex);
        } catch (Exception e) { // 401 and 404 as thrown, else a body or cursor that is wrong: 422
            status = e instanceof SecurityException ? 401 : e instanceof NoSuchElementException ? 404 : 422;
            answer = obj("error", e.toString());
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object answer(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] path = ex.getRequestURI().getPath().substring(1).split("/");
        String named = path.length > 1 && path[0].equals("merchants") ? path[1] : null;
        if (named != null) {
            path[1] = "{m}";
        }
        String route = ex.getRequestMethod() + " " + String.join("/", path);
        if (route.equals("GET sdk/sign")) {
            long timestamp = Instant.now().getEpochSecond();
            return obj("timestamp", timestamp, "sign", sign(q.get("unique"), String.valueOf(timestamp)));
        } else if (route.equals("POST sdk/init")) {
            String[] cred = auth == null || !auth.startsWith("Basic ") ? new String[0]
                    : new String(Base64.getDecoder().decode(auth.substring(6)), UTF_8).split(":", 2);
            if (cred.length != 2 || !MessageDigest.isEqual(sign(q.get("uuid"), cred[0]).getBytes(UTF_8), cred[1].getBytes(UTF_8))) {
                throw new SecurityException("wrong sign");
            }
            Customer customer = customers.computeIfAbsent(q.get("sdk_token"), k -> new Customer());
            customer.sdkToken = q.get("sdk_token");
            customer.pushToken = q.get("push_token");
            String token = UUID.randomUUID().toString();
            tokens.put(token, customer);
            return obj("udesk_token", token);
        } else if (route.equals("GET files/merchants.json")) {
            return merchantsFile;
        }
        Customer c = tokens.get(auth);
        if (c == null) {
            throw new SecurityException("no valid udesk_token");
        }
        JsonObject merchant = named == null ? null : merchant(named);
        String euid = named == null ? null : merchant.get("euid").getAsString();
        Chat chat = named == null ? null : c.chats.computeIfAbsent(euid, k -> new Chat());
        switch (route) {
            case "GET merchants": {
                List<Map.Entry<String, Chat>> open = c.chats.entrySet().stream().filter(e -> !e.getValue().messages.isEmpty())
                        .sorted((a, b) -> Long.compare(b.getValue().active, a.getValue().active)).collect(Collectors.toList());
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Chat> e : open) {
                    JsonObject m = merchant(e.getKey());
                    List<JsonObject> messages = e.getValue().messages;
                    list.add(obj("id", m.get("id"), "euid", e.getKey(), "name", m.get("name"), "unread_count", unread(e.getValue()).size(),
                            "last_message", messages.get(messages.size() - 1)));
                }
                return obj("merchants", list);
            }
            case "PUT push":
                c.push = body(ex);
                return obj("push", c.push);
            case "GET oss/authorization": return upload(c.sdkToken + "/");
            case "GET oss/signature": return upload(q.get("key") + "." + q.get("format"));
            case "GET merchants/{m}": return obj("merchant", obj("id", merchant.get("id"), "euid", euid, "name", merchant.get("name")));
            case "DELETE merchants/{m}":
                chat.messages.clear();
                return obj("deleted", euid);
            case "POST merchants/{m}/messages": {
                JsonObject message = body(ex).getAsJsonObject("message");
                if (empty(message.get("content"))) {
                    throw new IllegalArgumentException("content is empty");
                }
                return obj("message", store(chat, merchant, "in", message.get("content"), message.get("content_type"), message.get("extras")));
            }
            case "GET merchants/{m}/messages": {
                long before = q.get("message") == null ? Long.MAX_VALUE : GSON.fromJson(q.get("message"), JsonObject.class).get("id").getAsLong();
                List<JsonObject> older = chat.messages.stream().filter(m -> m.get("id").getAsLong() < before).collect(Collectors.toList());
                return obj("messages", older.subList(Math.max(0, older.size() - 20), older.size()));
            }
            case "POST merchants/{m}/products": {
                JsonObject product = body(ex);
                if (empty(product.get("name"))) {
                    throw new IllegalArgumentException("name is empty");
                }
                return obj("message", store(chat, merchant, "in", product, GSON.toJsonTree("product"), null));
            }
            case "GET merchants/{m}/unread_count": return obj("unread_count", unread(chat).size());
            case "PUT merchants/{m}/read": {
                List<JsonObject> unread = unread(chat);
                unread.forEach(m -> m.addProperty("read_at", Instant.now().toString()));
                return obj("read", unread.size());
            }
            case "GET merchants/{m}/queue": {
                List<Chat> queue = customers.values().stream().map(o -> o.chats.get(euid)).filter(o -> o != null && !o.messages.isEmpty()).collect(Collectors.toList());
                long ahead = queue.stream().filter(o -> o.opened < chat.opened).count();
                return obj("position", chat.messages.isEmpty() ? 0 : ahead + 1, "count", queue.size());
            }
            case "GET merchants/{m}/oss_authorization": return upload(c.sdkToken + "/" + euid + "/");
            case "GET merchants/{m}/survey": return obj("options", merchant.get("options"));
            case "GET merchants/{m}/survey/vote": return obj("voted", chat.vote != null);
            case "POST merchants/{m}/survey/vote": {
                JsonObject vote = body(ex);
                boolean known = false;
                for (JsonElement option : merchant.getAsJsonArray("options")) {
                    known |= option.getAsJsonObject().get("id").equals(vote.get("option_id"));
                }
                if (!known) {
                    throw new IllegalArgumentException("option_id is not one of the options");
                }
                chat.vote = obj("option_id", vote.get("option_id"), "remark", vote.get("remark"));
                return obj("vote", chat.vote);
            }
            case "PUT merchants/{m}/customer":
                body(ex).getAsJsonObject("customer_field").entrySet().forEach(e -> chat.fields.add(e.getKey(), e.getValue()));
                return obj("customer_field", chat.fields);
            case "GET merchants/{m}/customer": return obj("status", chat.messages.isEmpty() ? "idle" : "queueing");
            case "GET merchants/{m}/navigates": return obj("navigates", merchant.get("navigates"));
            case "GET merchants/{m}/feedbacks": return obj("feedbacks", merchant.get("feedbacks"));
            default: throw new NoSuchElementException("no such call");
        }
    }

    /** Stores a message; the first one opens the conversation and the merchant's welcome follows it. */
    private JsonObject store(Chat chat, JsonObject merchant, String direction, JsonElement content, JsonElement type, JsonElement extras) {
        String now = Instant.now().toString();
        JsonObject message = obj("id", ++counter, "uuid", UUID.randomUUID().toString(), "direction", direction,
                "created_at", now, "sent_at", now, "content", content, "content_type", type, "extras", extras,
                "merchant_id", merchant.get("id"), "merchant_euid", merchant.get("euid"), "category", "message", "send_status", "sent");
        chat.messages.add(message);
        chat.active = counter;
        if (chat.messages.size() == 1) {
            chat.opened = counter;
            store(chat, merchant, "out", merchant.get("welcome"), GSON.toJsonTree("text"), null);
        }
        return message;
    }

    private static List<JsonObject> unread(Chat chat) {
        return chat.messages.stream().filter(m -> m.get("direction").getAsString().equals("out") && !m.has("read_at")).collect(Collectors.toList());
    }

    /** The merchant whose euid or id is named; 404 for none. */
    private JsonObject merchant(String named) {
        for (JsonElement m : merchants) {
            JsonObject merchant = m.getAsJsonObject();
            if (named.equals(merchant.get("euid").getAsString()) || named.equals(merchant.get("id").getAsString())) {
                return merchant;
            }
        }
        throw new NoSuchElementException("no merchant " + named);
    }

    /** An upload authorization for keys that start with prefix, for one hour. */
    private JsonObject upload(String prefix) throws Exception {
        long expireAt = Instant.now().getEpochSecond() + 3600;
        JsonObject policy = obj("expiration", Instant.ofEpochSecond(expireAt).toString(), "conditions", List.of(List.of("starts-with", "$key", prefix)));
        String policyBase64 = Base64.getEncoder().encodeToString(GSON.toJson(policy).getBytes(UTF_8));
        return obj("access_id", "stand-in", "bucket", "stand-in-uploads", "endpoint", baseUrl() + "files/",
                "prefix", prefix, "policy_Base64", policyBase64, "expire_at", expireAt,
                "signature", Base64.getEncoder().encodeToString(hmac("HmacSHA1", policyBase64)));
    }

    private String sign(String unique, String timestamp) throws Exception {
        return String.format("%064x", new BigInteger(1, hmac("HmacSHA256", unique + ":" + timestamp)));
    }

    private byte[] hmac(String algorithm, String data) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secret, algorithm));
        return mac.doFinal(data.getBytes(UTF_8));
    }

    private static JsonObject body(HttpExchange ex) {
        return GSON.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class);
    }

    private static boolean empty(JsonElement e) {
        return e == null || e.isJsonNull() || e.isJsonPrimitive() && e.getAsString().isEmpty();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }
}
