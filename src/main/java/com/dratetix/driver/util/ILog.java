/*
 * Prints log lines to standard output, filtered by level: a line prints only when its level is at
 * least current_allow_Level, which is MIDDLE_LEVEL (1).
 */
package com.dratetix.driver.util;

public class ILog {

    public static final int LOWEST_LEVEL = 0; //不重要的信息
    public static final int MIDDLE_LEVEL = 1;
    public static final int HIGH_LEVEL = 2; //特重要的信息

    public static final int current_allow_Level = MIDDLE_LEVEL; //允许log输出的最低级别


    /**
     * 信息打印的等级（自动添加"LGY"打印前缀）
     *
     * @param string
     * @param levels
     */
    public static void p(String string, int... levels) {
        // Only the first vararg counts. For example, p("x", 0) is dropped and p("x", 2) prints
        // "LGY x".
        if (levels != null && levels.length > 0) { //指定了打印的信息的等级
            if (levels[0] >= current_allow_Level) { //指定的等级高于或等于允许的最低等级
                System.out.println("LGY " + string);
            }
        } else { //不指定等级
            // With no level given, the line always prints.
            System.out.println("LGY " + string);
        }
    }

    //允许添加tag
    public static void p(String tag, String string, int level) {

        // The tag replaces the "LGY" prefix, and the level here is required.
        if (level >= current_allow_Level) { //指定的等级高于或等于允许的最低等级
            System.out.println(tag + " " + string);
        }

    }

}
