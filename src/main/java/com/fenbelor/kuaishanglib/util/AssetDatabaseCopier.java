/*
 * Copies a database file bundled in the app's assets into a databases directory beside the app's
 * files directory, and checks whether a readable database already sits there. The constructor
 * works out the target directory once, and both methods append the same name to it, which is also
 * the asset name. A false result from checkDatabaseExists means copyDatabaseFromAssets must run
 * before the file can be opened.
 */
package com.fenbelor.kuaishanglib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.blinkt.openvpn.files.IoUtils;

/**
 * 将资产数据库拷贝到设备数据库目录中。
 */
public class AssetDatabaseCopier {

    private String databasePath;
    private String dbName;
    private Context context;

    public AssetDatabaseCopier(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        String packageName = context.getFilesDir().getParent();
        // The path ends in a slash so the name can be appended directly: for a files-directory
        // parent P the database lives at P/databases/<name>.
        databasePath = packageName + "/databases/";
    }

    /**
     * 检查数据库是否已经可用。
     *
     * @return 已经可用则返回true，否则false。
     */
    public boolean checkDatabaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            String databaseFullPath = databasePath + dbName;
            // Opening read-only succeeds only if the file exists and SQLite can open it. Any
            // SQLiteException leaves checkDB null, so a missing file and an unreadable file both
            // give false.
            checkDB = SQLiteDatabase.openDatabase(databaseFullPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // 数据库不存在或者出现错误。
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * 将资产中的数据库拷贝到数据库目录。
     *
     * @throws java.io.IOException 处理文件资产流出错。
     */
    public void copyDatabaseFromAssets() throws IOException {
        String databaseFullPath = databasePath + dbName;
        File f = new File(databasePath);
        // mkdir creates only the last directory level; its parent is the files directory's parent,
        // which already exists.
        if (!f.exists()) {
            f.mkdir();
        }

        // The output file is created before the asset is opened, so a missing asset still leaves
        // an empty file behind, and the finally block then deletes it.
        FileOutputStream os = new FileOutputStream(databaseFullPath);
        boolean copied = false;
        try {
            // 打开资产数据库文件的输入流
            InputStream is = context.getAssets().open(dbName);
            try {
                // 将字节从输入的文件传输到输出的文件
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                    os.flush();
                }
            } finally {
                // 关闭流。
                is.close();
            }
            os.close();
            // copied turns true only after both streams have closed without error. Any exception
            // before this point makes the finally block close the output and delete the partial
            // file, so checkDatabaseExists never finds a half copy. The IOException still reaches
            // the caller.
            copied = true;
        } finally {
            if (!copied) {
                IoUtils.closeQuietly(os);
                new File(databaseFullPath).delete();
            }
        }
    }

}
