/*
 * Adapts one of fifteen composable functions to a two-argument invocation: each instance stores up
 * to three captured arguments and a changed mask, and caseIndex chooses which composable to call
 * and in what order the captured values are passed. Each branch casts composerObj to the Composer
 * and the captured objects to that composable's parameter types. It then passes the stored changed
 * mask with its lowest bit set, run through ArchTransformer.interleaveBits. A wrong pairing of
 * caseIndex and arguments surfaces as a ClassCastException at call time, not at construction.
 * Every branch returns lang.Unit.INSTANCE.
 */
package app.eraser.ui;

import java.util.List;

import bounds.ImageBoundsReader;
import dialog.DialogState;
import app.home.HomeUiState;
import app.home.LimitedDealState;
import homeview.HomeComposables;
import material.IconStyle;
import modifier.Modifier2;
import navigation.PickerNavigator;
import norvitra.PassportProps;
import paywall.PremiumTabState;
import app.billing2.PremiumScreenKt;
import removebg.RemoveBgEditorState;
import app.compose.editor.RemoveBgUiState;
import runtime.Composer;
import shared.BaseKind;
import app.remove.ui3.EditorComposables;
import signin.SignInViewModel;
import signin.UiState;
import tools.ToolItem;
import util.ArchTransformer;
import values.ValueWriter;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

public final class ComposeBridgeLambda implements callback.BrushSizeCallback {
	/**
	 * Cases 0 to 13 pick a named branch; any other value, including negatives, takes the default
	 * branch that shows PremiumScreenKt.PremiumDialog.
	 */
	public final int caseIndex;
	public final Object first;
	public final Object second;
	public final Object third;
	/**
	 * Changed mask captured at creation; each branch ORs in 1 before transforming it, so a stored
	 * 4 becomes 5.
	 */
	public final int changedBits;

	public ComposeBridgeLambda(Object first, Object second, Object third, int changed, int caseIndex) {
		this.caseIndex = caseIndex;
		this.first = first;
		this.second = second;
		this.third = third;
		this.changedBits = changed;
	}

	/**
	 * Parameters arrive as first, third, second, so callers supplying values in this order fill
	 * the same fields as the five-argument constructor; secondFlag is not stored.
	 */
	public ComposeBridgeLambda(Object first, Object third, Object second, int changed, int init, boolean secondFlag) {
		this.caseIndex = init;
		this.first = first;
		this.third = third;
		this.second = second;
		this.changedBits = changed;
	}

	/**
	 * Takes the callback first and stores it in third, the slot from which most branches read
	 * their ActionCallback.
	 */
	public ComposeBridgeLambda(callback.ActionCallback third, Object first, Object second, int changed, int caseIndex) {
		this.caseIndex = caseIndex;
		this.third = third;
		this.first = first;
		this.second = second;
		this.changedBits = changed;
	}

