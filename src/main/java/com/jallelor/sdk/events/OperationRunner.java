/*
 * Routes each lifecycle call on a runner to one setter on its RenderCallbacks channel, passing the
 * runner's tag as the value. Every public final method wraps the runner in a one-element array and
 * calls dispatch with two int tokens, and their sum picks the operation. getStatus instead reads
 * the tag back. The channel is fixed at construction, while tag is read fresh on each call, so a
 * subclass that changes tag changes what later calls send.
 */
package com.jallelor.sdk.events;

import com.jallelor.sdk.blur.RenderCallbacks;

public abstract class OperationRunner {

    /**
     * Set only by the constructor and never checked for null, so a null channel fails on the first
     * lifecycle call that reaches a setter.
     */
    private RenderCallbacks channel;
    /**
     * Starts at 0 unless a subclass assigns it; it is both the argument every setter receives and
     * the value getStatus returns.
     */
    protected int tag;

    public OperationRunner(RenderCallbacks channel) {
        this.channel = channel;
    }

    // Picks the operation from the sum of the two tokens; the hash does not affect the choice.
    public static Object dispatch(Object[] receivedObjectValues, int dispatchSeedToken, int methodTokenValue, int dispatchHash) {
        // The sum is plain int addition and may wrap. For enter, 1573826871 + -1573826871 = 0,
        // which matches no case and falls to the default, setting orientation. Any sum outside
        // 1..13 goes there too. Every branch casts element 0 to OperationRunner, so another type
        // throws ClassCastException.
        switch (dispatchSeedToken + methodTokenValue) {
            case 1:
                return invokeExtends(receivedObjectValues);
            case 2:
                return invokePrivate(receivedObjectValues);
            case 3: {
                // Reached by close, since 216513312 - 216513309 = 3.
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setMaxFaces(runner.tag);
                return null;
            }
            case 4: {
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setSensitivity(runner.tag);
                return null;
            }
            case 5:
                return invokeTransient(receivedObjectValues);
            case 6: {
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setThreshold(runner.tag);
                return null;
            }
            case 7:
                return invokeFinal(receivedObjectValues);
            case 8: {
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setBrightness(runner.tag);
                return null;
            }
            case 9: {
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setPadding(runner.tag);
                return null;
            }
            case 10:
                return invokeContinue(receivedObjectValues);
            case 11: {
                OperationRunner runner = (OperationRunner) receivedObjectValues[0];
                runner.channel.setQuality(runner.tag);
                return null;
            }
            case 12:
                // Reached by getStatus (-577695443 + 577695455 = 12). This is the only case that
                // returns something other than null: the tag, boxed as an Integer.
                return readTag(receivedObjectValues);
            case 13:
                return invokeAbstract(receivedObjectValues);
            default:
                return invokeDefault(receivedObjectValues);
        }
    }

    /**
     * Each invoke helper passes on only element 0 of the array and ignores any further elements.
     */
    static Object invokeExtends(Object[] args) {
        return _dispatch_extends(args[0]);
    }

    static Object invokePrivate(Object[] args) {
        return _dispatch_private(args[0]);
    }

    static Object invokeTransient(Object[] args) {
        return _dispatch_transient(args[0]);
    }

    static Object invokeFinal(Object[] args) {
        return _dispatch_final(args[0]);
    }

    static Object readTag(Object[] args) {
        return _read_tag(args[0]);
    }

    static Object invokeContinue(Object[] args) {
        return _dispatch_continue(args[0]);
    }

    static Object invokeDefault(Object[] args) {
        return _dispatch_default(args[0]);
    }

    static Object invokeAbstract(Object[] args) {
        return _dispatch_abstract(args[0]);
    }

    /**
     * Reached by exit, since 1997076134 - 1997076133 = 1.
     */
    private static Object _dispatch_extends(Object runner) {
        ((OperationRunner) runner).channel.setCaptureMode(((OperationRunner) runner).tag);
        return null;
    }

