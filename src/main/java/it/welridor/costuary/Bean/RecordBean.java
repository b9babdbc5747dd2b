/*
 * Holds one ledger record: a UUID, currency code, amount, cost-or-other type, subtype, remark and
 * a yyyy-MM-dd date. The no-arg constructor stamps a random UUID and today's date. The UUID
 * constructor leaves the date null until setDate is called. getAmount converts the stored amount
 * into the configured primary currency using the rate CurrencyUtil finds for the pair code and
 * this record's date, while getOriginAmount returns the figure as entered.
 */
package it.welridor.costuary.Bean;

import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.CurrencyUtil;
import it.welridor.costuary.Util.GlobalUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class RecordBean {
    private String uuid;
    private String currency;
    private double amount;
    private GlobalUtil.RecordType type;//消费或支出
    private String subType;
    private String remark;
    private String date;

    /**
     * Returns a boxed Boolean that is true only for RECORD_TYPE_COST; a null type gives false.
     */
    public Boolean isCostType() {
        return type == GlobalUtil.RecordType.RECORD_TYPE_COST;
    }

    public RecordBean() {
        uuid = UUID.randomUUID().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        date = formatter.format(curDate);
    }

    /**
     * The date stays null here until setDate is called, and getAmount passes it on unchanged to
     * the rate lookup.
     */
    public RecordBean(String uuid) {
        this.uuid = uuid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getUUID() {
        return uuid.toString();
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount() {
        double fAmount;
        // currency must be set or this throws NullPointerException; each call builds a new
        // Configuration, which rereads SharedPreferences.
        if (currency.equals(new Configuration().getPrimaryCurrency()))
            fAmount = amount;
        else {
            // The pair code is this currency followed by the primary one, e.g. "USDCNY"; 12.5 USD
            // at a rate of 6.669 gives 83.3625.
            fAmount = amount * CurrencyUtil.readExchangeRate(currency + new Configuration().getPrimaryCurrency(), date);
            // Rounds half-up to two places, so 83.3625 becomes 83.36; amounts already in the
            // primary currency skip rounding.
            fAmount = new BigDecimal(fAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return fAmount;
    }

    public double getOriginAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public GlobalUtil.RecordType getType() {
        return type;
    }

    public void setType(GlobalUtil.RecordType type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // type must be non-null here or this throws NullPointerException.
        return uuid.toString() + " " + date + " " + type.toString() + " " + subType + " " + remark + " " + amount + " " + currency;
    }
}
