/*
 * Shared failure listener with an empty body, so a failed segmentation task attached to it gets no
 * reaction.
 */
package app.eraser.segmentation;

import com.huawei.hmf.tasks.OnFailureListener;

public final class EmptyCallback implements OnFailureListener {
    public static final EmptyCallback instance = new EmptyCallback();

    @Override
    public void onFailure(Exception e) {
    }
}
