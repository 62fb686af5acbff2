/*
 * One entry of the font list: a display title, the download URL wrapped in FontUrl, and a mutable
 * statusType.
 */
package com.braterex.xmind.bean;

/**
 * 字体列表的一项: 名称和下载地址; statusType 由 FontAdapter 填写
 */
public class FontInfo {

    private String title;
    private FontUrl fontUrl;
    /**
     * Public with no setter; it stays 0 until written from outside.
     */
    public int statusType;

    public FontInfo(String title, String url) {
        this.title = title;
        this.fontUrl = new FontUrl(url);
    }

    public String getTitle() {
        return title;
    }

    public FontUrl getFontUrl() {
        return fontUrl;
    }

    public static class FontUrl {
        private String url;

        public FontUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
