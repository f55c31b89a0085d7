/*
 * Holds one row of the home guide list. A row is either a guide card (left color, image resource,
 * title, body text and action label) or an ad slot that uses none of these. The empty constructor
 * leaves the type as TYPE_AD. The five-argument constructor marks the row TYPE_GUIDE.
 */
package com.quadevia.deepcleaner.home;

public class GuideItem {

    public static final int TYPE_GUIDE = 1;
    public static final int TYPE_AD = 2;

    /**
     * Because of this default, an object made with the empty constructor is bound as an ad row
     * unless setType changes it.
     */
    private int type = TYPE_AD;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GuideItem() {
    }

    public GuideItem(int leftColor, int imageRes, String title, String content, String goText) {
        type = TYPE_GUIDE;
        this.leftColor = leftColor;
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
        this.goText = goText;
    }

    /**
     * HomeGuideAdapter passes this straight to setBackgroundColor, so it is a color value, not a
     * resource id.
     */
    private int leftColor;

    /**
     * This is a drawable resource id, passed to setImageResource when the row is bound.
     */
    private int imageRes;

    private String title;

    private String content;

    private String goText;

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getGoText() {
        return goText;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoText(String goText) {
        this.goText = goText;
    }

    public String getContent() {
        return content;
    }
}
