/*
 * Computes one frame's byte size as width*height*3/2 for four listed format codes, else -1.
 */
package ixnotra.stream.util;

/**
 * 计算YUV格式一帧数据的字节数（宽 * 高 * 3 / 2），不支持的格式返回-1
 * 
 */
public class YuvUtils {

    public static int computeFrameSize(int width, int height, int format)
    {
        int size;
        switch (format) {
            case 17:
            case 19:
            case 21:
            case 842094169:
                // For example, 640x480 gives 307200*3/2 = 460800 bytes.
                size = (width * height * 3) / 2;
                break;
            default:
                size = -1;
                break;
        }
        return size;
    }
}
