package cn.udesk.multimerchant.core.bean;

/**
 * The merchant's navigation menu: a list of {id, name, parent_id}.
 */
public class NavigatesResult {

    /**
     * Being an Object, Gson fills this with a List of Maps for a JSON array.
     */
    private Object navigates;

    public Object getNavigates() {
        return navigates;
    }

    public void setNavigates(Object navigates) {
        this.navigates = navigates;
    }
}
