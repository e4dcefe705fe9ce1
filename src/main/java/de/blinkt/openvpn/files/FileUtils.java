/*
 * Static helpers for local file work: reading and writing bytes and text, creating and deleting
 * files and folders, copying, saving bitmaps as JPEG, guessing a text file's charset from its
 * first two bytes, and zipping or unzipping folders. Most creators go through ensureDirectory,
 * createFile and deleteRecursive, so a path of the wrong kind (a file where a folder is wanted, or
 * the reverse) is deleted and replaced. Many methods log IOExceptions through VpnStatus.logError
 * and report them as false, null or nothing instead of throwing. readFileBytes, writeBytes,
 * getImageDir, zipDirectory and unzip let exceptions propagate.
 */
package de.blinkt.openvpn.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Appended directly to the external storage path by getImageDir, ahead of "/.image".
     */
    private static String rootMarker = "**";
    private FileUtils() {

    }

    /**
     * 读取文件字节数据
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // A missing file throws here, before the try, so there is nothing to close yet; the
        // content is then copied in 1024-byte chunks.
        FileInputStream is = new FileInputStream(file);
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        try {
            int ch;
            byte[] buffer = new byte[1024];
            while ((ch = is.read(buffer)) != -1) {
                bytestream.write(buffer, 0, ch);
            }
        } finally {
            IoUtils.closeQuietly(bytestream,is);
        }
        return bytestream.toByteArray();
    }

    public static File getOrCreateDir(String dir) {
        File file = new File(dir);
        // Gives the File only when ensureDirectoryPath succeeds, else null; a plain file already
        // at dir is deleted and replaced by a folder.
        return ensureDirectoryPath(dir) ? file : null;
    }

    public static File getImageDir() throws IOException {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + rootMarker + "/.image");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Android's media scanner skips folders that contain a ".nomedia" file, so images saved
        // here stay out of galleries.
        File nomediaFile = new File(mediaStorageDir, ".nomedia");
        if (!nomediaFile.exists()) {
            nomediaFile.createNewFile();
        }
        return mediaStorageDir;
    }

    public static Drawable loadDrawable(Context context, String filePath) throws RuntimeException {
        Drawable drawable;
        // decodeFile returns null when the file cannot be read or decoded, and the drawable then
        // wraps a null bitmap instead of failing.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        return drawable;
    }

    public static String getFileName(String filePath) {
        // "a/b/c.txt" gives "c.txt"; a path with no slash is returned whole, since lastIndexOf
        // gives -1 and substring starts at 0.
        return (filePath == null || filePath.endsWith("/")) ? "noname" : filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * 确保目录存在，如不存在则创建
     */
    public static boolean ensureDirectoryPath(String dirPath) {
        return ensureDirectory(new File(dirPath));
    }

    /**
     * 确保目录存在，如不存在则创建
     */
    public static boolean ensureDirectory(File targetFile) {
        // True only if the path ends up a folder: null gives false, an existing folder true, a
        // missing path the result of mkdirs.
        if (targetFile == null) {
            return false;
        } else if (!targetFile.exists()) {
            return targetFile.mkdirs();
        } else if (targetFile.isFile()) {
            deleteRecursive(targetFile);
            return targetFile.mkdirs();
        } else {
            return true;
        }
    }

    public static boolean createFileIn(File targetDir, String filename) {
        File targetFile = new File(targetDir, filename);
        return createFile(targetFile);
    }

    public static boolean createFilePath(String filePath) {
        return createFile(new File(filePath));
    }

    public static boolean createFile(File targetFile) {
        try {
            // An existing regular file is left untouched and counts as success; an existing folder
            // is deleted with all its content and replaced by an empty file.
            if (targetFile.exists()) {
                if (targetFile.isDirectory()) {
                    deleteRecursive(targetFile);
                    return targetFile.createNewFile();
                } else {
                    return true;
                }
            } else {
                // Parent folders come first because createNewFile throws IOException when the
                // parent is missing.
                return ensureDirectoryPath(targetFile.getParent()) && targetFile.createNewFile();
            }
        } catch (IOException e) {
            VpnStatus.logError(e.getMessage());
        }
        return false;
    }

    public static boolean deleteRecursive(final File targetFile) {
        // Null or missing targets already count as deleted, so repeated calls return true.
        if (targetFile == null || !targetFile.exists()) {
            return true;
        }
        if (targetFile.isDirectory()) {
            File[] childFiles = targetFile.listFiles();
            // listFiles returns null when the folder cannot be listed; that is failure, with
            // nothing deleted.
            if (childFiles == null) {
                return false;
            }
            for (File childFile : childFiles) {
                Boolean ret = deleteRecursive(childFile);
                // Stops at the first child that cannot be deleted, leaving later siblings and this
                // folder in place.
                if (!ret) {
                    return ret;
                }
            }
            // Deleted only after its children, because File.delete fails on a non-empty folder.
            return targetFile.delete();
        } else {
            return targetFile.delete();
        }
    }

    public static boolean deleteFile(String fileName) {
        File targetFile = new File(fileName);
        return deleteRecursive(targetFile);
    }

    /**
     * The log files (names ending in ".log") directly in dir; empty when dir is null or cannot be
     * listed.
     */
    public static List<File> listLogFiles(File dir) {
        List<File> logFiles = new ArrayList<File>();
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".log")) {
                    logFiles.add(file);
                }
            }
        }
        return logFiles;
    }

    /**
     * 保存图片
     */
    public static File saveBitmap(Bitmap bm, File dir, String picName) {
        File f = null;
        // The folder is created even when bm is null; the method then returns null without
        // writing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (bm != null) {
            File picFile = new File(dir, picName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picFile);
                // Always JPEG at quality 100, whatever extension picName has; f is set only once
                // the stream has closed without error.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                f = picFile;

            } catch (FileNotFoundException e) {
                VpnStatus.logError("FileNotFoundException  " + e.getMessage());
            } catch (Exception e) {
                // For failures after the file was opened, the stream is closed and the partly
                // written file deleted; the method returns null.
                IoUtils.closeQuietly(out);
                VpnStatus.logError(e.getMessage());
                FileUtils.deleteRecursive(picFile);
            }
        }
        return f;
    }

    public static File appendText(String body, File targetDir, String filename) {
        return writeText(body, targetDir, filename, true);
    }

    public static File writeText(String body, File targetDir, String filename, boolean append) {
        File targetFile = null;
        BufferedReader reader = null;
        FileWriter writer = null;
        // createFileIn makes missing parent folders and replaces a same-named folder; if it fails,
        // or body is null, null is returned and nothing is written.
        if (createFileIn(targetDir, filename)) {
            if (body != null) {

                try {
                    targetFile = new File(targetDir, filename);
                    writer = new FileWriter(targetFile, append);

                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile)));
                    // When the first line has text, "\n" is written before body so appended bodies
                    // land on separate lines; a file holding "a" plus appended "b" becomes "a\nb".
                    if (!TextUtils.isEmpty(reader.readLine())) {
                        writer.write("\n");
                    }
                    writer.write(body);
                    //清空缓存区
                    writer.flush();

                } catch (IOException e) {
                    VpnStatus.logError(e.getMessage());
                    targetFile = null;
                } finally {
                    // Both are closed whether or not writing failed; an IOException makes the
                    // result null.
                    IoUtils.closeQuietly(writer, reader);
                }
            }
        }

        return targetFile;
    }

    /**
     * 复制文件
     *
     * @param source
     * @param target
     * @param overwrite
     */
    public static void copyFile(File source, File target, boolean overwrite) {
        // Returns silently unless source is a readable regular file.
        if (source.exists() && source.isFile() && source.canRead()) {
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (target.exists()) {
                // An existing target is kept when overwrite is false, otherwise deleted before
                // copying.
                if (!overwrite) {
                    return;
                }
                target.delete();
            }
            byte[] buf = new byte[1024];
            int bytesRead;
            FileInputStream is = null;
            FileOutputStream os = null;
            try {
                is = new FileInputStream(source);
                os = new FileOutputStream(target);
                while ((bytesRead = is.read(buf)) != -1) {
                    os.write(buf, 0, bytesRead);
                }
            } catch (FileNotFoundException e) {
                VpnStatus.logError(e.getMessage());
            } catch (IOException e) {
                VpnStatus.logError(e.getMessage());
            } finally {
                IoUtils.closeQuietly(is, os);
            }
        }
    }

    public static void writeBytes(File targetFile, byte[] bytes) throws IOException {
        // Creates or truncates targetFile; the parent folder must already exist, and errors
        // propagate after the stream is closed.
        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }

    }

    /**
     * 打开文件（调用系统方式执行）
     *
     * @param filePath 文件路径
     * @param type     类型
     */
    public static void openFile(Context context, String filePath, String type) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + filePath);
        intent.setDataAndType(uri, type);

        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public static String detectCharset(String path) {
        BufferedInputStream bis = null;
        int p = 0;
        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            // The first two bytes are combined big-endian: EF BB give (0xEF << 8) + 0xBB = 0xEFBB,
            // matched below as UTF-8. A read error leaves p at 0.
            p = (bis.read() << 8) + bis.read();
        } catch (Exception e) {
            VpnStatus.logError(e.getMessage());
        } finally {
            IoUtils.closeQuietly(bis);
        }
        String code;
        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                // Any other pair falls back to GBK, including an empty file, where both reads
                // return -1 and p is -257.
                code = "GBK";
        }

        return code;
    }

    /**
     * 功能：压缩多个文件成一个zip文件
     *
     * @param srcDirPath：源文件路径
     * @param dstFilePath：压缩之后文件的路径
     * @throws Exception
     */
    public static void zipDirectory(String srcDirPath, String dstFilePath)
            throws Exception {

        // 要被压缩的文件夹
        List<File> fileList = FileUtils.listFilesRecursive(new File(srcDirPath));

        // The file list is gathered before the output is opened, so a new destination inside
        // srcDirPath is not zipped into itself.
        ZipOutputStream zos = null;
        // 构造压缩文件输出流
        zos = new ZipOutputStream(new FileOutputStream(dstFilePath));
        try {
        byte[] buf = new byte[1024];
        for (int i = 0; i < fileList.size(); i++) {
            // Only regular files get entries, so empty subfolders are not stored.
            File file = fileList.get(i);
            // 构造压缩条目
            ZipEntry zipEntry = new ZipEntry(getRelativePath(srcDirPath,
                    file));
            zipEntry.setSize(file.length());
            zipEntry.setTime(file.lastModified());
            // 将压缩条目添加到压缩文件输出流中
            zos.putNextEntry(zipEntry);
            InputStream is = new BufferedInputStream(new FileInputStream(
                    file));
            int len = 0;
            try {
                // 读取要压缩的文件并将其添加到压缩文件输出流中
                while ((len = is.read(buf, 0, 1024)) != -1) {
                    zos.write(buf, 0, len);
                }
            } finally {
                // 关闭本次操作的输入流
                IoUtils.closeQuietly(is);
            }

        }
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    // 由于在压缩的时候没有包括源文件夹的名称，所以在放问压缩文件结构的时候需要对格式进行整理
    private static String getRelativePath(String sourcePath, File file) {
        // Walks up from file, prepending each parent's name until the parent equals the source
        // folder: source "/data/src" and file "/data/src/a/b.txt" give "a/b.txt". File.equals
        // compares paths, which match because listFilesRecursive builds every file from the same
        // srcDirPath.
        File dirFile = new File(sourcePath);
        String relativePath = file.getName();
        while (true) {
            file = file.getParentFile();
            if (file == null) {
                break;
            }
            if (file.equals(dirFile)) {
                break;
            } else {
                relativePath = file.getName() + "/" + relativePath;
            }
        }
        return relativePath;
    }

    /**
     * 功能：列出所有文件
     *
     * @param dir：文件夹
     * @return List<File>
     */
    private static List<File> listFilesRecursive(File dir) {

        List<File> fileList = new ArrayList<File>();
        File[] files = dir.listFiles();
        // Depth-first: a subfolder's files are added where it appears in listFiles' order, which
        // is unspecified.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                fileList.add(files[i]);
            }
            if (files[i].isDirectory()) {
                fileList.addAll(listFilesRecursive(files[i]));
            }
        }

        return fileList;
    }

    /**
     * 功能：用zip的格式解压文件到目标文件夹
     *
     * @param srcZipPath：源zip文件路径
     * @param dstDirPath：目标文件夹的路径
     * @throws Exception
     */
    public static void unzip(String srcZipPath, String dstDirPath)
            throws Exception {

        // entries that resolve outside the target folder are skipped
        String dstCanonicalPath = new File(dstDirPath).getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(srcZipPath));
        ZipEntry ze = null;
        String zeName = null;
        try {
        while ((ze = zis.getNextEntry()) != null) {
            zeName = ze.getName();
            // Canonicalizing collapses ".." parts and symbolic links, so a name like "../x"
            // resolves outside the target.
            String entryPath = new File(dstDirPath + File.separator + zeName).getCanonicalPath();
            // The separator check stops a sibling such as "/out2" from passing as inside "/out".
            if (!entryPath.equals(dstCanonicalPath)
                    && !entryPath.startsWith(dstCanonicalPath + File.separator)) {
                continue;
            }
            if (ze.isDirectory()) {
                // Directory entry names end in "/", which is cut off before the folder is created.
                zeName = zeName.substring(0, zeName.length() - 1);
                ensureDirectoryPath(dstDirPath + File.separator + zeName);
            } else {
                // createFilePath makes missing parent folders first, since a zip need not hold
                // directory entries before its files.
                createFilePath(dstDirPath + File.separator + zeName);
                FileOutputStream fileout = new FileOutputStream(new File(
                        dstDirPath + File.separator + zeName));
                // 读取和写入
                byte[] buffer = new byte[1024];
                int readLen = 0;
                try {
                    // zis.read returns -1 at the end of the current entry, not the archive, so
                    // this loop copies exactly one file.
                    while ((readLen = zis.read(buffer)) != -1) {
                        fileout.write(buffer, 0, readLen);
                        fileout.flush();
                    }
                } finally {
                    fileout.close();
                }
            }
        }
        } finally {
            zis.close();
        }
    }
}
