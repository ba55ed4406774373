/* Stand-in for the cytalin liveness SDK's FrameProcessParams (not served here): the frame processing
   settings handed to a detector's init; the stand-in detectors take every frame as it comes. */
package com.cytalin.face.livenessdetectorsdk.liveness.datatype;

public class FrameProcessParams {
}
