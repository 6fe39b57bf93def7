// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: a group event (join, quit...); this stand-in raises none.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final int tipsType;

    public TIMGroupTipsElem(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
