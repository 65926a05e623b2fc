// Stand-in for IPagerIndicator (net.lucode.hackware.magicindicator, MagicIndicator), which no registry
// serves: the mark under the selected tab, given the tab positions and the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageSelected(int position);

    void onPositionDataProvide(List<PositionData> dataList);
}
