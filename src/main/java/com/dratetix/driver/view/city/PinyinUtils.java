/*
 * Converts text to Hanyu pinyin one char at a time with pinyin4j, giving either the full spelling
 * or one letter per character. Both methods go through pinyinOf, which uses the shared format set
 * up once in the static block.
 */
package com.dratetix.driver.view.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Hanyu pinyin of names (pinyin4j): lower case, no tones, "v" for ü. Characters that are not
 * Chinese are kept as they are; a polyphonic character takes its first reading.
 */
public class PinyinUtils {
    /**
     * Configured once in the static initializer and not changed after that, so every call uses the
     * same settings.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Full pinyin, e.g. "北京" -> "beijing".
     */
    public static String getPingYin(String text) {
        StringBuilder result = new StringBuilder();
        // text must not be null, because toCharArray is called on it directly.
        for (char c : text.toCharArray()) {
            String pinyin = pinyinOf(c);
            result.append(pinyin != null ? pinyin : String.valueOf(c));
        }
        return result.toString();
    }

    /**
     * First letter of each character's pinyin, e.g. "北京" -> "bj".
     */
    public static String getFirstSpell(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = pinyinOf(c);
            // Characters with no reading are kept whole, so mixed text such as "北京2" gives "bj2".
            result.append(pinyin != null ? pinyin.charAt(0) : c);
        }
        return result.toString();
    }

    /**
     * The first pinyin reading of a Chinese character; null for other characters.
     */
    private static String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // A null or empty result is treated the same as a character that is not Chinese.
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The checked exception is turned into the no-reading result, so callers keep the
            // character unchanged.
            return null;
        }
    }
}
