package cn.udesk.multimerchant.core.bean;

/**
 * Customer fields to merge at a merchant, as {name: value}.
 */
public class UpdateCustomerField {

    /**
     * Gson writes a Map set here as a JSON object of fields.
     */
    private Object customer_field;

    public Object getCustomer_field() {
        return customer_field;
    }

    public void setCustomer_field(Object customer_field) {
        this.customer_field = customer_field;
    }
}
