// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: paging of the group join request list, which is always empty here.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyGetParam {
    public void setNumPerPage(long numPerPage) {
    }

    public void setTimestamp(long timestamp) {
    }
}
