package it.welridor.costuary.Bean;

import cn.bmob.v3.BmobObject;

/**
 * A user's feedback as sent from FeedbackActivity: the advice text and the contact info.
 */
public class Feedback extends BmobObject {
    private String advice;
    private String info;

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
