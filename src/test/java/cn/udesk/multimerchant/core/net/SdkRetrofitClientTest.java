package cn.udesk.multimerchant.core.net;

import static org.junit.Assert.assertEquals;

import cn.udesk.multimerchant.core.UdeskLibConst;
import cn.udesk.multimerchant.core.bean.AliBean;
import cn.udesk.multimerchant.core.bean.Products;
import cn.udesk.multimerchant.core.bean.ReceiveMessage;
import cn.udesk.multimerchant.core.bean.SendMessage;
import cn.udesk.multimerchant.core.bean.SurvyOption;
import cn.udesk.multimerchant.core.bean.UpdateCustomerField;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import stubs.ChatServerStub;

/** Each job through SdkRetrofitClient against the stand-in of the chat server. */
@RunWith(RobolectricTestRunner.class)
public class SdkRetrofitClientTest {

    private static final Gson GSON = new Gson();
    private SdkRetrofitClient client;
    private ChatServerStub server;
    private String token; // alice's

    @Before
    public void startServer() throws Exception {
        server = new ChatServerStub(0);
        UdeskLibConst.BASE_URL = server.baseUrl();
        client = SdkRetrofitClient.getInstance();
        client.createServiceApi(); // the instance outlives a test, and each test has its own server
        // Each test must log in again because tokens live in the server instance, and every test
        // gets a new one.
        token = login("alice");
    }

    @After
    public void stopServer() {
        // Frees the port and the server thread between tests.
        server.stop();
    }

    /** getSign and init as an app does them; the customer's udesk_token. */
    private String login(String sdkToken) throws Exception {
        UdeskLibConst.uuid = "device-" + sdkToken;
        JsonObject sign = json(client.getSign(UdeskLibConst.uuid));
        UdeskLibConst.timestamp = sign.get("timestamp").getAsString();
        UdeskLibConst.sign = sign.get("sign").getAsString();
        // "push" becomes the customer's push token; the answer holds a new udesk_token.
        return json(client.init(sdkToken, "push")).get("udesk_token").getAsString();
    }

    private static JsonObject json(Call<ResponseBody> call) throws Exception {
        retrofit2.Response<ResponseBody> response = call.execute();
        // The status is checked before the body is read, because Retrofit gives a null body for an
        // error status.
        assertEquals(200, response.code());
        return GSON.fromJson(response.body().string(), JsonObject.class);
    }

    private static SendMessage text(String content) {
        // Built from JSON, so only content is set and content_type is sent as absent.
        return GSON.fromJson("{\"message\":{\"content\":\"" + content + "\"}}", SendMessage.class);
    }

    private List<ReceiveMessage> messages(String messageJson) throws Exception {
        // Reads the m-books conversation of alice's token; a null messageJson asks for the newest
        // page.
        return List.of(GSON.fromJson(json(client.getMessages(token, "m-books", messageJson)).get("messages"), ReceiveMessage[].class));
    }

    @Test
    public void signAndInitGiveATokenAndAWrongSignIsRefused() throws Exception {
        // 36 is the length of a UUID string: 32 hex digits and 4 hyphens.
        assertEquals(36, token.length());
        UdeskLibConst.sign = "0".repeat(64);
        assertEquals(401, client.init("alice", "push").execute().code());
    }

    @Test
    public void messagesComeBackInOrderAndTheCursorPagesBack() throws Exception {
        // Ids run first=1, welcome=2 and second=3, because the welcome is stored right after the
        // first message.
        json(client.createMessage(token, "m-books", text("first")));
        json(client.createMessage(token, "m-books", text("second")));
        List<ReceiveMessage> all = messages(null);
        assertEquals(List.of("first", "Welcome to the Book Shop! How can we help?", "second"), List.of(all.get(0).getContent(), all.get(1).getContent(), all.get(2).getContent()));
        // A cursor of message 3 gives the messages with id below 3, so the result equals the first
        // two messages of the full page.
        assertEquals(all.subList(0, 2).toString(), messages(GSON.toJson(all.get(2))).toString());
    }

    @Test
    public void aProductBecomesAMessage() throws Exception {
        Products products = new Products();
        products.setName("Atlas");
        // Merchant "1" is m-books, so the product opens that conversation and comes before the
        // welcome.
        json(client.sendProducts(token, "1", products));
        ReceiveMessage first = messages(null).get(0);
        assertEquals("product", first.getContent_type());
        // Gson reads the content object into an Object field as a Map, so the name is looked up by
        // key.
        assertEquals("Atlas", ((Map<?, ?>) first.getContent()).get("name"));
    }

    @Test
    public void merchantsAreListedNamedAndDeleted() throws Exception {
        json(client.createMessage(token, "m-books", text("hi")));
        json(client.createMessage(token, "m-tea", text("hi")));
        // Each chat's active value is the id of its last stored message: m-books 2 (its welcome)
        // and m-tea 4. Sorting by newest activity puts m-tea first.
        assertEquals(List.of("m-tea", "m-books"), euids());
        assertEquals("Tea House", json(client.getMerchantsDetails(token, "2")).getAsJsonObject("merchant").get("name").getAsString());
        // Deleting empties m-tea's messages, and the list shows only conversations that hold
        // messages.
        json(client.deleteMerchants(token, "m-tea"));
        assertEquals(List.of("m-books"), euids());
    }

