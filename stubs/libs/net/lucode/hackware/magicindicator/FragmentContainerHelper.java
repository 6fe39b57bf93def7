// Stand-in for MagicIndicator (not served): moves an indicator to a tab when there is no ViewPager (fragments switched by hand).
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        // Jumps at once with no animation or scroll-state calls, unlike MagicIndicator's helper.
        mMagicIndicator.onPageSelected(selectedIndex);
        mMagicIndicator.onPageScrolled(selectedIndex, 0f, 0);
    }
}
