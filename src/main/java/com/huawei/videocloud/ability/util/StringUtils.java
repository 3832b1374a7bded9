package com.huawei.videocloud.ability.util;

import android.content.res.Resources;
import android.text.TextPaint;
import android.widget.TextView;

import com.huawei.videocloud.framework.utils.MathUtils;
import com.elrotec.framework.plugable.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * Static helpers for string checks, defaults, joining and parsing; the class has no instances.
 */
public final class StringUtils {
    /**
     * 日志记录
     */
    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * 空字符串.
     */
    public static final String EMPTY = "";

    /**
     * 十六进制字符串前缀
     */
    private static final String HEXSTRING = "0x";

    /**
     * 构造函数
     */
    private StringUtils() {

    }

    /**
     * <pre>
     *  StringUtils.isEmpty(null)      = true
     *  StringUtils.isEmpty("")        = true
     *  StringUtils.isEmpty(" ")       = false
     *  StringUtils.isEmpty("bob")     = false
     *  StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param s
     *            字符串
     * @return 如果字符串为空返回true，否则返回false
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * <pre>
     *  StringUtils.isBlank(null)      = true
     *  StringUtils.isBlank("")        = true
     *  StringUtils.isBlank(" ")       = true
     *  StringUtils.isBlank("bob")     = false
     *  StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param s
     *            字符串
     * @return 如果字符串为空或""或空格，返回true，否则返回false
     */
    public static boolean isBlank(String s) {
        // Whitespace-only input counts as blank because trim leaves an empty string.
        return s == null || s.length() == 0 || EMPTY.equals(s.trim());
    }

    /**
     * <pre>
     *  StringUtils.isNoBlank(null)      = false
     *  StringUtils.isNoBlank("")        = false
     *  StringUtils.isNoBlank(" ")       = false
     *  StringUtils.isNoBlank("bob")     = true
     *  StringUtils.isNoBlank("  bob  ") = true
     * </pre>
     *
     * @param s
     *            字符串
     * @return 如果字符串不为空或""或空格，返回true，否则返回false
     */
    public static boolean isNoBlank(String s) {
        return !isBlank(s);
    }

    /**
     * <pre>
     *  StringUtils.defaultIfBlank(null, "field_name")      = "field_name"
     *  StringUtils.defaultIfBlank("", "field_name")        = "field_name"
     *  StringUtils.defaultIfBlank(" ", "field_name")       = "field_name"
     *  StringUtils.defaultIfBlank("bop", "field_name")     = "bop"
     *  StringUtils.defaultIfBlank("  bop  ", "field_name") = "bop"
     * </pre>
     *
     * @param s
     *            字符串
     * @param defalultValue
     *            缺省值
     * @return 如果字符串为空或""或空格，返回缺省值，否则返回字符串
     */
    public static String defaultIfBlank(String s, String defalultValue) {
        // A non-blank value is returned trimmed, so the result can differ from the input.
        return isBlank(s) ? defalultValue : s.trim();
    }

    /**
     * <pre>
     *  StringUtils.defaultIfNull(null, "field_name")      = "field_name"
     *  StringUtils.defaultIfNull("", "field_name")        = ""
     *  StringUtils.defaultIfNull(" ", "field_name")       = ""
     *  StringUtils.defaultIfNull("bop", "field_name")     = "bop"
     *  StringUtils.defaultIfNull("  bop  ", "field_name") = "bop"
     * </pre>
     *
     * @param s
     *            字符串
     * @param defalultValue
     *            缺省值
     * @return 如果字符串为null，返回缺省值，否则返回trim后的字符串
     */
    public static String defaultIfNull(String s, String defalultValue) {
        // Only null takes the default; a blank string comes back trimmed to "".
        return s == null ? defalultValue : s.trim();
    }

