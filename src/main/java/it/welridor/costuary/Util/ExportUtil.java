/*
 * Exports every stored record to an .xls workbook on external storage, and can open the result in
 * a spreadsheet viewer. The constructor requests write permission, loads all records from the
 * shared database helper and makes sure the target file exists. exportDatabaseToExcel then writes
 * the same records into three sheets through generateSheet and reports the outcome through a
 * callback, which must be set beforehand to receive anything. The static fields read GlobalUtil's
 * context when the class first loads, so that context has to be ready before any use.
 */
package it.welridor.costuary.Util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExportUtil {
    private Activity activityInstance;
    /**
     * The title labels below are built from this context once, at class load, so their language
     * follows the locale in effect at that moment.
     */
    private static Context context=GlobalUtil.getInstance().getContext();
    private LinkedList<RecordBean> beanList;
    private ExportCallBack callBack;
    private File sdCardDir;
    File targetFile;
    private static String[] titles ={context.getString(R.string.excel_date),context.getString(R.string.excel_type),
            context.getString(R.string.excel_category), context.getString(R.string.excel_remark),
            context.getString(R.string.excel_amount),context.getString(R.string.excel_currency)};

    /**
     * On success the callback receives the written file; on a WriteException or IOException it
     * receives that exception's text.
     */
    public interface ExportCallBack{
        void onExportComplete(File excelFile);

        void onExportFailure(String errorMessage);
    }

    public ExportUtil(Activity activity)
    {
        beanList=new LinkedList<>();

        activityInstance=activity;
        // The permission request does not block, so the records are read and the file is created
        // right away whether or not permission has been granted yet.
        checkPermission();
        beanList=GlobalUtil.getInstance().recordDatabaseHelper.readRecordsForExport();
        sdCardDir=Environment.getExternalStorageDirectory();

        // The file name embeds DateUtil.getDateStr(), so exports under the same date string reuse
        // one file, and the FileOutputStream opened in exportDatabaseToExcel truncates it so that
        // the newest export replaces the earlier one.
        targetFile=new File(sdCardDir+"/Costury/","Export "+DateUtil.getDateStr()+".xls");
        try{
            if(!targetFile.exists())
            {
                // mkdirs creates the folder and any missing parents, and its boolean result is not
                // checked.
                File dir=new File(sdCardDir,"/Costury/");
                dir.mkdirs();
                targetFile.createNewFile();
            }
        }catch (IOException e)
        {
            // A failure here is reported only as a toast; targetFile keeps its path, and
            // exportDatabaseToExcel reports any later error through the callback.
            e.printStackTrace();
            Toast.makeText(GlobalUtil.getInstance().getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void setCallBack(ExportCallBack obj)
    {
        callBack=obj;
    }

    public void exportDatabaseToExcel()
    {
        try {

            OutputStream os=new FileOutputStream(targetFile);
            WritableWorkbook wwb=Workbook.createWorkbook(os);

            // Sheet indices 0, 1 and 2 fix the tab order as All, Expense, Income.
            generateSheet(wwb,"All",0,beanList);

            LinkedList<RecordBean> costList=new LinkedList<RecordBean>();
            LinkedList<RecordBean> earnList=new LinkedList<RecordBean>();

            // Any type other than cost lands in the income list, so the two typed sheets together
            // hold every row of the All sheet.
            for(RecordBean bean:beanList)
            {
                if(bean.getType()== GlobalUtil.RecordType.RECORD_TYPE_COST)
                {
                    costList.add(bean);
                }
                else
                {
                    earnList.add(bean);
                }
            }

            generateSheet(wwb,"Expense",1,costList);
            generateSheet(wwb,"Income",2,earnList);
            // Nothing reaches the file until write() runs, and close() then releases the workbook.
            wwb.write();
            wwb.close();
            // A workbook made on a stream leaves the stream open.
            os.close();
            if (callBack != null) {
                callBack.onExportComplete(targetFile);
            }
        }
        catch (WriteException e)
        {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onExportFailure(e.toString());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onExportFailure(e.toString());
            }
        }
    }
    /**
     * Fills a new sheet at position num. Row 0 holds the six titles, and record i goes to row i+1
     * in the columns date, type, category, remark, amount and currency, matching the order of the
     * titles. An empty list yields a sheet that has only the header row.
     */
    private void generateSheet(WritableWorkbook wwb,String name,int num,LinkedList<RecordBean> beanList)throws WriteException {
        WritableSheet ws=wwb.createSheet(name,num);

        // Each of the six used columns gets width 15; the default width of 30 set below applies
        // only to columns with no explicit width.
        ws.setColumnView(0,15);
        ws.setColumnView(1,15);
        ws.setColumnView(2,15);
        ws.setColumnView(3,15);
        ws.setColumnView(4,15);
        ws.setColumnView(5,15);

        ws.getSettings().setDefaultColumnWidth(30);

        // Both formats are built again for every sheet: cellFormat1 is the bold yellow header
        // style and cellFormat2 is the plain white body style.
        WritableFont font1 = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat cellFormat1 = new WritableCellFormat(font1);
        cellFormat1.setBackground(Colour.YELLOW);
        cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellFormat1.setWrap(true);
        cellFormat1.setAlignment(Alignment.CENTRE);
        cellFormat1.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont font2 = new WritableFont(WritableFont.ARIAL, 14, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat cellFormat2 = new WritableCellFormat(font2);
        cellFormat2.setBackground(Colour.WHITE);
        cellFormat2.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellFormat2.setWrap(true);
        cellFormat2.setAlignment(Alignment.CENTRE);
        cellFormat2.setVerticalAlignment(VerticalAlignment.CENTRE);

        for(int i=0;i<titles.length;i++)
        {
            Label label=new Label(i,0,titles[i],cellFormat1);
            ws.addCell(label);
        }

        for(int i=0;i<beanList.size();i++)
        {
            RecordBean bean=beanList.get(i);

            ws.addCell(new Label(0,i+1,bean.getDate(),cellFormat2));

            if(bean.getType()== GlobalUtil.RecordType.RECORD_TYPE_COST)
            {
                // The type column uses fixed English words, unlike the localized header titles.
                ws.addCell(new Label(1,i+1,"Expense",cellFormat2));
            }
            else
            {
                ws.addCell(new Label(1,i+1,"Income",cellFormat2));
            }

            ws.addCell(new Label(2,i+1,bean.getSubType(),cellFormat2));
            ws.addCell(new Label(3,i+1,bean.getRemark(),cellFormat2));
            // The amount is written as a numeric cell rather than as text, so spreadsheet formulas
            // can use it.
            ws.addCell(new jxl.write.Number(4,i+1,bean.getOriginAmount(),cellFormat2));
            ws.addCell(new Label(5,i+1,bean.getCurrency(),cellFormat2));
        }
    }

    /**
     * Asks the system for any app that views the Excel MIME type. The new-task flag lets a
     * non-activity context start that app. A missing viewer, or any other error, ends as a toast
     * instead of an exception.
     */
    public void openFile(Context checkContext,File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            checkContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(checkContext, "You may not have Excel installed" + "\n\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(checkContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Requests the permission only when it is missing; the answer arrives later through the
     * activity's permission-result callback under request code 0.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(GlobalUtil.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activityInstance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
    }
}
