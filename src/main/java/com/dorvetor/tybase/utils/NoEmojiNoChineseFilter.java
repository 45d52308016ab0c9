/*
 * Android InputFilter that drops typed or pasted characters according to five flags: CJK
 * ideographs, surrogate chars, line breaks, spaces, and leading whitespace when text is inserted
 * at the start of the field. filter copies the kept characters of source from start to end into a
 * new string. The framework then inserts that string in place of the original text.
 */
package com.dorvetor.tybase.utils;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class NoEmojiNoChineseFilter implements InputFilter {
    private final boolean blockChinese;
    private final boolean blockEmoji;
    private final boolean blockLeadingSpace;
    private final boolean blockNewline;
    private final boolean blockAllSpaces;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null tells the framework to accept the input as given; empty input, such as a deletion,
        // needs no filtering.
        if (source == null || source.length() == 0) {
            return null;
        }
        StringBuilder result = new StringBuilder();

        // 遍历过滤字符
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);

            // Chars 19968 to 40959 make up the CJK Unified Ideographs block, U+4E00 to U+9FFF;
            // ideographs outside it pass.
            if (blockChinese && 19968 <= c ? c < 40960 : false) {
                continue;  // 跳过中文字符
            }

            // Type 19 is Character.SURROGATE. Emoji beyond the basic plane are surrogate pairs, so
            // both halves are dropped, along with any other supplementary character.
            if (blockEmoji && Character.getType(c) == 19) {
                continue;  // 跳过 emoji, 特殊符号
            }
            if (blockNewline && (c == '\n' || c == '\r')) {
                continue;  // 跳过换行符
            }
            if (blockAllSpaces) {
                if (c == ' ') {
                    continue;  // 跳过空格
                }
            }

            result.append(c);

        }

        // 获取处理后的字符串
        String resultStr = result.toString();

        // 禁止开头空格
        if (blockLeadingSpace && dstart == 0) {
            String flag = " ";

                // Applies only when inserting at position 0 and the filtered text starts with a
                // space; every leading whitespace char, not only spaces, is then removed, so two
                // spaces followed by "ab" become "ab".
                if (StringsKt.startsWith(resultStr, flag, false)) {
                    // 过滤所有开头空格
                    int s = 0;
                    int len = resultStr.length(); // 获取字符串的长度

                    for (int i = s; i < len; ++i) {
                        char c = resultStr.charAt(i);

                        // 检查当前字符是否是空白字符
                        if (!CharsKt.isWhitespace(c)) {
                            // 如果不是空白字符，返回从当前位置开始的子字符串
                            return resultStr.subSequence(i, resultStr.length()).toString();
                        }
                    }

                    // 如果全部字符都是空白字符，返回空字符串
                    return "";
                }


        }

        // The result is a plain String even when nothing was removed, so spans on source are
        // dropped.
        return resultStr;

    }

    /**
     * Default-argument bridge: bits 1, 2, 4, 8 and 16 of n force blockChinese, blockEmoji,
     * blockLeadingSpace, blockNewline and blockAllSpaces to true.
     */
    public NoEmojiNoChineseFilter(boolean blockChinese, boolean blockEmoji, boolean blockLeadingSpace, boolean blockNewline,boolean blockAllSpaces, int n, DefaultConstructorMarker defaultConstructorMarker) {
        this((n & 1) != 0 ? true : blockChinese, (n & 2) != 0 ? true : blockEmoji, (n & 4) != 0 ? true : blockLeadingSpace, (n & 8) != 0 ? true : blockNewline, (n & 0x10) != 0 ? true : blockAllSpaces);
    }

    public NoEmojiNoChineseFilter() {
        // Mask 31 sets all five bits, so the no-argument filter blocks every category.
        this(false, false, false, false, false, 31, null);
    }
    public NoEmojiNoChineseFilter(boolean blockChinese, boolean blockEmoji, boolean blockLeadingSpace, boolean blockNewline, boolean blockAllSpaces){
        this.blockChinese = blockChinese;
        this.blockEmoji = blockEmoji;
        this.blockLeadingSpace = blockLeadingSpace;
        this.blockNewline = blockNewline;
        this.blockAllSpaces = blockAllSpaces;

    }

}
