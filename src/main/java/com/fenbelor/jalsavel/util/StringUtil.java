/*
 * Static string helpers: duration and number formatting, file name, extension and MIME lookups,
 * class-name trimming, query-string building, charset encoding, XML escaping and pulling a
 * six-digit code out of SMS text. The extension and MIME helpers chain: getFileExtension feeds the
 * MimeTypeMap lookups, and its lowercase output matches the extension constants.
 */
package com.fenbelor.jalsavel.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关工具类
 */
public class StringUtil {
    /**
     * Lowercase and without the dot, so they compare directly with getFileExtension results.
     */
    public static final String XLS_EXT = "xls";
    public static final String XLSX_EXT = "xlsx";
    public static final String DOC_EXT = "doc";
    public static final String DOCX_EXT = "docx";
    public static final String PDF_EXT = "pdf";
    public static final String PPT_EXT = "ppt";
    public static final String PPTX_EXT = "pptx";
    public static final String APK_EXT = "apk";
    public static final String TXT_EXT = "txt";
    public static final String XML_EXT = "xml";
    public static final String LOG_EXT = "log";
    public static final String ZIP_EXT = "zip";

    /**格式化时长
     * @param duration 持续时间，单位毫秒
     * @return 格式化后的时长，形如 mm:ss 或 HH:mm:ss
     */
    public static String  formatDuration (long duration) {
        String mildSecond ;
        int second ;
        if (duration <0) {
            mildSecond =  "00:00";
        } else {
            // Splits whole seconds into hours, minutes and seconds, dropping the leftover
            // milliseconds; e.g. 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, so
            // "01:02:05", while 65,000 ms has no hours and gives "01:05".
            second = ( int ) (duration/1000) ;
            int min = second / 60 ;
            second = second % 60 ;
            int hour = min / 60 ;
            min = min % 60 ;

            if (hour == 0) {
                mildSecond = String . format ( Locale . SIMPLIFIED_CHINESE ,  "%02d:%02d" , min, second);
            } else {
                mildSecond = String . format ( Locale . SIMPLIFIED_CHINESE ,  "%02d:%02d:%02d" ,hour, min, second );
            }
        }
        return mildSecond;

    }

