/* Stand-in for the cytalin liveness SDK's PrestartEventListener (not served here): what the prestart
   detector reports. */
package com.cytalin.face.livenessdetectorsdk.prestart;

import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.prestart.datatype.FrameData;

import java.util.ArrayList;

public interface PrestartEventListener {
    void onPrestartFrameDetected(FrameData frame, int code, ArrayList<Integer> faceBBoxes);

    void onPrestartSuccess(DetectionResult result);

    void onPrestartFail(int code);
}
