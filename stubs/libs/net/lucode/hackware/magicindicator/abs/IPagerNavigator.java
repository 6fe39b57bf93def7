// Stand-in for MagicIndicator (not served): what a MagicIndicator forwards page events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been put into its MagicIndicator. */
    void onAttachToMagicIndicator();

    /**
     * The library's onDetachFromMagicIndicator is not part of this stub.
     */
    void notifyDataSetChanged();
}
