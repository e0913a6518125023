package cn.udesk.multimerchant.core.bean;

/**
 * The customer's status at a merchant: "queueing" or "idle".
 */
public class CustomerStatusResult {

    /**
     * Being an Object, Gson fills this with a String for a JSON string.
     */
    private Object status;

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }
}
