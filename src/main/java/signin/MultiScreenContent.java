/*
 * Two-argument callback that redraws one of eight composables, chosen by kind, with its arguments
 * held in five untyped slots. Each kind-specific constructor fixes kind and fills the slots in its
 * own order, while kinds 0 and 2 come through the general constructor. invoke casts the slots back
 * to the types that kind's target expects, so a slot filled with the wrong type fails only at
 * invoke time. Every case casts p1 to w0.o_2 and passes changed, with its lowest bit set, through
 * v5.p_2.h.
 */
package signin;

import account.AccountState;
import app.billing2.PremiumScreenKt;
import app.editor.state.WalkthroughUiState;
import app.painting.PickerComposablesKt;
import norvitra.PassportUiState;
import picker.FragmentArgs;
import selection.SelectionListKt;
import app.tasks2.UrlUtils;
import walkthrough.WalkthroughScreen;
import j5.k0_2;
import jn.c0_2;
import ixvelio.app.remove.screen.picker.data.SelectionType;

import java.util.List;

public final class MultiScreenContent implements wn.p_2 {
    public final int kind;
    /**
     * The slot names fit kind 0 only; other kinds store unrelated values in them, as each
     * constructor shows.
     */
    public final Object onClick;
    public final Object items;
    public final Object title;
    public final Object onDismiss;
    public final Object state;
    /**
     * Never passed on as is, because every case in invoke first sets its lowest bit.
     */
    public final int changed;

    /**
     * General constructor, usable for any kind. For kind 0, invoke expects onClick, items, title
     * and onDismiss to hold wn.a_2 callbacks and state to hold an i1.o_2. For kind 2, it expects a
     * List, two Strings and two wn.l_2 values in that same slot order.
     */
    public MultiScreenContent(Object onClick, Object items, Object title, jn.e_2 onDismiss, Object state, int changed, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.items = items;
        this.title = title;
        this.onDismiss = onDismiss;
        this.state = state;
        this.changed = changed;
    }

    /**
     * Kind 1: the walkthrough state goes in title and the f0.d_2 value in onDismiss.
     */
    public MultiScreenContent(WalkthroughUiState title, f0.d_2 onDismiss, wn.a_2 onClick, wn.a_2 items, i1.o_2 state, int changed) {
        this.kind = 1;
        this.title = title;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.items = items;
        this.state = state;
        this.changed = changed;
    }

    /**
     * Kind 3: the three wn.a_2 values go to onClick, items and title, and reach PickerSheet in
     * that order after the state and the passport state.
     */
    public MultiScreenContent(i1.o_2 state, PassportUiState onDismiss, wn.a_2 onClick, wn.a_2 items, wn.a_2 title, int changed) {
        this.kind = 3;
        this.state = state;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.items = items;
        this.title = title;
        this.changed = changed;
    }

