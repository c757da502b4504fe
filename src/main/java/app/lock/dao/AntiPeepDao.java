/*
 * Reads and deletes rows of the anti-peep table through the shared database helper. fillReadStates
 * loads every stored row via AntiPeepCursorMapper. It then filters the caller's list in place,
 * keeping only beans whose creation time and normalized path match a stored row. Database errors
 * are printed and not rethrown.
 */
package app.lock.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.boost.database.tables.DatabaseException;
import app.boost.database.tables.sql.AntiPeepCursorMapper;
import app.lock.bean.AntiPeepBean;
import app.packages.file.FileUtils;

public class AntiPeepDao {
    public BaseDatabaseHelper databaseHelper;

    public AntiPeepDao(BaseDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }


    /**
     * Every row with the same create time is removed, whatever its path. The time is bound as its
     * decimal string, e.g. 1500 becomes "1500".
     */
    public void deleteAntiPeep(AntiPeepBean antiPeepBean) {
        try {
           databaseHelper.delete("anti_peep_table",
                   "create_time=?",
                   new String[]{""+antiPeepBean.getCreateTime()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    // Keeps only beans that have a stored record with the same create time and path,
    // copying the stored package name onto them.
    public void fillReadStates(List<AntiPeepBean> beans) {
        Cursor cursor = null;
        List<AntiPeepBean> allBeans = new ArrayList<>();
        try {
            // Loads the whole table into memory before any matching starts.
            cursor = databaseHelper.query("anti_peep_table",null,null,null,null);
            // With an empty table, allBeans stays empty, so the loop below removes every caller
            // bean.
            if(cursor.moveToFirst()){
                do{
                    allBeans.add(AntiPeepCursorMapper.map(cursor));
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        Iterator<AntiPeepBean> iterator = beans.iterator();
        while (iterator.hasNext()){
            AntiPeepBean beanNow = iterator.next();
            // Only the caller's path is normalized; stored paths are compared exactly as read.
            // Beans whose normalized path is empty are dropped.
            String normalPath = FileUtils.normalizePath(beanNow.getPath());
            if(TextUtils.isEmpty(normalPath)){
                iterator.remove();
                continue;
            }
            boolean equal = false;
            for(AntiPeepBean bean:allBeans){
                // Linear scan over all stored rows; the first row with equal time and path
                // supplies the package name.
                if(beanNow.getCreateTime()==bean.getCreateTime()&&normalPath.equals(bean.getPath())){
                    beanNow.setPackageName(bean.getPackageName());
                    equal = true;
                    break;
                }
            }
            if(!equal){
                iterator.remove();
            }
        }
    }
}
