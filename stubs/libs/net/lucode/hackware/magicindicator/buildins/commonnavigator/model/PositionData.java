// Stand-in for MagicIndicator (not served): where one title sits in the navigator, in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    /** Left and right edges of the title's text. */
    public int mContentLeft;
    public int mContentRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
