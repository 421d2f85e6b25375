/*
 * Maps a string to an uppercase index letter taken from its first character. A Latin letter is
 * uppercased. A Chinese character in U+4E00 to U+9FA5 becomes the first letter of its first
 * toneless pinyin reading from pinyin4j. Null or blank input, or any other first character, gives
 * '#'.
 */
package com.zenlero.gxcx.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HeadLetterUtils {
    public static char getFirstLetter(String chinese) {
        if (chinese == null || chinese.trim().length() == 0) {
            return '#';
        }
        // The first character is taken from the untrimmed string, so " 北京" passes the blank check
        // but still yields '#'.
        char c = chinese.toCharArray()[0];
        // isUpperCase also accepts non-ASCII capitals such as 'É', which are returned unchanged.
        if (Character.isUpperCase(c)) {
            return c;
        } else if (Character.isLowerCase(c)) {
            return Character.toUpperCase(c);
        } else {
            HanyuPinyinOutputFormat hanyupinyinoutputformat = new HanyuPinyinOutputFormat();
            hanyupinyinoutputformat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            hanyupinyinoutputformat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, hanyupinyinoutputformat);
                    if (pinyin != null && pinyin[0] != null) {
                        // A character with several readings uses only the first one, and UPPERCASE
                        // output makes the letter a capital.
                        c = pinyin[0].charAt(0);
                    } else {
                        return '#';
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    return '#';
                }
            } else {
                return '#';
            }
        }
        return c;
    }
}
