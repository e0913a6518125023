/*
 * Carries four optional attachment details as untyped values. Both ReceiveMessage and
 * SendMessage.MessageBean keep one of these in their extras field. Implementing Serializable with
 * a fixed serialVersionUID lets it be serialized along with either of those classes.
 */
package cn.udesk.multimerchant.core.bean;

import java.io.Serializable;

/**
 * desc   :Extras里的报文信息
 */

public class ExtrasInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field is Object, so values such as duration or filesize must be converted by the caller
     * before any arithmetic.
     */
    private Object duration; //音频时长
    private Object filename; //文件名
    private Object filesize; //文件大小
    private Object fileext; //文件后缀

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getFilename() {
        return filename;
    }

    public void setFilename(Object filename) {
        this.filename = filename;
    }

    public Object getFilesize() {
        return filesize;
    }

    public void setFilesize(Object filesize) {
        this.filesize = filesize;
    }

    public Object getFileext() {
        return fileext;
    }

    public void setFileext(Object fileext) {
        this.fileext = fileext;
    }
}
