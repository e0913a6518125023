/*
 * Adds one level of nesting around a SendMessage, kept in the message field and reached through a
 * plain getter and setter.
 */
package cn.udesk.multimerchant.core.bean;

import java.io.Serializable;

/**
 * Serializable wrapper whose only content is a SendMessage.
 */
public class MessageReq implements Serializable {

    private static final long serialVersionUID = 5858645869128850809L;
    private SendMessage message;

    public SendMessage getMessage() {
        return message;
    }

    public void setMessage(SendMessage message) {
        this.message = message;
    }
}
