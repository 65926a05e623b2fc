// Stand-in for PositionData (net.lucode.hackware.magicindicator, MagicIndicator), which no registry serves:
// the bounds of one tab title and of its content (the title less its padding), in navigator coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
