// Stand-in for IPagerNavigator (net.lucode.hackware.magicindicator, MagicIndicator), which no registry
// serves: only the members this app calls. A navigator is what a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void notifyDataSetChanged();
}