    /**
     * <pre>
     *  StringUtils.emptyIfBlank(null)      = ""
     *  StringUtils.emptyIfBlank("")        = ""
     *  StringUtils.emptyIfBlank(" ")       = ""
     *  StringUtils.emptyIfBlank("bop")     = "bop"
     *  StringUtils.emptyIfBlank("  bop  ") = "bop"
     * </pre>
     *
     * @param s
     *            字符串
     * @return 返回字符串
     */
    public static String emptyIfBlank(String s) {
        return defaultIfBlank(s, EMPTY);
    }

    /**
     * <p>
     * 版本号取值方法.
     * </p>
     * 
     * @param version
     *            版本号字符串
     * @return String 返回值
     */
    public static String formatVersion(String version) {
        StringBuffer result = new StringBuffer();
        // Splitting on a dot needs the escaped regex; version must not be null. Each one-character
        // part gets a leading zero, so "1.2.10" becomes "01.02.10"; longer parts are kept as they
        // are.
        String[] split = version.split("\\.");
        for ( int i = 0; i < split.length; i++ ) {
            String temp = split[i];
            if ( temp.length() == 1 ) {
                temp = "0" + temp;
            }
            result.append(temp);
            if ( i != split.length - 1 ) {
                result.append(".");
            }
        }
        return result.toString();
    }
    
    /**
     * <pre>
     * 字符串不匹配正则
     *  例如：noMatches("1024x1024_2", "\\d+\\_.*") = true
     *  例如：noMatches("64x64", "\\d+_.*") = true
     *  例如：noMatches("64x64", "64x") = true
     * </pre>
     * 
     * @param str 待判断的字符串
     * @param regEx 正则表达式
     * @return false 匹配，true 不匹配
     */
    public static boolean noMatches(String str, String regEx) {
        return !matches(str, regEx);
    }


    /**
     * <pre>
     * 字符串匹配正则
     *  例如：matches("1024x1024_2", "\\d+\\_.*") = false
     *  例如：matches("64x64", "\\d+_.*") = false
     *  例如：matches("64x64", "64x") = false
     * </pre>
     * 
     * @param str 待判断的字符串
     * @param regEx 正则表达式
     * @return true 匹配，false 不匹配
     */
    public static boolean matches(String str, String regEx) {
        if (str == null || regEx == null) {
            return false;
        }
        
        // String.matches must match the whole string, so a pattern that fits only a prefix, such
        // as "64x" on "64x64", gives false.
        return str.matches(regEx);
    }

    /**
     * <pre>
     * 字符串trim后，匹配正则
     *  例如：trimAndmatches(" 1024x1024_2 ", "\\d+\\_.*") = false
     *  例如：trimAndmatches(" 64x64 ", "\\d+_.*") = false
     *  例如：trimAndmatches(" 64x64 ", "64x") = false
     * </pre>
     * 
     * @param str 待判断的字符串
     * @param regEx 正则表达式
     * @return true 匹配，false 不匹配
     */
    public static boolean trimAndmatches(String str, String regEx) {
        if (str == null || regEx == null) {
            return false;
        }
        
        // Only str is trimmed before matching; the pattern is used as given.
        return str.trim().matches(regEx);
    }

    /**
     * <pre>
     * 字符串trim后，转化成小写
     *  例如：trimAndLowerCase(null)=""
     *  例如：trimAndLowerCase("")=""
     *  例如：trimAndLowerCase("  ABCD    EEDDFd    ")="abcd    eeddfd"
     * </pre>
     * 
     * @param str 待转换的字符串
     * @return str 转换成小写并trim后的字符串
     */
    public static String trimAndLowerCase(String str) {
        // Uses the device's default locale, so case mapping can change with the system language.
        return emptyIfBlank(str).toLowerCase(Locale.getDefault());
    }

