package it.welridor.costuary.Bean;

/**
 * One row of the detail dialog: a record's date, remark and amount.
 */
public class DetailBean {
    private String date;
    private String remark;
    private double amount;

    public DetailBean(String date, String remark, double amount) {
        this.date = date;
        this.remark = remark;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public double getAmount() {
        return amount;
    }
}
