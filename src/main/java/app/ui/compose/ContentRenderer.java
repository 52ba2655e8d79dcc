/*
 * Holds the arguments of one composable call and repeats that call each time invoke runs, choosing
 * among five targets by the type code. Both constructors fill the same six fields and differ only
 * in parameter order and declared types. What first and second must hold depends on the type the
 * instance is later dispatched on. invoke takes the composer from its first argument and ignores
 * its second.
 */
package app.ui.compose;

import core.Callback;
import core.Unit;

import fragments.FragmentArgs;

import functions.ActionCallback;
import functions.BrushSizeCallback;
import functions.BrushTypeCallback;

import app.home.HomeUiState;

import modifier.Modifier2;

import runtime.Composer;

import screens.ImageBoundsReader;

import app.dialog.binding.SnapService;

import ixvelio.app.remove.norvitra.data.PassportTemplate;

import app.support.DescriptorUtils;

public final class ContentRenderer implements BrushSizeCallback {
    /**
     * Selects the branch in invoke: 0 to 3 pick fixed targets, and every other value, negatives
     * included, falls to the default branch. It must agree with the runtime types of first and
     * second, or a cast in that branch throws ClassCastException.
     */
    public final int type;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Modifier2 modifier;
    /**
     * Changed-flag mask captured at construction; each branch sets bit 0 on it before passing it
     * through DescriptorUtils.interleaveBits, so a stored 4 becomes 5 first.
     */
    public final int changedFlags;

    public ContentRenderer(Object first, boolean flag, Callback second, Modifier2 modifier, int changedFlags, int type) {
        this.type = type;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    public ContentRenderer(boolean flag, ActionCallback first, Object second, Modifier2 modifier, int changedFlags, int type) {
        this.type = type;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object o, Object obj) {
        switch (type) {
            // Needs first to be a String and second a BrushTypeCallback; the String goes in first,
            // followed by flag.
            case 0 -> {
                Composer composer = (Composer) o;
                int flags = DescriptorUtils.interleaveBits(changedFlags | 1);
                BrushTypeCallback callback = (BrushTypeCallback) second;
                com.bumptech.glide.e_2.d((String) first, flag, callback, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) o;
                int flags = DescriptorUtils.interleaveBits(changedFlags | 1);
                ActionCallback callback = (ActionCallback) second;
                FragmentArgs.render(flag, (ActionCallback) first, callback, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) o;
                int flags = DescriptorUtils.interleaveBits(changedFlags | 1);
                HomeUiState state = (HomeUiState) second;
                ImageBoundsReader.homeHeader(flag, (ActionCallback) first, state, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer composer = (Composer) o;
                int flags = DescriptorUtils.interleaveBits(changedFlags | 1);
                BrushTypeCallback callback = (BrushTypeCallback) second;
                ImageBoundsReader.serviceRow((SnapService) first, flag, callback, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached for type 4 and any value not matched above, for example 7 or -1; first must
            // then hold a PassportTemplate.
            default -> {
                Composer composer = (Composer) o;
                int flags = DescriptorUtils.interleaveBits(changedFlags | 1);
                ActionCallback callback = (ActionCallback) second;
                android.support.v4.media.session.a_2.f((PassportTemplate) first, flag, callback, modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
