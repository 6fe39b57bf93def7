// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: a page of group join requests; none wait here, since joining needs no approval.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyListGetSucc {
}
