/*
 * Static helpers for local files: reading and writing bytes and text, making sure directories and
 * files exist, deleting recursively, copying, saving bitmaps, guessing a text file's charset,
 * opening a file in a viewer app, and zipping or unzipping a directory tree. Most methods are
 * built on ensureDirectory, createFileIfAbsent and deleteRecursively. These replace a file of the
 * wrong kind: a plain file standing where a directory is wanted, or a directory standing where a
 * file is wanted. Most failures are logged or reported through a boolean or null return instead of
 * being thrown. The read, zip and unzip methods pass IOException on to the caller.
 */
package com.fenbelor.kuaishanglib.util;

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
import de.blinkt.openvpn.files.IoUtils;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /** 拼接在外部存储根目录之后的图片目录路径片段 */
    private static String storageRoot = "**";

    // ****************** 预订义的函数 ****************//

    private FileUtils() {
    }

    /** 读取文件为字节数组 */
    public static byte[] readBytes(File file) throws IOException {
        // Reads in 1024-byte chunks until read returns -1. Closing the ByteArrayOutputStream in
        // the finally block has no effect on its contents, so toByteArray still returns everything
        // that was read.
        FileInputStream fin = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int num = 0;
            while ((num = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, num);
            }
        } finally {
            IoUtils.closeQuietly(baos, fin);
        }

        byte[] result = baos.toByteArray();

        return result;
    }

    /**
     * Returns null when the directory could not be created, so the result can be passed straight
     * into writeText or appendText as a target directory.
     */
    public static File createDirectory(String pathName) {
        File directory = new File(pathName);
        boolean result = ensureDirectory(pathName);
        return !result ? null : directory;
    }

    /**
     * 获取图片目录，不存在时自动创建
     * 
     * @return 图片目录
     * @throws IOException
     */
    public static File getImageDirectory() throws IOException {
        // The path is built by string concatenation: the external storage path, then storageRoot,
        // then "/.image". A .nomedia file is then placed in the directory so Android's media
        // scanner leaves its images out of galleries.
        File mediaName = new File(Environment.getExternalStorageDirectory()
                + storageRoot + "/.image");
        if (!mediaName.exists()) {
            mediaName.mkdirs();
        }
        File nomediaFile = new File(mediaName, ".nomedia");
        if (!nomediaFile.exists()) {
            // createNewFile throws IOException if the mkdirs call above failed and the directory
            // still does not exist.
            nomediaFile.createNewFile();
        }

        return mediaName;
    }

    /**
     * 加载Drawable文件
     * 
     * @param path
     *            图片文件路径
     */
    public static Drawable loadDrawable(Context context, String path)
            throws RuntimeException {

        // decodeFile returns null when the path cannot be decoded as an image. The null bitmap is
        // passed straight into the BitmapDrawable.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

        return drawable;

    }

    /**
     * 取得下载文件名称
     * 
     * @param path
     *            原url路径
     * @return 文件名称
     */
    public static String getFileName(String path) {
        // Takes the text after the last slash. "dir/sub/a.png" gives "a.png". A path with no slash
        // gives lastIndexOf -1, so substring(0) returns the whole path. A null path, or one ending
        // in "/", gives "noname".
        String result = path;
        if (path != null && !path.endsWith("/")) {
            int index = path.lastIndexOf("/");
            result = path.substring(index + 1);
        } else {
            result = "noname";
        }
        return result;
    }

    /**
     * 确保目录存在，若目录不存在自动创建目录
     * 
     * @param path
     * @return 目录是否可用
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        boolean result = true;

        result = ensureDirectory(file);
        return result;
    }

    /**
     * 确保目录存在，若目录不存在自动创建目录
     * 
     * @param file
     * @return 目录是否可用
     */
    public static boolean ensureDirectory(File file) {
        // The result is true if the directory already exists, or is whatever mkdirs returns. A
        // null file gives false. An existing plain file with the same name is deleted first, so
        // the call can destroy that file's contents.
        boolean result = true;
        if (file == null) {
            result = false;
        } else {
            // 如果目录不存在，创建目录
            if (!file.exists()) {
                result = file.mkdirs();
            }

            // 如果存在同名文件
            else if (file.isFile()) {
                deleteRecursively(file); // 删除文件
                result = file.mkdirs();
            }
        }
        return result;
    }

    /** 创建文件 */
    public static boolean createFile(File directory, String fileName) {
        File file = new File(directory, fileName);
        return createFileIfAbsent(file);
    }

    /** 创建文件 */
    public static boolean createFile(String path) {
        File file = new File(path);
        return createFileIfAbsent(file);
    }

    /** 创建文件 */
    public static boolean createFileIfAbsent(File file) {
        // An existing regular file is left untouched, not truncated, and the result is true. An
        // existing directory with the same name is deleted recursively and replaced by an empty
        // file. A missing file gets its parent directories created first, and creation stops with
        // false if that step fails.
        boolean result = true;
        try {
            if (!file.exists()) { // 文件不存在
                result = ensureDirectory(file.getParent());
                if (result == false) {
                    result = false;
                } else {
                    result = file.createNewFile();
                }
            } else { // 文件存在
                if (file.isDirectory()) { // 存在同名目录
                    deleteRecursively(file); // 删除目录
                    result = file.createNewFile();
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, e);
            result = false;
        }
        return result;
    }

    /**
     * 删除文件或目录，删除目录时递归删除所有子目录与文件
     * 
     * @param file
     *            目标文件
     */
    public static boolean deleteRecursively(File file) {
        // A null or missing path counts as success. For a directory, listFiles returning null is
        // treated as failure. Children are deleted depth-first, and the directory itself is
        // deleted only once it is empty.
        boolean result = true;
        if (file == null || !file.exists()) {
            result = true;
        } else if (file.isDirectory()) { // 若是目录，先删除子文件
            File[] files = file.listFiles();
            if (files == null) {
                return false;
            }
            for (File f : files) {
                result = deleteRecursively(f);
                // Stops at the first child that fails to delete. Later siblings and the directory
                // itself are left in place.
                if (!result) { // 若删除文件失败，不再向下删除
                    return result;
                }
            }
            result = file.delete(); // 删除自身
        } else {
            result = file.delete();
        }
        return result;
    }

    /**
     * Recursively delete {@code filePath}.
     * 
     * @param filePath
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return deleteRecursively(file);
    }

    /**
     * 保存Bitmap到指定路径
     * 
     * @param bitmap
     *            要保存的bitmap
     * @param targetDir
     *            存储目录
     * @param targetName
     *            存储文件名
     * @return 目标文件，若写入失败返回null
     */
    public static File saveBitmap(Bitmap bitmap, File targetDir,
            String targetName) {
        File result = null;

        // The directory is created before the null check, so it exists afterwards even when bitmap
        // is null and nothing is written.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        if (bitmap != null) {
            File targetFile = new File(targetDir, targetName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(targetFile);
                // Writes JPEG at quality 100 regardless of the extension in targetName. result is
                // set only after the stream has closed without an exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                result = targetFile;
            } catch (FileNotFoundException e) {
                Logger.error(TAG, "FileNotFoundException", e);
            } catch (Exception ex) {
                // On any error other than the file failing to open, the stream is closed and the
                // partly written file is removed. In that case null is returned without logging.
                IoUtils.closeQuietly(out);
                deleteRecursively(targetFile);
            }
        }
        return result;
    }

    /**
     * 写文件到指定文件
     * 
     * @param data
     *            要写入的文本
     * @param path
     *            存储在绝对路径
     * @param fileName
     *            存储文件名
     * @return 目标文件，若写入失败返回null
     */
    public static File appendText(String data, File path, String fileName) {
        return writeText(data, path, fileName, true);
    }

    /**
     * 写文件到指定文件
     * 
     * @param data
     *            要写入的文本
     * @param path
     *            存储在绝对路径
     * @param fileName
     *            存储文件名
     * @return 目标文件，若写入失败返回null
     */
    public static File writeText(String data, File path, String fileName,
            boolean append) {
        // createFile runs before the null check on data, so an empty target file can be left
        // behind even when null is returned. A null path from createDirectory also ends up
        // returning null here.
        File targetFile = null;
        if (!createFile(path, fileName) || data == null) {
            return null;
        }

        FileWriter fw = null;
        BufferedReader br = null;

        try {
            targetFile = new File(path, fileName);
            // When append is false, opening the FileWriter truncates the file right away. The
            // reader below then sees an empty file and no leading newline is written.
            fw = new FileWriter(targetFile, append);// 若要每次都在之前append到后面就true

            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    targetFile)));
            // 文件已经存在有内容，先输入一个换行
            if (!TextUtils.isEmpty(br.readLine())) {
                fw.write("\n");
            }

            fw.write(data);
            fw.flush();
        } catch (IOException e) {
            Logger.logThrowable(e);
            targetFile = null;
        } finally {
            IoUtils.closeQuietly(fw, br);
        }

        return targetFile;
    }

    /**
     * 复制file文件
     * 
     * @param src
     *            指定源文件
     * @param dest
     *            指定目标文件
     */
    public static void copyFile(File src, File dest, boolean overwrite) {
        // Does nothing unless src is an existing, readable regular file. The destination's parent
        // directories are created as needed.
        if (src.exists() && src.isFile() && src.canRead()) { // 判断是否存在
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            if (dest.exists()) {
                // With overwrite false, an existing destination is kept and the copy is skipped
                // without any signal to the caller. Errors during the copy are logged, not thrown.
                if (!overwrite) {
                    return;
                }
                dest.delete();
            }

            byte[] bs = new byte[1024];
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);
                int len = 0;
                while ((len = in.read(bs)) != -1) {
                    out.write(bs, 0, len);
                }
                in.close();
                out.close();
            } catch (FileNotFoundException e) {
                Logger.error(TAG, "FileNotFoundException", e);
            } catch (IOException e) {
                Logger.error(TAG, "IOException", e);
            } finally {
                IoUtils.closeQuietly(in, out);
            }
        }
    }

    /**
     * 写入字节数组至{@code file},写入前会自动清空{@code file}
     * 
     * @param file
     *            指定文件
     * @param out
     *            要写入的字节
     */
    public static void writeBytes(File file, byte[] out) throws IOException {
        // FileOutputStream opened without append truncates the file, so its old contents are
        // replaced by the given bytes.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(out);
        } finally {
            fos.close();
        }
    }

    /** 以指定的MIME类型打开文件 */
    public static void openFile(Context context, String filePath,
            String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + filePath);
        intent.setDataAndType(uri, mimeType);

        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, for example a Service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 侦测文件编码 */
    public static String detectCharset(String path) {
        // Combines the first two bytes into one 16-bit value, with the first byte high, and
        // compares it with byte-order marks. Bytes EF BB give 0xEF00 + 0xBB = 0xEFBB, which maps
        // to UTF-8. For an empty file, read returns -1, giving -256 + -1 = -257. That matches no
        // case, so the result stays "GBK", which is also the result when the file cannot be
        // opened.
        String charset = "GBK";
        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(new FileInputStream(path));
            int first = bin.read() << 8;
            int second = bin.read();
            int check = first + second;

            switch (check) {
            case 0xfffe:
                charset = "Unicode";
                break;
            case 0xfeff:
                charset = "UTF-16BE";
                break;
            case 0xEFBB:
                charset = "UTF-8";
                break;
            default:
                break;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            IoUtils.closeQuietly(bin);
        }
        return charset;
    }

    // ****************** zip压缩解压操作部分 ****************//

    public static void zipDirectory(String folderPath, String targetPath)
            throws Exception {
        // Only regular files become entries, so empty directories do not appear in the archive.
        // Entry names are paths relative to folderPath, joined with "/".
        File folder = new File(folderPath);
        List<File> fileList = listFilesRecursively(folder);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
                targetPath));

        try {
        byte[] buf = new byte[1024];
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            ZipEntry zipEntry = new ZipEntry(relativePath(folderPath, file));
            // Each entry's size and modification time are copied from the source file before its
            // data is streamed.
            zipEntry.setSize(file.length());
            zipEntry.setTime(file.lastModified());
            out.putNextEntry(zipEntry);

            InputStream in = new BufferedInputStream(new FileInputStream(file));
            int len;
            try {
                while ((len = in.read(buf, 0, 1024)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Walks up the parent chain, adding names in front, until it reaches base. With base "/a" and
     * file "/a/b/c.txt", the steps give "c.txt", then "b/c.txt", then stop at "/a".
     */
    private static String relativePath(String basePath, File file) {
        File base = new File(basePath);
        String relative = file.getName();
        while ((file = file.getParentFile()) != null && !file.equals(base)) {
            relative = file.getName() + "/" + relative;
        }
        return relative;
    }

    /**
     * Depth-first listing. A directory's files are added in the order listFiles returns them, and
     * each subdirectory's files are added right where it appears.
     */
    private static List<File> listFilesRecursively(File dir) {
        ArrayList<File> list = new ArrayList<File>();
        File[] files = dir.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                list.add(files[i]);
            }
            if (files[i].isDirectory()) {
                list.addAll(listFilesRecursively(files[i]));
            }
        }
        return list;
    }

    /**
     * Rebuilds the archive's tree under targetPath, creating directories and files as it goes.
     * Entries whose resolved path falls outside targetPath are skipped.
     */
    public static void unzip(String zipPath, String targetPath)
            throws Exception {
        // 目标目录的规范路径，用于跳过指向目录之外的条目
        String canonicalTarget = new File(targetPath).getCanonicalPath()
                + File.separator;
        ZipInputStream zis = null;
        zis = new ZipInputStream(new FileInputStream(zipPath));

        ZipEntry entry = null;
        try {
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end with "/", and this strips that last character before
                // the name is joined to targetPath.
                entryName = entryName.substring(0, entryName.length() - 1);
                String dirPath = targetPath + File.separator + entryName;
                if (!new File(dirPath).getCanonicalPath().startsWith(
                        canonicalTarget)) {
                    continue;
                }
                ensureDirectory(dirPath);
            } else {
                String filePath = targetPath + File.separator + entryName;
                if (!new File(filePath).getCanonicalPath().startsWith(
                        canonicalTarget)) {
                    continue;
                }
                // createFile makes any missing parent directories first. This lets a file entry
                // come before, or without, an entry for its directory.
                createFile(targetPath + File.separator + entryName);
                FileOutputStream fos = new FileOutputStream(new File(targetPath
                        + File.separator + entryName));
                byte[] buf = new byte[1024];
                int readBytes = 0;
                try {
                    // zis.read returns -1 at the end of the current entry, not the end of the
                    // archive, so only this entry's bytes are copied.
                    while ((readBytes = zis.read(buf)) != -1) {
                        fos.write(buf, 0, readBytes);
                        fos.flush();
                    }
                } finally {
                    fos.close();
                }
            }
        }
        } finally {
            zis.close();
        }
    }

}
