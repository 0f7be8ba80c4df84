package app.eraser.segmentation;

/**
 * Holds no state, so one shared instance serves every registration.
 */
public final class EmptyCallback implements b.e.b.a.c_2 {
    public static final EmptyCallback instance = new EmptyCallback();
}
