/* Stand-in for the TakePhoto library's TResult (not served here): the outcome of one capture or pick. */
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
