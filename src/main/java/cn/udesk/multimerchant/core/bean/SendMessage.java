/*
 * Wraps the outgoing message content, built from content, content_type, optional ExtrasInfo and
 * menu_id, inside a nested MessageBean. SdkRetrofitClient.createMessage passes a SendMessage as is
 * to UdeskSdkApi.createMessage. The outer class, MessageBean and ExtrasInfo are all Serializable,
 * so the whole object graph can be serialized together.
 */
package cn.udesk.multimerchant.core.bean;

import java.io.Serializable;

/**
 * desc   :消息体
 */

public class SendMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * A static nested class can be created without an outer SendMessage instance. The caller
     * builds it first and then attaches it with setMessage.
     */
    public static class MessageBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private Object content;
        private Object content_type;
        private ExtrasInfo extras;
        /**
         * Like the other fields it is untyped and null unless set, so a message sent without
         * setMenu_id carries no menu_id value.
         */
        private Object menu_id;

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getContent_type() {
            return content_type;
        }

        public void setContent_type(Object content_type) {
            this.content_type = content_type;
        }

        public ExtrasInfo getExtras() {
            return extras;
        }

        public void setExtras(ExtrasInfo extras) {
            this.extras = extras;
        }

        public Object getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(Object menu_id) {
            this.menu_id = menu_id;
        }
    }
}
