// Stand-in for FragmentContainerHelper (net.lucode.hackware.magicindicator), which no registry serves: only
// the members this app calls. It moves the selection of its indicators to a page, e.g. when a tab is
// tapped or a page is chosen in code.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator[] indicators;
    private int selectedIndex;

    public FragmentContainerHelper(MagicIndicator... indicators) {
        this.indicators = indicators;
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    // Selection moves at once; the smooth flag is accepted for callers that pass it.
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        this.selectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            if (indicator != null) {
                indicator.onPageSelected(selectedIndex);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
