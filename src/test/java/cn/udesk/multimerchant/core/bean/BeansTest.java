/*
 * Checks two bean behaviours. A message's status fields default to and are read as strings.
 * Message beans that hold an ExtrasInfo survive a Java serialisation round trip inside a
 * SendMessage and a MessageReq.
 */
package cn.udesk.multimerchant.core.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class BeansTest {

    @Test
    public void statusAndEventNameAreStrings() {
        // A new message gives "" for send_status rather than null.
        assertEquals("", new ReceiveMessage().getSend_status());
        ReceiveMessage read = new Gson().fromJson("{\"send_status\":\"sent\",\"event_name\":1}", ReceiveMessage.class);
        assertEquals("sent", read.getSend_status());
        // "1.0" is how a Double prints, and Double is the type Gson gives a JSON number read
        // without a declared type.
        assertEquals("1.0", read.getEvent_name());
    }

    @Test
    public void messagesWithExtrasSurviveSerialization() throws Exception {
        ExtrasInfo extras = new ExtrasInfo();
        extras.setFilename("a.png");
        ReceiveMessage received = new ReceiveMessage();
        received.setExtras(extras);
        SendMessage.MessageBean bean = new SendMessage.MessageBean();
        bean.setExtras(extras);
        MessageReq req = new MessageReq();
        req.setMessage(new SendMessage());
        req.getMessage().setMessage(bean);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream throws NotSerializableException unless every nested bean
        // (ReceiveMessage, MessageReq, SendMessage, MessageBean, ExtrasInfo) is Serializable.
        new ObjectOutputStream(bytes).writeObject(new Object[]{received, req});
        Object[] back = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Both copies came back from one stream, which keeps the ExtrasInfo the two messages share
        // as one object.
        assertEquals("a.png", ((ReceiveMessage) back[0]).getExtras().getFilename());
        assertEquals("a.png", ((MessageReq) back[1]).getMessage().getMessage().getExtras().getFilename());
    }
}