    /**
     * <pre>
     * 字符串trim后，转化成大写
     *  例如：trimAndUpperCase(null)=""
     *  例如：trimAndUpperCase("")=""
     *  例如：trimAndUpperCase("  abcd    eeddfd    ")="ABCD    EEDDFD"
     * </pre>
     * 
     * @param str 待转换的字符串
     * @return str 转换成大写并trim后的字符串
     */
    public static String trimAndUpperCase(String str) {
        return emptyIfBlank(str).toUpperCase(Locale.getDefault());
    }

    /**
     * <pre>
     * 对象转成trim后的字符串
     *  例如：trimAndToString(null)=""
     *  例如：trimAndToString("  abcd    eeddfd    ")="abcd    eeddfd"
     * </pre>
     * 
     * @param obj 待转换的对象
     * @return 转换成trim后的字符串
     */
    public static String trimAndToString(Object obj) {
        return (obj == null) ? EMPTY : obj.toString().trim();
    }

    /**
     * <pre>
     * 判断字符串是否为null或者空串
     *  例如：isNull(null)="true"
     *  isNull("")="true"
     *  isNull("bob")="false"
     * </pre>
     * 
     * @param str 待判断的字符串
     * @return 如果为null或者空串则返回true， 否则返回false
     */
    public static boolean isNull(String str) {
        // Unlike isEmpty, whitespace-only input also counts as null here.
        return str == null || str.trim().length() == 0;
    }
    
    /**
     * <pre>
     * 从多个字符串中挑选一个不为null且不为""的字符串
     * pickNotEmptyString(null, null, "Happy", "", "Cat")  return "Happy"
     * </pre>
     * @param args 字符串数组
     * @return 被选择的字符串
     */
    public static String pickNotEmptyString(String... args) {
        // Both a null array and an empty argument list give null, as does a list with no non-empty
        // entry.
        if (args == null || args.length == 0) {
            return null;
        }
        
        for (String arg : args) {
            // Whitespace-only strings are not empty and can be picked.
            if (!StringUtils.isEmpty(arg)) {
                return arg;
            }
        }
        
        return null;
    }
    
    /**
     * The separator goes only between elements, so an empty collection gives "" and a single
     * element has no separator. A null element is appended as "null".
     */
    public static String join(Collection<?> coll, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = coll.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            sb.append(o);
            if (!it.hasNext()) {
                break;
            }
            
            sb.append(separator);
        }
        
