/*
 * Shows a menu as one dropdown list anchored to a view, using an s2_2 popup window fed by an
 * adapter built from the menu. show() wires up listeners, measures the content width once and
 * shows the window. onDismiss undoes that wiring and marks the popup as dismissed. Submenus open
 * in a separate u_2 helper anchored to the same view, and callback n hears about submenu opens and
 * about this menu closing.
 */
package m;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.k0_2;
import androidx.appcompat.widget.m2_2;
import androidx.appcompat.widget.s2_2;
import androidx.appcompat.widget.z1_2;
import androidx.core.view.ViewCompat;

import com.karumi.dexter.R;

public final class StandardMenuPopup extends r_2 implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public s_2 k;
    public v_2 n;
    public View l;
    public View m_3;
    public final g_2 d;
    public final Context b;
    /**
     * p becomes true in onDismiss and is never reset here. After one dismissal, b() stays false
     * and show() throws, so showing the menu again needs a new instance.
     */
    public boolean p;
    public boolean t;
    /**
     * While the popup is shown, i is registered as a global layout listener and j as an
     * attach-state listener on the anchor; onDismiss removes both.
     */
    public final k0_2 i = new k0_2(this, 5);
    public final j c;
    /**
     * q records that r holds the measured content width; e() clears q so the next show() measures
     * again.
     */
    public boolean q;
    public int r;
    public final int f;
    public final s2_2 h;
    public final int g;
    public final com.google.android.material.textfield.k_2 j = new com.google.android.material.textfield.k_2(this, 2);
    public ViewTreeObserver o;
    public final boolean e;
    public int s = 0;

    @Override
    public final void a(j menu, boolean allMenusAreClosing) {
        if (menu != this.c) {
            return;
        }
        dismiss();
        v_2 callback = this.n;
        if (callback != null) {
            callback.a(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean b() {
        return !this.p && this.h.z.isShowing();
    }

    @Override
    public final void d(v_2 callback) {
        this.n = callback;
    }

    @Override
    public final void dismiss() {
        if (b()) {
            this.h.dismiss();
        }
    }

    @Override
    public final void e() {
        this.q = false;
        g_2 adapter = this.d;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final boolean i(c0_2 subMenu) {
        if (subMenu.hasVisibleItems()) {
            // The submenu opens in its own u_2 helper, anchored to m_3 (the view captured by
            // show()), with the same style, overflow setting and callback n.
            u_2 helper = new u_2(this.g, this.b, this.m_3, subMenu, this.e);
            v_2 callback = helper.h = this.n;
            w_2 helperPresenter = helper.i;
            if (helperPresenter != null) {
                helperPresenter.d(callback);
            }
            boolean showIcon = r_2.t(subMenu);
            helper.g = showIcon;
            r_2 helperPopup = helper.i;
            if (helperPopup != null) {
                helperPopup.m(showIcon);
            }
            // The dismiss listener moves to the helper and is cleared here, so it fires when the
            // submenu closes rather than in this popup's onDismiss.
            helper.j = this.k;
            this.k = null;
            this.c.d(false);
            m2_2 popupWindow = this.h;
            int horizontalOffset = popupWindow.f;
            int verticalOffset = popupWindow.l();
            // The helper uses this popup's offsets. When the absolute horizontal gravity is RIGHT,
            // it is shifted by the anchor width: offset 0 with a 120 px anchor gives 120.
            if ((Gravity.getAbsoluteGravity(this.s, ViewCompat.getLayoutDirection(this.l)) & 7) == 5) {
                horizontalOffset += this.l.getWidth();
            }
            // A helper that is not showing and has a null e returns false, but only after the
            // listener transfer and c.d(false) above have already run.
            if (!helper.b()) {
                if (helper.e == null) {
                    return false;
                }
                helper.d(horizontalOffset, verticalOffset, true, true);
            }
            v_2 presenterCallback = this.n;
            if (presenterCallback != null) {
                presenterCallback.g(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void j(j menu) {
    }

    @Override
    public final void l(View anchor) {
        this.l = anchor;
    }

    @Override
    public final void m(boolean enabled) {
        this.d.c = enabled;
    }

    @Override
    public final z1_2 n() {
        return this.h.c;
    }

    @Override
    public final void o(int gravity) {
        this.s = gravity;
    }

    @Override
    public final void onDismiss() {
        this.p = true;
        this.c.d(true);
        ViewTreeObserver viewTreeObserver = this.o;
        if (viewTreeObserver != null) {
            // Removing a listener from a ViewTreeObserver that is no longer alive throws, so a
            // dead observer is first replaced with the anchor's current one.
            if (!viewTreeObserver.isAlive()) {
                this.o = this.m_3.getViewTreeObserver();
            }
            this.o.removeGlobalOnLayoutListener(this.i);
            this.o = null;
        }
        this.m_3.removeOnAttachStateChangeListener(this.j);
        s_2 listener = this.k;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only releasing the menu key (ACTION_UP 1, KEYCODE_MENU 82) dismisses the popup and
        // consumes the event; every other key passes through.
        if (keyEvent.getAction() != 1 || keyCode != 82) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public final void p(int offset) {
        this.h.f = offset;
    }

    @Override
    public final void q(PopupWindow.OnDismissListener onDismissListener) {
        this.k = (s_2) onDismissListener;
    }

    @Override
    public final void r(boolean showTitle) {
        this.t = showTitle;
    }

    @Override
    public final void s(int offset) {
        this.h.i(offset);
    }

    @Override
    public final void show() {
        if (!b()) {
            if (this.p || this.l == null) {
                throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
            }
            View anchor = this.l;
            // The anchor is fixed in m_3 when the popup is shown. Later calls to l() do not move
            // this popup or change the anchor its submenus use.
            this.m_3 = anchor;
            m2_2 popupWindow = this.h;
            popupWindow.z.setOnDismissListener(this);
            popupWindow.p = this;
            popupWindow.y = true;
            popupWindow.z.setFocusable(true);
            View shownAnchor = this.m_3;
            // The layout listener is added only while no observer is held, so it is never
            // registered twice. o is refreshed on every show so that onDismiss removes the
            // listener from the current observer.
            boolean addLayoutListener = this.o == null;
            ViewTreeObserver viewTreeObserver = shownAnchor.getViewTreeObserver();
            this.o = viewTreeObserver;
            if (addLayoutListener) {
                viewTreeObserver.addOnGlobalLayoutListener(this.i);
            }
            shownAnchor.addOnAttachStateChangeListener(this.j);
            popupWindow.o = shownAnchor;
            popupWindow.l = this.s;
            boolean measured = this.q;
            Context context = this.b;
            g_2 adapter = this.d;
            // The width comes from r_2.k using the adapter, the context and f, and it is reused
            // until e() clears q.
            if (!measured) {
                this.r = r_2.k(adapter, context, this.f);
                this.q = true;
            }
            popupWindow.p(this.r);
            popupWindow.z.setInputMethodMode(2);
            Rect rect = this.a;
            popupWindow.x = rect != null ? new Rect(rect) : null;
            // This first show() creates list view c so the title header can be added to it. The
            // adapter is attached afterwards and show() runs again, which keeps the header ahead
            // of the adapter.
            popupWindow.show();
            z1_2 listView = popupWindow.c;
            listView.setOnKeyListener(this);
            if (this.t) {
                j menu = this.c;
                if (menu.m != null) {
                    // The header appears only after r(true) has been called and when the menu's m
                    // is non-null. It is disabled and added as non-selectable.
                    FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                    TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                    if (textView != null) {
                        textView.setText(menu.m);
                    }
                    frameLayout.setEnabled(false);
                    listView.addHeaderView(frameLayout, null, false);
                }
            }
            popupWindow.m(adapter);
            popupWindow.show();
        }
    }

    public StandardMenuPopup(int styleAttr, Context context, View anchor, j menu, boolean overflowOnly) {
        this.b = context;
        this.c = menu;
        this.e = overflowOnly;
        LayoutInflater from = LayoutInflater.from(context);
        this.d = new g_2(menu, from, overflowOnly, R.layout.abc_popup_menu_item_layout);
        this.g = styleAttr;
        Resources resources = context.getResources();
        // f is the larger of half the screen width and the abc_config_prefDialogWidth dimension.
        // For example, a 1080 px wide screen with a 960 px dimension gives 960.
        this.f = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.l = anchor;
        this.h = new s2_2(context, null, styleAttr);
        menu.c(this, context);
    }
}