    /**
     * Kind 4: items holds the List and title holds the String given to PathDialog.
     */
    public MultiScreenContent(i1.o_2 state, List items, String title, wn.a_2 onClick, wn.l_2 onDismiss, int changed) {
        this.kind = 4;
        this.state = state;
        this.items = items;
        this.title = title;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    /**
     * Kind 5: the k0_2 value sits in onClick, and the two wn.p_2 values sit in title and
     * onDismiss.
     */
    public MultiScreenContent(k0_2 onClick, i1.o_2 state, wn.l_2 items, wn.p_2 title, wn.p_2 onDismiss, int changed) {
        this.kind = 5;
        this.onClick = onClick;
        this.state = state;
        this.items = items;
        this.title = title;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    /**
     * Kind 6 shifts the parameters: the one named items lands in onClick, title lands in items and
     * onClick lands in title. At invoke these become SupportScreen's first, second and third
     * arguments, so SupportScreen receives them in constructor order.
     */
    public MultiScreenContent(wn.a_2 items, wn.a_2 title, wn.a_2 onClick, i1.o_2 state, AccountState onDismiss, int changed) {
        this.kind = 6;
        this.onClick = items;
        this.items = title;
        this.title = onClick;
        this.state = state;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    /**
     * Kind 7, which invoke handles in its default case together with any unknown kind.
     */
    public MultiScreenContent(SelectionType.Multiple items, List title, wn.a_2 onClick, wn.l_2 onDismiss, i1.o_2 state, int changed) {
        this.kind = 7;
        this.items = items;
        this.title = title;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                w0.o_2 p12 = (w0.o_2) p1;
                int i = this.changed | 1;
                int p24 = v5.p_2.h(i);
                wn.a_2 onDismiss = (wn.a_2) this.onDismiss;
                i1.o_2 state = (i1.o_2) this.state;
                // The slots are passed in the general constructor's parameter order.
                UrlUtils.ActionRow((wn.a_2) this.onClick, (wn.a_2) this.items, (wn.a_2) this.title, onDismiss, state, p12, p24);
                return c0_2.a;
            }
            case 1: {
                w0.o_2 p13 = (w0.o_2) p1;
                int i3 = this.changed | 1;
                int p25 = v5.p_2.h(i3);
                wn.a_2 items = (wn.a_2) this.items;
                i1.o_2 state2 = (i1.o_2) this.state;
                WalkthroughScreen.Content((WalkthroughUiState) this.title, (f0.d_2) this.onDismiss, (wn.a_2) this.onClick, items, state2, p13, p25);
                return c0_2.a;
            }
            case 2: {
                w0.o_2 p14 = (w0.o_2) p1;
                ((Integer) p2).intValue();
                int i5 = this.changed | 1;
                int p26 = v5.p_2.h(i5);
                SelectionListKt.SelectionList((List) this.onClick, (String) this.items, (String) this.title, (wn.l_2) this.onDismiss, (wn.l_2) this.state, p14, p26);
                return c0_2.a;
            }
            case 3: {
                w0.o_2 p15 = (w0.o_2) p1;
                int i7 = this.changed | 1;
                int p27 = v5.p_2.h(i7);
                i1.o_2 modifier = (i1.o_2) this.state;
                PassportUiState onDismiss3 = (PassportUiState) this.onDismiss;
                wn.a_2 pickFromCamera = (wn.a_2) this.onClick;
                wn.a_2 pickFromGallery = (wn.a_2) this.items;
                wn.a_2 pickFromGoogleDrive = (wn.a_2) this.title;
                FragmentArgs.PickerSheet(modifier, onDismiss3, pickFromCamera, pickFromGallery, pickFromGoogleDrive, p15, p27);
                return c0_2.a;
            }
            case 4: {
                w0.o_2 p16 = (w0.o_2) p1;
                int i9 = this.changed | 1;
                int p28 = v5.p_2.h(i9);
                i1.o_2 modifier2 = (i1.o_2) this.state;
                List paths = (List) this.items;
                String baseDir = (String) this.title;
                wn.a_2 onDismissRequest = (wn.a_2) this.onClick;
                wn.l_2 onConfirm = (wn.l_2) this.onDismiss;
                FragmentArgs.PathDialog(modifier2, paths, baseDir, onDismissRequest, onConfirm, p16, p28);
                return c0_2.a;
            }
            case 5: {
                w0.o_2 p17 = (w0.o_2) p1;
                ((Integer) p2).intValue();
                int i11 = this.changed | 1;
                int p29 = v5.p_2.h(i11);
                k0_2 mode = (k0_2) this.onClick;
                i1.o_2 modifier3 = (i1.o_2) this.state;
                wn.l_2 placement = (wn.l_2) this.items;
                wn.p_2 callback = (wn.p_2) this.title;
                wn.p_2 onClose = (wn.p_2) this.onDismiss;
                // Calls com.bumptech.glide.f_2.c with the five slot values in the order mode,
                // modifier, placement, callback, onClose.
                com.bumptech.glide.f_2.c(mode, modifier3, placement, callback, onClose, p17, p29);
                return c0_2.a;
            }
            case 6: {
                w0.o_2 p18 = (w0.o_2) p1;
                int i13 = this.changed | 1;
                int p210 = v5.p_2.h(i13);
                AccountState onClick2 = (AccountState) this.onDismiss;
                wn.a_2 back = (wn.a_2) this.onClick;
                wn.a_2 onSessionFinished = (wn.a_2) this.items;
                wn.a_2 onDelete = (wn.a_2) this.title;
                i1.o_2 modifier4 = (i1.o_2) this.state;
                // The AccountState stored in onDismiss is passed last, after the state.
                PremiumScreenKt.SupportScreen(back, onSessionFinished, onDelete, modifier4, onClick2, p18, p210);
                return c0_2.a;
            }
            default: {
                w0.o_2 p19 = (w0.o_2) p1;
                int i15 = this.changed | 1;
                int p211 = v5.p_2.h(i15);
                wn.l_2 pickImages = (wn.l_2) this.onDismiss;
                i1.o_2 modifier5 = (i1.o_2) this.state;
                SelectionType.Multiple pickerOptions = (SelectionType.Multiple) this.items;
                List listData = (List) this.title;
                wn.a_2 onImperativePicker = (wn.a_2) this.onClick;
                // onDismiss, which holds the wn.l_2 value, is passed fourth, after the onClick
                // callback.
                PickerComposablesKt.MultipleSelectionGuide(pickerOptions, listData, onImperativePicker, pickImages, modifier5, p19, p211);
                return c0_2.a;
            }
        }
    }
}
