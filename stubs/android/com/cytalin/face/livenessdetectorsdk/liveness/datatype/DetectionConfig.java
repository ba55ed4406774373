/* Stand-in for the cytalin liveness SDK's DetectionConfig (not served here): the detection mode and timeout a detector is set up with. */
package com.cytalin.face.livenessdetectorsdk.liveness.datatype;

public class DetectionConfig {
    public int timeout;
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
