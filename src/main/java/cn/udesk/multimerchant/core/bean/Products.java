/*
 * The product card that sendProducts posts; each field is an untyped Object, and Gson writes its
 * runtime value, such as the String name.
 */
package cn.udesk.multimerchant.core.bean;

public class Products {

    private Object name;
    private Object url;
    private Object image;

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
