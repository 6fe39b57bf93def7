/*
 * Maps news item types to the mipmap icon shown as their tag, and says which types count as video.
 * The type codes are constants; LIVE1 items take their icon from the live state text in the item's
 * movie parameters.
 */
package com.veldetro.project.gxapp.model.tag;

import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.HomeListBean;

import java.util.HashMap;
import java.util.Map;

public class NewsType {

    public static final int WORD = 1;
    public static final int LIVE = 3;
    public static final int WEB = 4;
    public static final int VIDEO = 5;
    public static final int SPECIAL = 8;
    public static final int LIVE1 = 15;
    /**
     * All four live state labels map to one icon, so a known state always gives icon_xlgc.
     */
    static Map<String, Integer> MicroLiveIconMap = new HashMap<String, Integer>() {
        {
            put("直播预告", R.mipmap.icon_xlgc);
            put("正在直播", R.mipmap.icon_xlgc);
            put("直播结束", R.mipmap.icon_xlgc);
            put("直播回看", R.mipmap.icon_xlgc);
        }
    };

    /**
     * Ignores type and always returns the same icon.
     */
    public static int getTag(int type) {
        // 所有类型都使用同一个标签图标
        return R.mipmap.icon_xlgc;
    }

    public static int getTag(HomeListBean homeListBean) {
        switch (homeListBean.getType()) {
            case WORD:
                return R.mipmap.zx;
            case WEB:
                return R.mipmap.zx;
            case LIVE:
                return R.mipmap.icon_live;
            case VIDEO:
                return R.mipmap.v;
            case SPECIAL:
                return R.mipmap.zt;
            case LIVE1:
                // A missing link in the chain throws, and so does a livetype that is not a key:
                // get returns null and unboxing it to int throws. Both land in the catch.
                try {
                    return MicroLiveIconMap.get(homeListBean.getAppCustomParams().getMovie().getLivetype());
                } catch (Exception e) {
                    return R.mipmap.icon_live;
                }
        }

        // Any other type, for example 2, falls through to the video icon.
        return R.mipmap.v;
    }


    /**
     * Treats both live codes, 3 and 15, as video.
     */
    public static boolean isVideo(int type) {
        return type == LIVE || type == VIDEO || type==LIVE1;
    }
}
