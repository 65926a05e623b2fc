// Stand-in for ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator, MagicIndicator), which no
// registry serves: a SimplePagerTitleView; selection changes at once, so there is no colour blend.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
