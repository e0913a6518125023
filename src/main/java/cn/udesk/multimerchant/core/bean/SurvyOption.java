/*
 * The body of voteSurvey: option_id is copied from one of the options that surveyConfig returns,
 * and remark is sent with it.
 */
package cn.udesk.multimerchant.core.bean;

public class SurvyOption {

    private Object option_id;
    private Object remark;

    public Object getOption_id() {
        return option_id;
    }

    public void setOption_id(Object option_id) {
        this.option_id = option_id;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }
}
