/* Stand-in for the cytalin liveness SDK's DetectionResult (not served here): what a detector hands on
   when it succeeds, with the byte package built from the frames it received. */
package com.cytalin.face.livenessdetectorsdk.liveness.datatype;

import java.nio.ByteBuffer;

public class DetectionResult {
    /**
     * The package sent on for face comparison: the number of frames received, the frame width and
     * height (three big-endian ints), then the last frame's bytes.
     */
    public byte[] packageByteArray;

    public DetectionResult(byte[] packageByteArray) {
        this.packageByteArray = packageByteArray;
    }

    public static DetectionResult fromFrames(int frameCount, int width, int height, byte[] lastFrame) {
        ByteBuffer buffer = ByteBuffer.allocate(12 + lastFrame.length);
        buffer.putInt(frameCount).putInt(width).putInt(height).put(lastFrame);
        return new DetectionResult(buffer.array());
    }
}
