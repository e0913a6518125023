/*
 * Runs one customer session from start to finish against a chat server started in the same
 * process. The program points UdeskLibConst at that server, gets a sign, and initialises to get a
 * udesk_token. It then sends two texts to m-books, reads them back, lists the merchants, and shows
 * the unread count before and after marking the conversation read. UdeskLibConst is static state
 * that later calls read, so each field is set before the call that needs it.
 */
package example;

import cn.udesk.multimerchant.core.UdeskLibConst;
import cn.udesk.multimerchant.core.bean.ReceiveMessage;
import cn.udesk.multimerchant.core.bean.SendMessage;
import cn.udesk.multimerchant.core.net.SdkRetrofitClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import stubs.ChatServerStub;

/** The library's start: a calling app's part, against the stand-in of the chat server (stubs/). */
public class ChatExample {

    public static void main(String[] args) throws Exception {
        ChatServerStub server = new ChatServerStub(0);
        try {
            UdeskLibConst.BASE_URL = server.baseUrl();
            UdeskLibConst.uuid = "example-device";
            SdkRetrofitClient client = SdkRetrofitClient.getInstance();
            JsonObject sign = print("getSign", client.getSign(UdeskLibConst.uuid));
            UdeskLibConst.timestamp = sign.get("timestamp").getAsString();
            UdeskLibConst.sign = sign.get("sign").getAsString();
            // The udesk_token is not stored globally; it is passed to every later call.
            String token = print("init", client.init("example-customer", "example-push-token")).get("udesk_token").getAsString();
            for (String text : new String[]{"Hello", "Where is my order?"}) {
                SendMessage.MessageBean bean = new SendMessage.MessageBean();
                bean.setContent(text);
                bean.setContent_type("text");
                SendMessage message = new SendMessage();
                message.setMessage(bean);
                print("createMessage", client.createMessage(token, "m-books", message));
            }
            // A null cursor leaves the message parameter out, which asks for the newest page.
            JsonObject messages = print("getMessages", client.getMessages(token, "m-books", null));
            for (ReceiveMessage m : new Gson().fromJson(messages.get("messages"), ReceiveMessage[].class)) {
                System.out.println("  " + m.getDirection() + ": " + m.getContent());
            }
            print("getMerchants", client.getMerchants(token));
            // Only the welcome is an outgoing message, so this prints 1, and after setMessageRead
            // the second count prints 0.
            print("unreadCount", client.unreadCount(token, "m-books"));
            print("setMessageRead", client.setMessageRead(token, "m-books"));
            print("unreadCount", client.unreadCount(token, "m-books"));
        } finally {
            // Stopping in finally frees the port even when a call throws.
            server.stop();
        }
    }

    private static JsonObject print(String name, Call<okhttp3.ResponseBody> call) throws Exception {
        // Executes the call on this thread; a ResponseBody can be read only once, so its text is
        // kept and used for both printing and parsing.
        String body = call.execute().body().string();
        System.out.println(name + ": " + body);
        return new Gson().fromJson(body, JsonObject.class);
    }
}
