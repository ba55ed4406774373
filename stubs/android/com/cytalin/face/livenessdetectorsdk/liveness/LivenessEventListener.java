/* Stand-in for the cytalin liveness SDK's LivenessEventListener (not served here): what the liveness
   detector reports. */
package com.cytalin.face.livenessdetectorsdk.liveness;

import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;

import java.util.ArrayList;

public interface LivenessEventListener {
    void onLivenessSuccess(DetectionResult info);

    void onLivenessFail(int errorCode, DetectionResult info);

    void onActionChanged(int failureCode, int usageFlags, int maxFramePerAction, int currentFrameIndex);

    void onFrameDetected(int quality, int state, int currentFrameIndex, int currentActionIndex,
            ArrayList<Integer> faceBBoxes);
}