	@Override
	public final Object invoke(Object composerObj, Object changedObj) {
		switch (caseIndex) {
			case 0:
				Composer composer = (Composer) composerObj;
				((Integer) changedObj).intValue();
				ValueWriter.EraseContent((EraseEditorState) first, (callback.BrushTypeCallback) second, (callback.ActionCallback) third, composer, ArchTransformer.interleaveBits(changedBits | 1));
				return lang.Unit.INSTANCE;

			case 1:
				Composer composer10 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Case 1 takes the modifier from first and the dialog state from second, then
				// passes the dismiss callback ahead of both.
				Modifier2 modifierItself = (Modifier2) first;
				DialogState uiStateItself = (DialogState) second;
				callback.ActionCallback dismissLambda = (callback.ActionCallback) third;
				int flags10 = ArchTransformer.interleaveBits(changedBits | 1);
				com.bumptech.glide.e_2.b(dismissLambda, modifierItself, uiStateItself, composer10, flags10);
				return lang.Unit.INSTANCE;

			case 2:
				Composer composer9 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Cases 2, 6 and 7 read the modifier from second and the state or item from first,
				// so the modifier must be captured in the second slot for these.
				Modifier2 modifierItself9 = (Modifier2) second;
				ToolItem toolItself9 = (ToolItem) first;
				callback.ActionCallback clickLambda9 = (callback.ActionCallback) third;
				int flags9 = ArchTransformer.interleaveBits(changedBits | 1);
				HomeComposables.ToolCard(toolItself9, clickLambda9, modifierItself9, composer9, flags9);
				return lang.Unit.INSTANCE;

			case 3:
				Composer composer8 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Unlike case 2, case 3 reads its modifier from third and its callback from second
				// as a BrushTypeCallback.
				Modifier2 modifierItself8 = (Modifier2) third;
				HomeUiState stateItself8 = (HomeUiState) first;
				callback.BrushTypeCallback dialogLambda8 = (callback.BrushTypeCallback) second;
				int flags8 = ArchTransformer.interleaveBits(changedBits | 1);
				HomeComposables.HomeHeader(stateItself8, dialogLambda8, modifierItself8, composer8, flags8);
				return lang.Unit.INSTANCE;

			case 4:
				Composer composer7 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				// The dismiss handler comes from third and the subscription handler from second,
				// and they are passed in that order.
				LimitedDealState dealState = (LimitedDealState) first;
				callback.ActionCallback dismissHandler = (callback.ActionCallback) third;
				callback.ActionCallback subscriptionHandler = (callback.ActionCallback) second;
				int flags7 = ArchTransformer.interleaveBits(changedBits | 1);
				BaseKind.LimitedDealContent(dealState, dismissHandler, subscriptionHandler, composer7, flags7);
				return lang.Unit.INSTANCE;

			case 5:
				Composer composer6 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				// The start-process callback comes from third and the update-code callback from
				// second.
				HomeUiState homeStateItself6 = (HomeUiState) first;
				callback.ActionCallback startProcessLambda6 = (callback.ActionCallback) third;
				callback.BrushTypeCallback updateCodeLambda6 = (callback.BrushTypeCallback) second;
				int flags6 = ArchTransformer.interleaveBits(changedBits | 1);
				ImageBoundsReader.HomeContent(homeStateItself6, startProcessLambda6, updateCodeLambda6, composer6, flags6);
				return lang.Unit.INSTANCE;

			case 6:
				Composer composer5 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				Modifier2 modifierItself5 = (Modifier2) second;
				RemoveBgEditorState editorStateItself5 = (RemoveBgEditorState) first;
				callback.ActionCallback onCloseCallback5 = (callback.ActionCallback) third;
				int flags5 = ArchTransformer.interleaveBits(changedBits | 1);
				EditorComposables.CloseableHeader(editorStateItself5, onCloseCallback5, modifierItself5, composer5, flags5);
				return lang.Unit.INSTANCE;

			case 7:
				Composer composer4 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				Modifier2 modifierItself4 = (Modifier2) second;
				RemoveBgUiState uiStateItself4 = (RemoveBgUiState) first;
				callback.ActionCallback resetLambda4 = (callback.ActionCallback) third;
				int flags4 = ArchTransformer.interleaveBits(changedBits | 1);
				EditorComposables.ActionFooter(uiStateItself4, resetLambda4, modifierItself4, composer4, flags4);
				return lang.Unit.INSTANCE;

			case 8:
				Composer composer3 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Sign-in branch: view model from first, modifier from second, click handler from
				// third, with the handler passed first.
				Modifier2 modifierItself3 = (Modifier2) second;
				SignInViewModel viewModelItself3 = (SignInViewModel) first;
				callback.ActionCallback clickHandler3 = (callback.ActionCallback) third;
				int flags3 = ArchTransformer.interleaveBits(changedBits | 1);
				android.support.v4.media.session.a_2.d(clickHandler3, viewModelItself3, modifierItself3, composer3, flags3);
				return lang.Unit.INSTANCE;

			case 9:
				Composer composer2 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Case 9 reads its modifier from third, as case 3 does.
				Modifier2 modifierItself2 = (Modifier2) third;
				UiState uiStateItself2 = (UiState) first;
				callback.BrushTypeCallback onBackPressheader2 = (callback.BrushTypeCallback) second;
				int flags2 = ArchTransformer.interleaveBits(changedBits | 1);
				android.support.v4.media.session.a_2.b(uiStateItself2, onBackPressheader2, modifierItself2, composer2, flags2);
				return lang.Unit.INSTANCE;

			case 10:
				Composer composer11 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				// Like case 1, case 10 takes its modifier from first, here paired with a task from
				// second.
				Modifier2 modifierItself11 = (Modifier2) first;
				EnhanceVideoTask taskItself11 = (EnhanceVideoTask) second;
				callback.ActionCallback selectionModeCallback11 = (callback.ActionCallback) third;
				int flags11 = ArchTransformer.interleaveBits(changedBits | 1);
				BaseKind.EnhanceVideoTaskItem(modifierItself11, taskItself11, selectionModeCallback11, composer11, flags11);
				return lang.Unit.INSTANCE;

			case 11:
				Composer composer12 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				// Case 11 keeps the country list in first, the select callback in second and the
				// selected country string in third, but passes the string before the callback.
				List countryListItself12 = (List) first;
				callback.BrushTypeCallback countrySelectCallback12 = (callback.BrushTypeCallback) second;
				String selectedCountryItself12 = (String) third;
				int flags12 = ArchTransformer.interleaveBits(changedBits | 1);
				EditorComposables.CountryDropdown(countryListItself12, selectedCountryItself12, countrySelectCallback12, composer12, flags12);
				return lang.Unit.INSTANCE;

			case 12:
				Composer composer13 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				// Case 12 reads the icon style from third and passes it ahead of the select
				// callback from second.
				String optionTextItself13 = (String) first;
				IconStyle iconLambda13 = (IconStyle) third;
				callback.BrushTypeCallback selectCallback13 = (callback.BrushTypeCallback) second;
				int flags13 = ArchTransformer.interleaveBits(changedBits | 1);
				EditorComposables.OptionItem(optionTextItself13, iconLambda13, selectCallback13, composer13, flags13);
				return lang.Unit.INSTANCE;

			case 13:
				Composer composer17 = (Composer) composerObj;
				((Integer) changedObj).getClass();
				PassportProps propsItself17 = (PassportProps) first;
				callback.BrushTypeCallback clickHandler17 = (callback.BrushTypeCallback) second;
				// Case 13 passes the navigator from third before the click handler from second.
				PickerNavigator actionRefLambda17 = (PickerNavigator) third;
				int flags17 = ArchTransformer.interleaveBits(changedBits | 1);
				BaseKind.PassportContent(propsItself17, actionRefLambda17, clickHandler17, composer17, flags17);
				return lang.Unit.INSTANCE;

			default:
				Composer composer16 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				// Default branch: tab state from first, close callback from third, login callback
				// from second.
				PremiumTabState tabStateItself16 = (PremiumTabState) first;
				callback.ActionCallback closeCallback16 = (callback.ActionCallback) third;
				callback.BrushTypeCallback onLoginClick16 = (callback.BrushTypeCallback) second;
				int flags16 = ArchTransformer.interleaveBits(changedBits | 1);
				PremiumScreenKt.PremiumDialog(tabStateItself16, closeCallback16, onLoginClick16, composer16, flags16);
				return lang.Unit.INSTANCE;
		}
	}
}
