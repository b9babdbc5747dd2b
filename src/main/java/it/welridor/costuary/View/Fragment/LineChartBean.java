/*
 * One line-chart point: its x position and the amount summed there.
 */
package it.welridor.costuary.View.Fragment;

class LineChartBean {
         int indexOfDay;
         double amount;
         public LineChartBean(int indexOfDay, double amount){
             this.indexOfDay = indexOfDay;
             this.amount = amount;

         }
     }
