/*
 * Composable callback for one video task: invoke receives a composer and an Integer, then redraws
 * the task through TaskRenderer. A variant of 0 or 1 calls renderTask, while 2 and any other value
 * call renderTaskDetails. Every branch passes the same enabled flag, task and changed mask and
 * returns c0_2.a.
 */
package app.remove.enhance;

import app.remove.ui3.TaskRenderer;

import jn.c0_2;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

import w0.o_2;

import wn.p_2;

public final class VideoTaskAction implements p_2 {
    public final int variant;
    public final boolean enabled;
    public final int changed;
    public final EnhanceVideoTask task;

    /**
     * The argument order differs from the field order: variant comes last, after enabled, task and
     * changed.
     */
    public VideoTaskAction(boolean enabled, EnhanceVideoTask task, int changed, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.task = task;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                {
                    o_2 composer = (o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    // changed | 1 sets bit 0 of the mask before it goes through v5.p_2.h; for
                    // example, a mask of 4 becomes 5.
                    TaskRenderer.renderTask(this.enabled, this.task, composer, v5.p_2.h(this.changed | 1));
                    return c0_2.a;
                }
            case 1:
                {
                    o_2 composer = (o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    TaskRenderer.renderTask(this.enabled, this.task, composer, v5.p_2.h(this.changed | 1));
                    return c0_2.a;
                }
            case 2:
                {
                    o_2 composer = (o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    TaskRenderer.renderTaskDetails(this.enabled, this.task, composer, v5.p_2.h(this.changed | 1));
                    return c0_2.a;
                }
            default:
                {
                    o_2 composer = (o_2) composerArg;
                    ((Integer) flagsArg).intValue();
                    TaskRenderer.renderTaskDetails(this.enabled, this.task, composer, v5.p_2.h(this.changed | 1));
                    return c0_2.a;
                }
        }
    }
}
