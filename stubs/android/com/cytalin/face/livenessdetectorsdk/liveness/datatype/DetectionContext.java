/* Stand-in for the cytalin liveness SDK's DetectionContext (not served here): the detection state
   shared by the detectors; the first detector set up creates the instance. */
package com.cytalin.face.livenessdetectorsdk.liveness.datatype;

public class DetectionContext {
    public static volatile DetectionContext instance;

    private int cameraRotation;

    /**
     * Made by the detectors' init, so the controllers see it set once a detector is ready.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new DetectionContext();
        }
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }
}
