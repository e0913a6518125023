package cn.udesk.multimerchant.core.bean;

/**
 * The merchant's feedback setting: {enabled, hint}.
 */
public class FeedbacksResult {

    /**
     * Being an Object, Gson fills this with a Map for a JSON object.
     */
    private Object feedbacks;

    public Object getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(Object feedbacks) {
        this.feedbacks = feedbacks;
    }
}
