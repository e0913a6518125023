/*
 * Holds seven untyped values, each read and written through a matching getter and setter, with no
 * other logic. Every field is declared Object, so whoever reads a value must check or convert its
 * runtime type before using it as text or a number. Nothing in the class checks values or gives
 * defaults, so every field starts as null until its setter is called.
 */
package cn.udesk.multimerchant.core.bean;

public class AliBean {

    private Object access_id;
    private Object endpoint;
    private Object bucket;
    private Object prefix;
    private Object policy_Base64;
    private Object expire_at;
    private Object signature;

    public Object getAccess_id() {
        return access_id;
    }

    public void setAccess_id(Object access_id) {
        this.access_id = access_id;
    }

    public Object getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Object endpoint) {
        this.endpoint = endpoint;
    }

    public Object getBucket() {
        return bucket;
    }

    public void setBucket(Object bucket) {
        this.bucket = bucket;
    }

    public Object getPrefix() {
        return prefix;
    }

    public void setPrefix(Object prefix) {
        this.prefix = prefix;
    }

    public Object getPolicy_Base64() {
        return policy_Base64;
    }

    public void setPolicy_Base64(Object policy_Base64) {
        this.policy_Base64 = policy_Base64;
    }

    public Object getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(Object expire_at) {
        this.expire_at = expire_at;
    }

    public Object getSignature() {
        return signature;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
    }
}