    /** 获取文件扩展名
     * @param fileName 文件名
     * @return 扩展名
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            // The dot must exist and not be the last character: "file." gives "", "a.tar.GZ" gives
            // "gz", and ".bashrc" gives "bashrc" because a leading dot at index 0 still counts.
            if (i > -1 && i < (fileName.length() - 1)) {
                return fileName.substring(i + 1).toLowerCase(Locale.ROOT);
            }
        }
        return "";
    }

    /**
     * <p>Checks if a CharSequence is whitespace, empty ("") or null.</p>
     *
     * <pre>
     * StringUtil.isBlank(null)      = true
     * StringUtil.isBlank(&quot;&quot;)        = true
     * StringUtil.isBlank(&quot; &quot;)       = true
     * StringUtil.isBlank(&quot;bob&quot;)     = false
     * StringUtil.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank ( CharSequence cs ) {
        int strLen ;
        // The length is read once inside the null check; any non-whitespace char ends the scan
        // early.
        if (cs == null || (strLen =  cs . length ()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ( Character . isWhitespace ( cs . charAt (i)) == false ) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param  ext 文件扩展名或后缀名
     * @return 对应的MIME类型
     */
    public static String getMimeType(String ext) {
        // MimeTypeMap returns null for an extension it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
    /**
     * 获取文件的MIME类型
     * @param fileName 文件名
     * @return 文件MIME类型
     */
    public static String getMimeTypeFromFileName(String fileName) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(fileName));
    }

    /**
     * 获取MIME类型对应的文件扩展名。
     * @param mimeType MIME类型
     * @return 文件扩展名
     */
    public static String getExtensionFromMimeType2(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }
    public static String getExtensionFromUrl(String url){
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    /**
     * 根据文件路径，获取文件名称
     * @param filepath 文件路径
     * @return 文件名称，路径为空时返回 "noname"
     */
    public static String getFileName(String filepath){
        // A path with any backslash is split on its last backslash only, so C:\dir\a.txt gives
        // "a.txt" but x/y\z/w gives "z/w"; with no separator lastIndexOf yields -1 and the whole
        // string comes back.
        if(TextUtils.isEmpty(filepath)) return "noname";
        if(filepath.contains("\\")){
            return filepath.substring(filepath.lastIndexOf('\\')+1);
        }
        return filepath.substring(filepath.lastIndexOf('/')+1);
    }

   
    public static String getNameFromPath (String path) {
        // Splits on '/' only, so a backslash path is returned whole.
        if (TextUtils. isEmpty ( path )) return  "noname" ;
        return path . substring ( path . lastIndexOf ( '/' ) + 1 );
    }
    
    public static String extractClassName ( String className ) {
        int dollarIndex = className . indexOf ( "$" );
        // Keeps the text after the last dot and before the first dollar sign, so
        // "com.app.Outer$Inner" gives "Outer" and "com.app.Plain" gives "Plain".
        return className . substring( className . lastIndexOf ( "." ) + 1 , dollarIndex == -1 ? className . length() : dollarIndex);
    }
 
    public static String getSimpleClassName( String className ) {
        return extractClassName( className  );
    }

  
    public static String formatNumber ( double value ,  int maxDigitCount ) {
        // Uses the default locale, so grouping and decimal separators vary by device; in an
        // English locale formatNumber(1234.5678, 2) gives "1,234.57".
        NumberFormat numberFormat = NumberFormat . getInstance () ;
        numberFormat . setMaximumFractionDigits ( maxDigitCount );
        return numberFormat. format (value );
    }
 
    public static String buildQueryString ( Map<  String ,  String > params ,  boolean prependQueryMark) {
        if ( params != null ) {
            int i = 0;
            StringBuffer result = new StringBuffer();
            for (Map.Entry< String, String > entry : params. entrySet () ) {
                // Null keys are skipped before i is counted, so the first written pair still gets
                // the optional "?" and later ones get "&"; keys go out unencoded while values pass
                // through EncodingUtils.encode, and a null value writes "key=". E.g. a=1, b=null
                // with the mark gives "?a=1&b=" in the map's iteration order.
                if ( entry . getKey () == null ) {
                    continue ;
                }
                if ( i == 0) {
                    if (prependQueryMark) result . append ( "?" );
                } else {
                    result . append ( "&" );
                }
                i ++;
                result . append ( entry . getKey () ) ;
                result . append ( "=" );
                result . append ( entry . getValue () == null ?  ""  : EncodingUtils.encode ( entry .getValue ()));
            }
            return  result . toString ();
        }
        return  "" ;
    }

 
    public static byte[] toUtf8Bytes ( String str ) {
        byte[] bytes = null ;
        try {
            // On an unsupported charset name the exception is logged and null is returned.
            bytes = str.getBytes ( EncodingUtils . getDefaultCharset () );
        } catch (UnsupportedEncodingException e) {
             Logger . logThrowable ( e ) ;
        }
        return bytes ;
    }

    /**
     * xml转义字符 将特殊字符转化为实体字符
     *
     * @param input 需要转义的字符串
     * @return 转义后的字符串
     */
     public static String escapeXml ( String input ) {
         // "&" 须最先替换，以免重复转义已生成的实体
         input = input. replaceAll ( "&" , "&amp;" );
         // The remaining characters appear in none of the entity texts, so their order does not
         // matter; replaceAll treats each pattern as a regex, and none of these characters is
         // special there.
         input = input.replaceAll( "'",  "&apos;" );
         input = input. replaceAll ( "\"" , "&quot;" );
         input = input. replaceAll ( ">" , "&gt;" );
         input = input. replaceAll ( "<" , "&lt;" );
         return  input. replaceAll ( " " , " " );
     }
 
    private  StringUtil () {
    }

    /**
     * The lookarounds reject six digits that are part of a longer run: in "1234567 or 654321" the
     * seven-digit run is skipped and "654321" is found.
     */
    private static final Pattern AUTH_CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    /**
     * The verification code in an SMS text: its first run of exactly six digits, or "" when there
     * is none (or the text is null).
     */
    public static String extractAuthCode(String sms) {
        if (sms == null) {
            return "";
        }
        Matcher matcher = AUTH_CODE.matcher(sms);
        return matcher.find() ? matcher.group() : "";
    }
}
