// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: an emoticon element.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