    private List<String> euids() throws Exception {
        List<String> euids = new ArrayList<>();
        json(client.getMerchants(token)).getAsJsonArray("merchants").forEach(m -> euids.add(m.getAsJsonObject().get("euid").getAsString()));
        return euids;
    }

    @Test
    public void readingTheMessagesClearsTheUnreadCount() throws Exception {
        json(client.createMessage(token, "m-books", text("hi")));
        // "hi" is incoming, so only the welcome counts: 1 before marking read and 0 after.
        assertEquals(1, json(client.unreadCount(token, "m-books")).get("unread_count").getAsInt());
        assertEquals(1, json(client.setMessageRead(token, "m-books")).get("read").getAsInt());
        assertEquals(0, json(client.unreadCount(token, "m-books")).get("unread_count").getAsInt());
    }

    @Test
    public void switchPushSendsTheDeviceForAndroid() throws Exception {
        JsonObject push = json(client.switchPush(token, true, "device-1")).getAsJsonObject("push");
        assertEquals("{\"online\":true,\"device_euid\":\"device-1\",\"platform\":\"android\",\"production\":false}", push.toString());
    }

    @Test
    public void uploadAuthorizationsCoverTheirPrefix() throws Exception {
        // All three calls are built before the loop and each runs once inside it; Map.of's order
        // is unspecified, which does not matter here. Expected prefixes are the sdk_token plus "/"
        // (alice/), that plus the euid (alice/m-books/), and key.format (photo.jpg).
        for (Map.Entry<String, Call<ResponseBody>> e : Map.of("alice/", client.getAliInfo(token), "alice/m-books/",
                client.ossAuthorization(token, "m-books"), "photo.jpg", client.getOssSignature(token, "photo", "jpg")).entrySet()) {
            AliBean bean = GSON.fromJson(json(e.getValue()), AliBean.class);
            assertEquals(e.getKey(), bean.getPrefix());
            // The policy is Base64 JSON whose last entry restricts upload keys to the prefix.
            String policy = new String(Base64.getDecoder().decode((String) bean.getPolicy_Base64()));
            assertEquals(true, policy.endsWith("\"conditions\":[[\"starts-with\",\"$key\",\"" + e.getKey() + "\"]]}"));
        }
    }

    @Test
    public void downloadGivesTheFileWithoutAToken() throws Exception {
        String file = client.download(server.baseUrl() + "files/merchants.json").execute().body().string();
        // Index 1 is the second merchant in the file.
        assertEquals("Tea House", GSON.fromJson(file, JsonObject.class).getAsJsonArray("merchants").get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aVoteForAnOfferedOptionIsKept() throws Exception {
        SurvyOption vote = new SurvyOption();
        vote.setOption_id(GSON.fromJson(json(client.surveyConfig(token, "m-books")).getAsJsonArray("options").get(1), Map.class).get("id"));
        // hasSurvey takes m-books by its id "1"; before the vote the conversation holds none.
        assertEquals(false, json(client.hasSurvey(token, "1")).get("voted").getAsBoolean());
        json(client.voteSurvey(token, "m-books", vote));
        assertEquals(true, json(client.hasSurvey(token, "1")).get("voted").getAsBoolean());
    }

    @Test
    public void customersQueueInOrderAndHaveAStatus() throws Exception {
        json(client.createMessage(token, "m-books", text("hi")));
        String bob = login("bob");
        json(client.createMessage(bob, "m-books", text("hi")));
        // Alice's conversation opened at id 1 and bob's at id 3, so counting earlier openings
        // gives positions 1 and 2.
        assertEquals(1, json(client.queue(token, "m-books")).get("position").getAsInt());
        assertEquals(2, json(client.queue(bob, "m-books")).get("position").getAsInt());
        assertEquals("queueing", client.getCustomerStatus(bob, "m-books").execute().body().getStatus());
        assertEquals("idle", client.getCustomerStatus(bob, "m-tea").execute().body().getStatus());
    }

    @Test
    public void customerFieldsMerge() throws Exception {
        UpdateCustomerField fields = new UpdateCustomerField();
        fields.setCustomer_field(Map.of("name", "Alice"));
        client.updateCustomerField(token, "m-books", fields).execute();
        fields.setCustomer_field(Map.of("city", "Hangzhou"));
        assertEquals(Map.of("name", "Alice", "city", "Hangzhou"), client.updateCustomerField(token, "m-books", fields).execute().body().getCustomer_field());
    }

    @Test
    public void navigatesAndFeedbacksComeFromTheMerchant() throws Exception {
        Object navigates = client.getNavigates(token, "m-books").execute().body().getNavigates();
        // Gson reads a JSON array in an Object field as a List and an object as a Map; "Refunds"
        // is the second navigation entry.
        assertEquals("Refunds", ((Map<?, ?>) ((List<?>) navigates).get(1)).get("name"));
        Object feedbacks = client.getFeedbacks(token, "m-tea").execute().body().getFeedbacks();
        assertEquals(false, ((Map<?, ?>) feedbacks).get("enabled"));
    }

    @Test
    public void createServiceApiSendsTheNextCallToTheNewServer() throws Exception {
        server.stop();
        server = new ChatServerStub(0);
        UdeskLibConst.BASE_URL = server.baseUrl();
        client.createServiceApi();
        // The old server is stopped, so a request to its port could not connect. A 401 shows the
        // request reached the new server, which knows no old token.
        assertEquals(401, client.getMerchants(token).execute().code());
    }
}
