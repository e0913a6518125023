/*
 * Models one chat message. Its fields fall into two groups. The first is untyped server values
 * such as ids, timestamps, direction, category and content. The second is typed view state:
 * localPath, the read and send flags, the playing state, precent and the navigation fields. Most
 * accessors pass the stored value straight through. getEvent_name and getSend_status instead
 * convert their stored Object to a String through BaseUtils.objectToString. Because the class and
 * its ExtrasInfo field are Serializable, a whole message, view state included, can be serialized
 * in one piece.
 */
package cn.udesk.multimerchant.core.bean;

import cn.udesk.multimerchant.core.utils.BaseUtils;

import java.io.Serializable;

/**
 * desc   :消息体
 */

public class ReceiveMessage implements Serializable {

    /**
     * Fixed serialVersionUID keeps previously serialized instances readable after fields are
     * added.
     */
    private static final long serialVersionUID = 6539584108913484078L;
    /**
     * Server-side values are typed Object, so the caller must convert each one, for example an id
     * or a timestamp, before comparing it.
     */
    private Object id;
    private Object uuid;  //消息ID
    private Object direction;
    private Object created_at;
    private Object sent_at;
    private Object read_at;
    private Object failed_at;
    private String localPath;
    /**
     * readFlag and sendFlag are ints, so a new instance starts with both at 0 until a setter runs.
     */
    private int readFlag;//是否已阅读
    private int sendFlag;//发送状态
    private Object category;
    private Object merchant_id;
    private Object merchant_euid;
    private Object event_name;
    /**
     * This field is public, so code can change it directly as well as through setPlaying. It is
     * not transient, so the playing state is serialized with the message.
     */
    public boolean isPlaying;
    /**
     * Starts as "" rather than null, so getSend_status converts an empty string for a message
     * whose status was never set.
     */
    private Object send_status = "";

    /**
     * The content accessors come before the content field is declared; Java permits this because
     * fields belong to the class, not to the order of the source.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    private Object content;
    private Object content_type;
    /**
     * The same ExtrasInfo type is used by SendMessage.MessageBean, so attachment details keep one
     * shape in both directions.
     */
    private ExtrasInfo extras;

    /**
     * Defaults to 0 and is only read and written through getPrecent and setPrecent.
     */
    private int precent;

    /**
     * navigatesParentId, isShowPrevious and isNavigatesClickable are plain view state and start as
     * null, false and false.
     */
    private String navigatesParentId;

    private boolean isShowPrevious;

    private boolean isNavigatesClickable;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    public Object getDirection() {
        return direction;
    }

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Object created_at) {
        this.created_at = created_at;
    }

    public Object getSent_at() {
        return sent_at;
    }

    public void setSent_at(Object sent_at) {
        this.sent_at = sent_at;
    }

    public Object getRead_at() {
        return read_at;
    }

    public void setRead_at(Object read_at) {
        this.read_at = read_at;
    }

    public Object getFailed_at() {
        return failed_at;
    }

    public void setFailed_at(Object failed_at) {
        this.failed_at = failed_at;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public Object getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(Object merchant_id) {
        this.merchant_id = merchant_id;
    }

    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Object getMerchant_euid() {
        return merchant_euid;
    }

    public void setMerchant_euid(Object merchant_euid) {
        this.merchant_euid = merchant_euid;
    }

    /**
     * The setter takes any Object, but the getter always returns a String built by
     * BaseUtils.objectToString. A caller comparing event names therefore sees the converted form,
     * not the stored object.
     */
    public String getEvent_name() {
        return BaseUtils.objectToString(event_name);
    }


    public void setEvent_name(Object event_name) {
        this.event_name = event_name;
    }

    /**
     * Works the same way as getEvent_name, converting the stored send_status, "" by default, into
     * a String through BaseUtils.objectToString.
     */
    public String getSend_status() {
        return BaseUtils.objectToString(send_status);
    }

    public void setSend_status(Object send_status) {
        this.send_status = send_status;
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

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    public String getNavigatesParentId() {
        return navigatesParentId;
    }

    public void setNavigatesParentId(String navigatesParentId) {
        this.navigatesParentId = navigatesParentId;
    }

    public boolean isShowPrevious() {
        return isShowPrevious;
    }

    public void setShowPrevious(boolean showPrevious) {
        isShowPrevious = showPrevious;
    }

    public boolean isNavigatesClickable() {
        return isNavigatesClickable;
    }

    public void setNavigatesClickable(boolean navigatesClickable) {
        isNavigatesClickable = navigatesClickable;
    }

    /**
     * The output lists the server fields, the flags, isPlaying and send_status. It leaves out
     * content, content_type, extras, precent and the three navigation fields, so a logged message
     * does not show those.
     */
    @Override
    public String toString() {
        return "ReceiveMessage{" +
                "id=" + id +
                ", uuid=" + uuid +
                ", direction=" + direction +
                ", created_at=" + created_at +
                ", sent_at=" + sent_at +
                ", read_at=" + read_at +
                ", failed_at=" + failed_at +
                ", localPath='" + localPath + '\'' +
                ", readFlag=" + readFlag +
                ", sendFlag=" + sendFlag +
                ", category=" + category +
                ", merchant_id=" + merchant_id +
                ", merchant_euid=" + merchant_euid +
                ", event_name=" + event_name +
                ", isPlaying=" + isPlaying +
                ", send_status=" + send_status +
                '}';
    }
}
