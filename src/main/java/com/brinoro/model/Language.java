/*
 * Maps languages to short string codes, with from resolving a code to its constant.
 */
package com.brinoro.model;

public enum Language {
    AUTO("auto"),
    SIMPLIFIED_CHINESE("zh"),   // 简体中文
    TRADITIONAL_CHINESE("tw"),  // 繁体中文
    ENGLISH("en"),              // 英文
    ;

    /**
     * Matching uses equals on each constant's code, so a null code matches nothing and yields
     * AUTO; it is case-sensitive, so "EN" also yields AUTO.
     */
    public static Language from(String code) {
        Language result = AUTO;
        for (Language language: Language.values()) {
            if (language.getCode().equals(code)) {
                result = language;
                break;
            }
        }
        return result;
    }

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
