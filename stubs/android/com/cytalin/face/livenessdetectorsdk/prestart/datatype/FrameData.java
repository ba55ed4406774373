/* Stand-in for the cytalin liveness SDK's FrameData (not served here): one preview frame as the
   prestart detector saw it. */
package com.cytalin.face.livenessdetectorsdk.prestart.datatype;

public class FrameData {
    public final byte[] data;
    public final int width;
    public final int height;

    public FrameData(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
