/*
 * Running amount summed for one subtype; one pie slice.
 */
package it.welridor.costuary.View.Fragment;

class PieChartBean {
    String type;
    double amount;

    public PieChartBean(String type, double amount){
        this.type = type;
        this.amount = amount;

    }
}
