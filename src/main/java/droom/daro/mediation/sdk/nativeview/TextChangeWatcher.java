/*
 * Text listener bound to one LightPopupLayout that calls its centerCtaText on each completed edit;
 * the other two callbacks do nothing.
 */
package droom.daro.mediation.sdk.nativeview;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final LightPopupLayout owner;

    public TextChangeWatcher(LightPopupLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // afterTextChanged runs once the edit is applied to the Editable, so the owner acts on the
        // updated text.
        owner.centerCtaText();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
