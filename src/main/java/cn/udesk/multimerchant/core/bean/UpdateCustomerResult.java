package cn.udesk.multimerchant.core.bean;

/**
 * All of the customer's fields at a merchant after the merge.
 */
public class UpdateCustomerResult {

    /**
     * Gson reads the merged fields back as a Map.
     */
    private Object customer_field;

    public Object getCustomer_field() {
        return customer_field;
    }

    public void setCustomer_field(Object customer_field) {
        this.customer_field = customer_field;
    }
}
