// Stand-in for IPagerTitleView (net.lucode.hackware.magicindicator, MagicIndicator), which no registry
// serves: a tab title view, told when it becomes selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