        String rvs = sb.toString();
        return rvs;
    }
    
    public static String join(int[] arrays, String separator) {
        StringBuilder sb = new StringBuilder();
        int le = arrays.length;
        for (int i = 0; i < le; i++) {
            int o = arrays[i];
            sb.append(String.valueOf(o));
            
            // Stops after the last element so no trailing separator is added; [1,2,3] with ","
            // gives "1,2,3".
            if (i == (le - 1)) {
                break;
            }
            
            sb.append(separator);
        }
        
        String rvs = sb.toString();
        return rvs;
    }
    
    public static String join(String[] arrays, String separator) {
        StringBuilder sb = new StringBuilder();
        int le = arrays.length;
        for (int i = 0; i < le; i++) {
            String o = arrays[i];
            sb.append(o);
            
            if (i == (le - 1)) {
                break;
            }
            
            sb.append(separator);
        }
        
        String rvs = sb.toString();
        return rvs;
    }
    
    /**
     * <pre>
     * 判断是否是合法的手机号
     * </pre>
     * @param msisdn 手机号
     * @return true 是合法的，false 不是合法的
     */
    public static boolean isValidMsisdn(String msisdn) {
        // Accepts one or more digits only; an empty string gives false, and null throws.
        return msisdn.matches("\\d+");
    }
    
    /**
     * 根据图片大小获取之前处理好的各种规格图片url
     * @param res 逗号分隔的图片url列表
     * @param size 图片规格
     * @return 匹配规格的图片url，无匹配时返回最后一个url
     */
    public static String getImageOfSize(String res, String size) {
        if (res == null) {
            return res;
        }
        
        String[] strSplit = res.split(",");
        // A single entry is returned whatever its size suffix.
        if (strSplit.length == 1) {
            return res;
        }
        
        String suffix = "_" + size;
        for (String str : strSplit) {
            // strSplit is reused for the dot split, so the comma list is split again from res
            // below. The part before the last dot must end with "_" plus size; for "a_120x90.jpg"
            // and size "120x90" that part is "a_120x90".
            strSplit = str.split("\\.");
            if (strSplit.length < 2) {
                // An entry without a dot ends the search and returns the whole comma list, not one
                // entry.
                return res;
            }
            
            if (strSplit[strSplit.length - 2].endsWith(suffix)) {
                return str;
            }
        }
        // With no match the last entry is returned; the condition always holds here because a
        // single entry returned earlier.
        return res.split(",").length > 1 ? res.split(",")[res.split(",").length - 1] : res;
    }
    
    /**
     * 判断str是否有值
     * 
     * @param str
     *            字符串
     * @return 不为空或者空字符串返回true
     */
    public static boolean presents(String str) {
        return null != str && !str.isEmpty();
    }

    /**
     * 获取构造系统的字符串
     * 
     * @param strId
     *            id
     * @return 字符串
     */
    public static String getStringResource(int strId) {
        // Only system resources are read, so app resource ids will not resolve here.
        return Resources.getSystem().getString(strId);
    }
    
    /**
     * 从长字符串里面抽取第一段字符串
     * @param strs 长字符串
     * @return 第一段字符串
     */
    public static String getFirstSubString(String strs) {
        if (strs == null) {
            return null;
        }
        
        // Text before the first comma is returned; input without a comma comes back whole.
        int first = strs.indexOf(',');
        return first >= 0 ? strs.substring(0, first) : strs;
    }

    /**
     * 字符串转int值
     * 
     * @param str
     *            字符串
     * @param defVal
     *            默认值
     * @return int值
     */
    public static int stringToInt(String str, int defVal) {
        if (null == str || EMPTY.equals(str)) {
            return defVal;
        }
        int ret = defVal;
        try {
            // Any "0x" in the string counts, and parsing starts just after the first one, so
            // "ab0x1F" gives 31 with the leading text ignored.
            if (str.contains(HEXSTRING)) {
                int start = str.indexOf(HEXSTRING) + 2;
                ret = Integer.valueOf(str.substring(start), 16);
            } else {
                ret = MathUtils.parseInt(str);
            }
        } catch (Exception e) {
            Logger.e(TAG, "stringToInt failed.", e);
        }
        return ret;
    }

    /**
     * 将书面整型数据转为实际的整型
     * 
     * @param value
     *            其值
     * @param defValue
     *            默认值
     * @return 实际的整型
     */
    public static String strToIntWithNoExp(String value, int defValue) {
        String result = String.valueOf(defValue);

        if (null == value || EMPTY.equals(value)) {
            return result;
        }

        try {
            // Integer.valueOf normalises the text, so "007" becomes "7"; out-of-range or
            // non-numeric input keeps the default as a string.
            Integer i = Integer.valueOf(value);
            StringBuilder sb = new StringBuilder();
            sb.append(i);

            result = sb.toString();
        } catch (NumberFormatException ex) {
            Logger.e(TAG, "strToIntWithNoExp, NumberFormatException:" + ex);
        }
        return result;
    }
    
    /**
     * 计算文本的宽度
     * @param text  文本字符串
     * @param scale 字体大小
     * @return float 文本宽度
     */
    public static float getTextWidth(String text, float scale) {
        // A fresh TextPaint uses the default typeface, so the width may differ from a view using
        // another font.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(scale);
        return textPaint.measureText(text);
    }
    
    /**
     * 计算文本的宽度
     * @param text  文本字符串
     * @param textView 应用的TextView
     * @return float 文本宽度
     */
    public static float getTextWidth(String text, TextView textView) {
        TextPaint textPaint = textView.getPaint();
        return textPaint.measureText(text);
    }
    
}