    private static Object _dispatch_private(Object runner) {
        ((OperationRunner) runner).channel.setDelay(((OperationRunner) runner).tag);
        return null;
    }

    private static Object _read_tag(Object runner) {
        return ((OperationRunner) runner).tag;
    }

    private static Object _dispatch_default(Object runner) {
        RenderCallbacks callbacks = ((OperationRunner) runner).channel;
        int tag = ((OperationRunner) runner).tag;
        callbacks.setOrientation(tag);
        return null;
    }

    private static Object _dispatch_transient(Object runner) {
        RenderCallbacks callbacks = ((OperationRunner) runner).channel;
        int tag = ((OperationRunner) runner).tag;
        callbacks.setFrameRate(tag);
        return null;
    }

    private static Object _dispatch_final(Object runner) {
        int tag = ((OperationRunner) runner).tag;
        ((OperationRunner) runner).channel.setPreviewState(tag);
        return null;
    }

    private static Object _dispatch_continue(Object runner) {
        int tag = ((OperationRunner) runner).tag;
        ((OperationRunner) runner).channel.setFeedbackState(tag);
        return null;
    }

    private static Object _dispatch_abstract(Object runner) {
        RenderCallbacks callbacks = ((OperationRunner) runner).channel;
        int tag = ((OperationRunner) runner).tag;
        callbacks.setLimit(tag);
        return null;
    }

    /**
     * The identity hash is passed along but does not change which operation runs.
     */
    public final void enter() { dispatch(new Object[]{this}, 1573826871, -1573826871, System.identityHashCode(this)); }

    public final void exit() { dispatch(new Object[]{this}, 1997076134, -1997076133, System.identityHashCode(this)); }

    /**
     * -1979762277 + 1979762279 = 2, so pause sets the delay.
     */
    public final void pause() { dispatch(new Object[]{this}, -1979762277, 1979762279, System.identityHashCode(this)); }

    public final void resume() { dispatch(new Object[]{this}, 344411570, -344411566, System.identityHashCode(this)); }

    /**
     * 653345640 - 653345627 = 13, so begin sets the limit.
     */
    public final void begin() { dispatch(new Object[]{this}, 653345640, -653345627, System.identityHashCode(this)); }

    public final void end() { dispatch(new Object[]{this}, 1717529846, -1717529838, System.identityHashCode(this)); }

    /**
     * -1272697347 + 1272697354 = 7, so reset sets the preview state.
     */
    public final void reset() { dispatch(new Object[]{this}, -1272697347, 1272697354, System.identityHashCode(this)); }

    public final void flush() { dispatch(new Object[]{this}, 23986330, -23986319, System.identityHashCode(this)); }

    /**
     * -1956439594 + 1956439604 = 10, so release sets the feedback state.
     */
    public final void release() { dispatch(new Object[]{this}, -1956439594, 1956439604, System.identityHashCode(this)); }

    public final void open() { dispatch(new Object[]{this}, 1588498289, -1588498284, System.identityHashCode(this)); }

    public final void close() { dispatch(new Object[]{this}, 216513312, -216513309, System.identityHashCode(this)); }

    /**
     * Not routed through dispatch, so subclasses define it without touching the channel mapping.
     */
    public abstract void process();

    public final void sync() { dispatch(new Object[]{this}, -1785883279, 1785883285, System.identityHashCode(this)); }

    public final void commit() { dispatch(new Object[]{this}, -880911515, 880911524, System.identityHashCode(this)); }

    /**
     * The unboxing cast depends on case 12 returning the boxed tag; a token pair summing to
     * anything else would yield null and throw NullPointerException here.
     */
    public final int getStatus() { return ((int) (Integer) dispatch(new Object[]{this}, -577695443, 577695455, System.identityHashCode(this))); }

    /**
     * Returns false unless a subclass overrides it; no dispatched operation reads it.
     */
    public boolean isReady() {
        return false;
    }
}
