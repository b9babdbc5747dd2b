/*
 * Stores expense and income records in one SQLite table and turns rows back into RecordBean
 * objects. addRecord, modifyRecord and removeRecord write to the table, and the last two find rows
 * by the uuid column rather than by the numeric id. The readers share one row-to-bean mapping and
 * walk each cursor from its last row to its first. readRecords groups rows by equal date, and the
 * weekly and monthly readers pass it a date range from DateUtil. readYearlyRecords sorts rows into
 * buckets by calendar month.
 */
package it.welridor.costuary.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import it.welridor.costuary.Bean.RecordBean;

import java.util.LinkedList;

public class RecordDatabaseHelper extends SQLiteOpenHelper {
    private static String TAG="RecordDatabaseHelper";

    /**
     * The range query and the month query compare dates as stored text, and strftime in
     * readYearlyRecords returns a month only for date strings that SQLite can parse, so both
     * depend on the format that callers store.
     */
    private static final String CREATE_RECORD_DB="create table Record (" +
            "id integer primary key autoincrement, " +
            "uuid text, " +
            "type text, " +
            "subtype text, " +
            "remark text, " +
            "amount double, " +
            "currency text, " +
            "date date)";

    public static final String DB_NAME_RECORD="Record";

    public RecordDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version ) {
        super(context, name, factory, version);
        Log.d(TAG,"Database initialized");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d(TAG,"onCreate");
        sqLiteDatabase.execSQL(CREATE_RECORD_DB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The type enum is stored by its toString name, which the readers match against
     * "RECORD_TYPE_COST"; SQLite assigns the autoincrement id.
     */
    public void addRecord(RecordBean bean)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put("uuid",bean.getUUID());
        values.put("type",bean.getType().toString());
        values.put("subtype",bean.getSubType());
        values.put("remark",bean.getRemark());
        values.put("amount",bean.getOriginAmount());
        values.put("currency",bean.getCurrency());
        values.put("date",bean.getDate());

        db.insert("Record",null,values);
        values.clear();

    }

    /**
     * @param uuid Record的uuid
     * @param bean 被修改后的Record的主体
     */
    public void modifyRecord(String uuid,RecordBean bean)
    {
        // Date and uuid are not written, so an edited record keeps its original date and identity;
        // every row that shares the uuid is updated.
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put("type",bean.getType().toString());
        values.put("subtype",bean.getSubType());
        values.put("remark",bean.getRemark());
        values.put("amount",bean.getOriginAmount());
        values.put("currency",bean.getCurrency());

        db.update("Record",values,"uuid = ?",new String[]{uuid});
        values.clear();
    }

    /**删除指定uuid的记录
     * @param uuid Record的uuid
     */
    public void removeRecord(String uuid)
    {
        // Deletes every row with this uuid; an unknown uuid leaves the table unchanged.
        SQLiteDatabase db=getWritableDatabase();
        db.delete("Record","uuid = ?",new String[]{uuid});
    }

    /**
     * 读取全部条目信息并返回
     * @return 包含全部条目信息的列表
     */
    public LinkedList<RecordBean> readRecordsForExport()
    {
        LinkedList<RecordBean> beanList=new LinkedList<>();

        SQLiteDatabase db=getWritableDatabase();

        RecordBean bean;

        // The query has no ORDER BY, and walking from moveToLast with moveToPrevious returns the
        // rows in reverse of the cursor's order. An empty table skips the loop and yields an empty
        // list.
        Cursor cursor=db.query("Record",null,null,null,null,null,null);
        if(cursor.moveToLast())
        {
            do {
                cursor.getInt(cursor.getColumnIndex("id"));
                String uuid=cursor.getString(cursor.getColumnIndex("uuid"));
                String type=cursor.getString(cursor.getColumnIndex("type"));
                String subType=cursor.getString(cursor.getColumnIndex("subtype"));
                String remark=cursor.getString(cursor.getColumnIndex("remark"));
                Double amount=cursor.getDouble(cursor.getColumnIndex("amount"));
                String currency=cursor.getString(cursor.getColumnIndex("currency"));
                String date=cursor.getString(cursor.getColumnIndex("date"));

                bean=new RecordBean(uuid);
                // Any stored type other than the cost name becomes an earning, including an
                // unrecognized value.
                if(type.equals("RECORD_TYPE_COST"))
                {
                    bean.setType(GlobalUtil.RecordType.RECORD_TYPE_COST);
                }
                else
                {
                    bean.setType(GlobalUtil.RecordType.RECORD_TYPE_EARN);
                }

                bean.setSubType(subType);
                bean.setRemark(remark);
                bean.setAmount(amount);
                bean.setCurrency(currency);
                bean.setDate(date);

                beanList.add(bean);

            } while (cursor.moveToPrevious());
        }

        cursor.close();
        return beanList;
    }

    /** 读取在指定时间段的条目信息并返回
     * @param fromDate 查询开始时期
     * @param toDate 查询结束时期
     * @return 包含指定时间段的全部的条目信息的链表
     */
    public LinkedList<LinkedList<RecordBean>> readRecords(String fromDate,String toDate)
    {

        LinkedList<LinkedList<RecordBean>> beanList=new LinkedList<>();

        SQLiteDatabase db=getWritableDatabase();

        RecordBean bean;

        Cursor cursor;

        // When both bounds are null, every record is read. Otherwise both bounds are bound into
        // BETWEEN, which includes both endpoints as text comparisons.
        if(fromDate==null&&toDate==null)
        {
            cursor=db.rawQuery("select * from Record order by date asc",new String[]{});
        }
        else
        {
            cursor=db.rawQuery("select * from Record where date Between ?  and ? order by date asc",new String[]{fromDate,toDate});
        }

        // The rows arrive in ascending date order, so reading them backwards puts the newest date
        // first.
        if(cursor.moveToLast())
        {
            do {
                cursor.getInt(cursor.getColumnIndex("id"));
                String uuid=cursor.getString(cursor.getColumnIndex("uuid"));
                String type=cursor.getString(cursor.getColumnIndex("type"));
                String subType=cursor.getString(cursor.getColumnIndex("subtype"));
                String remark=cursor.getString(cursor.getColumnIndex("remark"));
                Double amount=cursor.getDouble(cursor.getColumnIndex("amount"));
                String currency=cursor.getString(cursor.getColumnIndex("currency"));
                String date=cursor.getString(cursor.getColumnIndex("date"));

                bean=new RecordBean(uuid);
                if(type.equals("RECORD_TYPE_COST"))
                {
                    bean.setType(GlobalUtil.RecordType.RECORD_TYPE_COST);
                }
                else
                {
                    bean.setType(GlobalUtil.RecordType.RECORD_TYPE_EARN);
                }

                bean.setSubType(subType);
                bean.setRemark(remark);
                bean.setAmount(amount);
                bean.setCurrency(currency);
                bean.setDate(date);

                // Equal dates are adjacent in the sorted cursor, so comparing against the last
                // bean of the last group is enough to group them. For example, ascending rows d1,
                // d2, d2 read backwards as d2, d2, d1 and give [[d2, d2], [d1]].
                if(!beanList.isEmpty()&&beanList.getLast().getLast().getDate().equals(date))
                {
                    beanList.getLast().add(bean);
                }
                else
                {
                    beanList.add(new LinkedList<RecordBean>());
                    beanList.getLast().add(bean);
                }

            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return beanList;
    }

    /**
     * @return 当前周内的所有event
     */
    public LinkedList<LinkedList<RecordBean>> readWeekRecords()
    {
        // arr[0] and arr[1] are passed unchanged into readRecords as the start and end bounds of
        // BETWEEN.
        String[] arr= DateUtil.getThisWeekDate();

        return readRecords(arr[0],arr[1]);
    }

    /**
     * @return 当前年内按月分组的所有event
     */
    public LinkedList<LinkedList<RecordBean>> readYearlyRecords()
    {
        LinkedList<LinkedList<RecordBean>> beanList=new LinkedList<>();

        SQLiteDatabase db=getWritableDatabase();

        // Runs one query per month, so the result always has twelve lists: index 0 is January, and
        // months without records stay as empty lists.
        for (int i=1;i<=12;i++)
        {
            LinkedList<RecordBean> subList=new LinkedList<>();

            String query;
            // Pads the month to two digits because strftime('%m') returns two digits; for example,
            // 3 becomes "03".
            if(i<10)
            {
                query="0"+String.valueOf(i);
            }
            else {
                query = String.valueOf(i);
            }
            // This query matches the month in any year. The check below keeps only rows whose
            // first four date characters equal DateUtil.getYear(), and within a month the rows
            // come in reverse cursor order.
            Cursor cursor = db.rawQuery("select * from Record where strftime('%m',date) =?", new String[]{query});

            if (cursor.moveToLast()) {
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String subType = cursor.getString(cursor.getColumnIndex("subtype"));
                    String remark = cursor.getString(cursor.getColumnIndex("remark"));
                    Double amount = cursor.getDouble(cursor.getColumnIndex("amount"));
                    String currency = cursor.getString(cursor.getColumnIndex("currency"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));

                    RecordBean bean = new RecordBean(uuid);
                    if (type.equals("RECORD_TYPE_COST")) {
                        bean.setType(GlobalUtil.RecordType.RECORD_TYPE_COST);
                    } else {
                        bean.setType(GlobalUtil.RecordType.RECORD_TYPE_EARN);
                    }

                    bean.setSubType(subType);
                    bean.setRemark(remark);
                    bean.setAmount(amount);
                    bean.setCurrency(currency);
                    bean.setDate(date);
                    if (bean.getDate().substring(0, 4).equals(DateUtil.getYear())) {
                        subList.add(bean);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            beanList.add(subList);
        }
        return beanList;
    }

    /**
     * @return 当前月内的所有event
     */
    public LinkedList<LinkedList<RecordBean>> readMonthlyRecords()
    {
        // Same grouping as the weekly reader, but the bounds come from
        // DateUtil.getThisMonthDate().
        String[] arr= DateUtil.getThisMonthDate();

        return readRecords(arr[0],arr[1]);
    }
}
